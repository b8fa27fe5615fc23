package com.dradenia.locus.gis.features.cooPicker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.dradenia.android.library.androidCore.ui.listTools.ListItemView
import com.dradenia.gis.t4gis.R
import app.crs2.CrsUtils
import androidx.room.util.performBlocking
import app.event.TaskResult
import app.crs3.CrsEntity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.kml2.ViewUtils
import app.util5.AppHelper

/**
 * View which allows to choose particular [CrsEntity].
 *
 */
class CrsChooserView : FrameLayout {

    /**
     * Unique ID of instance. This allows to separate several instances from each other.
     */
    var instanceId: Long = System.currentTimeMillis()

    /**
     * View which displays the currently selected CRS.
     */
    private val listView: ListItemView

    /**
     * Currently set CRS.
     */
    lateinit var crs: CrsEntity
        /**
         * The setter is private, so crs changes only through setCrs. Reading it before a matching
         * code has been set throws.
         */
        private set

    /**
     * Listener called each time when selected item is changed.
     */
    var onCrsSelectedListener: ((CrsEntity) -> Unit)? = null

    /**
     * Constructor which inflates view from XML.
     * @param context application context
     * @param attrs attribute set for view
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // init layout
        ViewUtils.applyRippleBackground(this)
        // The dialog receives this view's instanceId so its result can be routed back to this
        // chooser.
        setOnClickListener {
            // show sub-dialog
            CrsFragment.CreateParams(
                DEFAULT_CODE,
                instanceId
            ).show()
        }
        View.inflate(context, R.layout.crs_chooser_view, this)

        // The item view exists only after the layout has been inflated above.
        listView = findViewById(R.id.liv_crs)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The view receives results only while attached. Unregistering on detach also stops the
        // bus from keeping a reference to it.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(result: TaskResult) {
        // check instance ID
        val sst = result.data ?: return
        // Every chooser receives all results, so only the one whose instanceId matches reacts. A
        // missing ID reads as -1.
        if (sst.getLongExtra("instanceId", -1) != instanceId) {
            return
        }

        // process result from dialog
        result.handleResult2 { crsCode: Int ->
            setCrs(crsCode)
            onCrsSelectedListener?.invoke(crs)
        }
    }

    /**
     * Set current CRS view.
     * @param crsCode code to set
     */
    fun setCrs(crsCode: Int) {
        // load all known CRS items from the database
        performBlocking(CrsUtils.getCrsDatabase().crsDao().database, true, false) { connection ->
            CrsEntity.loadAll(connection)
        }
            .firstOrNull { it.srid == crsCode }?.let {
                // If no entry has a matching srid, the current crs and the displayed item stay
                // unchanged.
                this.crs = it
                AppHelper.bindPathItem(it, listView)
            }
    }

    companion object {
        /**
         * Default CRS code.
         */
        const val DEFAULT_CODE = 0
    }
}
