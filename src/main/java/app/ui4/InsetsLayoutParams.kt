/*
 * Holds optional margins and paddings and writes onto a view only the ones that are set, keeping
 * the view's own value wherever a field is null. applyTo does not read unconsumedWindowInsets.
 */
package app.ui4

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat

data class InsetsLayoutParams(
    @JvmField var leftMargin: Int? = null,
    @JvmField var topMargin: Int? = null,
    @JvmField var rightMargin: Int? = null,
    @JvmField var bottomMargin: Int? = null,
    @JvmField var leftPadding: Int? = null,
    @JvmField var topPadding: Int? = null,
    @JvmField var rightPadding: Int? = null,
    @JvmField var bottomPadding: Int? = null,
    @JvmField var unconsumedWindowInsets: WindowInsetsCompat? = null
) {
    /** Sets the bottom padding that [applyTo] gives the view; null keeps the view's own. */
    fun setBottomPadding(value: Int?) {
        bottomPadding = value
    }

    fun applyTo(view: View) {
        // Layout params are read and replaced only when at least one margin is set. The view's
        // layoutParams must then be MarginLayoutParams, or the cast throws.
        listOf(
            leftMargin,
            rightMargin,
            topMargin,
            bottomMargin,
        ).takeIf {
            it.any { margin -> margin != null }
        }?.let {
            (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                this@InsetsLayoutParams.leftMargin?.let { leftMargin = it }
                this@InsetsLayoutParams.topMargin?.let { topMargin = it }
                this@InsetsLayoutParams.rightMargin?.let { rightMargin = it }
                this@InsetsLayoutParams.bottomMargin?.let { bottomMargin = it }
            }.also { view.layoutParams = it }
        }

        // This always runs. For example, bottomPadding = 16 with the other paddings null changes
        // only the bottom padding.
        view.setPadding(
            leftPadding ?: view.paddingLeft,
            topPadding ?: view.paddingTop,
            rightPadding ?: view.paddingRight,
            bottomPadding ?: view.paddingBottom,
        )
    }
}
