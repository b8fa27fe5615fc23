package hints

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.dradenia.android.library.androidCore.ui.views.ColoredHintView
import com.dradenia.gis.t4gis.R

/**
 * Coloured hints placed into a container of a screen or dialog.
 */
object HintViews {

    /**
     * Inflates the hint layout [layoutRes] into [container], gives the hint the key under which
     * its hidden state is stored ([visibilityKey], blank for a hint that can't be hidden) and lets
     * [setup] fill in its texts and button. The layout may already have been inflated into the
     * container, so the last hint view among its children is the one just added.
     */
    @JvmStatic
    fun addHint(
        layoutRes: Int,
        container: ViewGroup,
        visibilityKey: String,
        setup: Function1<ColoredHintView, *>
    ): ColoredHintView? {
        View.inflate(container.context, layoutRes, container)
        val hint = container.children.lastOrNull { it.id == R.id.colored_hint_view } as ColoredHintView?
            ?: return null
        ColoredHintView.applyVisibilityKey(hint, visibilityKey)
        setup.invoke(hint)
        return hint
    }
}
