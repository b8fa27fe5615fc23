package com.dradenia.locus.settings.custom

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import androidx.preference.Preference.OnPreferenceChangeListener
import app.common.ScreenMetrics
import app.event.TaskResult
import org.greenrobot.eventbus.Subscribe
import app.handler.PreferenceClickHandler
import app.intent.AppUtils
import app.lang.PreferenceHelper
import app.linestyle.LineStylePainter
import app.map.util.MapUtils
import app.preview.LineStylePreviewDrawable
import kotlin.random.Random as RandomIdGenerator
import spans.appendImageDefault
import com.dradenia.android.library.androidCore.settings.custom.PreferenceEx
import com.google.android.gms.internal.firebase_auth_api.y8_2
import locus.api.objects.styles.LineStyle
import org.greenrobot.eventbus.ThreadMode

/**
 * Preference that shows a preview and description of a line style and stores the style under this
 * preference's key when a matching task result arrives.
 */
class LineStylePreference(context: Context) : PreferenceEx(context, true) {

    /**
     * Line style itself.
     */
    @JvmField
    var lineStyle: LineStyle? = null

    /**
     * Random request code, used to match the results delivered to [onEvent].
     */
    @JvmField
    val requestCode: Int = 25000 + RandomIdGenerator.nextInt(20000)

    val enabled: Boolean = true

    /** Whether the style dialog may offer a fill, the same as [enabled]; MultiCallback passes it on. */
    @JvmField
    val allowFill: Boolean = enabled

    /**
     * Told about every new style this preference stores.
     */
    var changeCallback: OnPreferenceChangeListener? = null

    init {
        onPreferenceClickListener = PreferenceClickHandler(this, 10)
    }

    fun onChangedValue(newValue: Any?) {
        updateSummary()
    }

    override fun formatSummary(summary: CharSequence): CharSequence {
        val tSum = android.text.SpannableStringBuilder()
        if (lineStyle != null) {
            // create preview drawable
            val previewDraw = LineStylePreviewDrawable(lineStyle!!, false).apply {
                showText = false
                // Fixed 64 x 12 dp preview size, so the image stays small next to the text.
                setBounds(
                    0, 0,
                    ScreenMetrics.dpToPixels(64f).toInt(),
                    ScreenMetrics.dpToPixels(12f).toInt()
                )
            }
            // write preview image to description
            tSum.appendImageDefault(previewDraw)

            // write text data to description
            LineStylePainter(lineStyle!!).appendDescription(tSum)
        }
        // With no style, tSum stays empty and only the given summary is added.
        return PreferenceHelper.buildSummary(tSum, summary, true)
    }

    /**
     * Handles a task result that matches [requestCode].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TaskResult) {
        // get style
        if (event.requestCode == requestCode && event.resultCode == Activity.RESULT_OK) {
            // get new style from data
            val style = MapUtils.getResultStyle2(event.data)
            // Any later lineStyle!! throws if this is null.
            lineStyle = style.e

            // update UI
            updateSummary()

            // save
            y8_2.prim.Z0(key, lineStyle!!.getAsBytes())

            // Called after the new style is shown and saved, so listeners see the stored state.
            onLineStyleChanged(lineStyle)
        }
    }

    /**
     * Passes the new [style] to [changeCallback], or else to the preference's change listener (the
     * track recording profile stores it there as a GeoDataStyle under the same key).
     */
    fun onLineStyleChanged(style: LineStyle?) {
        if (style != null) {
            changeCallback?.onPreferenceChange(this, style) ?: callChangeListener(style)
        }
    }
}
