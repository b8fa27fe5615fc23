/*
 * Base class for store screens hosted inline inside StoreActivity. onAttach keeps the activity in
 * act, calls initializeSidePanel2 and registers the fragment with the default EventBus. onStop
 * unregisters it. The dialog hooks return no dialog, an INLINE style and non-modal, and subclasses
 * may override them. The companion builds list rows for store labels, adding a tinted, scaled icon
 * when one can be loaded.
 */
package app.store3

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import app.cache3.BitmapLoader
import app.colors.ColorPalette
import app.colors.BitmapUtils as DrawableHelper
import app.dialog.BaseDialogFragment
import app.dialog.PresentationMode
import app.event.DataEvent
import app.graphics.bitmapToDrawable
import app.graphics.scaleBitmapToWidth
import app.graphics.tintDrawable
import app.listitem.ListItemParams
import app.util5.AppHelper
import com.dradenia.locus.api.v2.server.data.StoreDataLabel
import com.dradenia.locus.features.store.gui.StoreActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Main class for all store fragments.
 */
abstract class StoreBaseFragment : BaseDialogFragment() {

    /**
     * Set only in onAttach. Reading it before attach throws, because it is lateinit. Attaching to
     * any activity that is not a StoreActivity fails on the cast.
     */
    lateinit var act: StoreActivity

    /**
     * The store activity that holds this fragment (same as [act]).
     */
    val storeActivity: StoreActivity
        get() = act

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // save reference to parent activity
        act = context as StoreActivity

        // init side panel - if it's available
        initializeSidePanel2()

        // register receiver
        EventBus.getDefault().register(this)
    }

    /**
     * The overrides in StoreMainFragment and StoreSearchFragment call this first, so the
     * activity's refreshContent runs before their own reload steps.
     */
    open fun reloadContent() {
        act.refreshContent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusEvent(event: DataEvent) = Unit

    override fun onStop() {
        super.onStop()

        // unregister receiver
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returning null here, together with INLINE and isModal false, is the default.
     * StoreSearchFragment overrides both this method and the style.
     */
    override fun createDialog2(savedInstanceState: Bundle?): Dialog? = null

    override fun defaultDisplayStyle(): PresentationMode = PresentationMode.INLINE

    override fun isModal(): Boolean = false

    companion object {
        /**
         * The row id comes from labelId and the label itself is stored in tag. extra is set only
         * when iconUrl is not blank and the loader returns a bitmap. That bitmap is turned into a
         * drawable, tinted with ColorPalette.icon and scaled. It is wrapped in a selector drawable
         * only when isSelection is true; StoreSearchFragment passes false.
         */
        fun createLabelItem(label: StoreDataLabel, isSelection: Boolean): ListItemParams {
            val param = ListItemParams(label.labelId)
            param.title = label.name
            if (AppHelper.isNotBlank(label.iconUrl)) {
                var bitmap = BitmapLoader.getBitmap2(-1, label.iconUrl)
                if (bitmap != null) {
                    bitmap = bitmap.bitmapToDrawable(null)
                        .tintDrawable(ColorPalette.icon)
                        .scaleBitmapToWidth(null)
                }
                if (bitmap != null) {
                    param.extra = if (isSelection) DrawableHelper.createSelectorDrawable(bitmap) else bitmap
                }
            }
            param.tag = label

            return param
        }
    }
}
