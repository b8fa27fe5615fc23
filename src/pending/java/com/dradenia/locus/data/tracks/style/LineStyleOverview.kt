package com.dradenia.locus.data.tracks.style

import android.content.Context
import android.os.Bundle
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import app.common.AppContext
import app.helper.FragmentHelper
import app.linestyle.LineStyleEditDialog
import locus.api.objects.styles.GeoDataStyle
import app.preview.LineStylePreviewDrawable

/**
 * Implementation of class for line style view demonstration.
 * @param context provided Android context
 * @param attrs set of attributes from XML which define view parameters
 * @param defStyleAttr additional view style attributes
 */
class LineStyleOverview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {


    /**
     * Set only through setStyle(), which also rebuilds the preview drawable.
     */
    var style: GeoDataStyle? = null
        private set

    private var styleDrawable: LineStylePreviewDrawable? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        styleDrawable?.apply {
            // Read on every draw, so a change to isEnabled shows on the next redraw.
            colorOverride = isEnabled
            // Bounds are reset on each draw so the preview follows the current view size.
            setBounds(0, 0, width, height)
            draw(canvas)
        }
    }

    /**
     * Set style.
     * @param style style information
     * @param fromFolder flag passed to the preview drawable
     */
    fun setStyle(style: GeoDataStyle?, fromFolder: Boolean) {
        this.style = style
        // The drawable is replaced only when the new style has a line style.
        this.style?.lineStyle?.also {
            styleDrawable = LineStylePreviewDrawable(it, fromFolder)
        }
        // Requests a redraw so onDraw picks up the new drawable.
        invalidate()
    }

    /**
     * Opens the line style editor on the shown style, over the current activity. The picked style
     * comes back as an event under [requestCode]; [fragment] (the screen that asks) is not kept.
     * A current activity and a non-null style are both required, otherwise this throws.
     */
    fun openStyleEditor(fragment: Fragment, requestCode: Int) {
        val activity = AppContext.currentActivity!!
        val shownStyle = style!!
        val bundle = Bundle()
        bundle.putBoolean("EXTRA_USE_FOLDER", false)
        bundle.putByteArray("EXTRA_STYLE", shownStyle.getAsBytes())
        bundle.putInt("EXTRA_REQUEST_CODE", requestCode)
        // A folder id of -1 goes with EXTRA_USE_FOLDER set to false.
        bundle.putLong("EXTRA_FOLDER_ID", -1L)
        bundle.putBoolean("EXTRA_ALLOW_USE_UNITS", true)
        bundle.putBoolean("EXTRA_ALLOW_USE_FILL", false)
        val dialog = LineStyleEditDialog()
        dialog.arguments = bundle
        FragmentHelper.showDialog(activity, dialog, "DIALOG_TAG_TRACK_STYLE_EDIT")
    }
}
