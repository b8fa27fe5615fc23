/*
 * Shows a preference that opens a side-panel dialog in which a slider picks one entry of values
 * and stores it as an int. createDialog builds the content from top to bottom: an optional toggle
 * when toggleKey is set, one preview view chosen by sliderType, the bold valueText, then the
 * slider, whose positions are indexes into values. Each slider move goes through
 * SliderChangeListener, and updateValue copies values[idx] into selectedValue and refreshes the
 * text and whichever preview exists. Only the positive button writes: it copies selectedValue to
 * savedValue and persists it. onSetInitialValue loads or seeds the same int when the preference is
 * attached.
 */
package com.dradenia.locus.settings.custom

import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.preference.Preference
import app.common.ScreenMetrics

import app.settings.ui.PlaceholderView
import app.settings.ui.SeekBarPreviewView
import app.settings.ui.SliderChangeListener
import app.settings.ui.SliderDismissListener
import app.dialog.DialogBuilder
import app.dialog.DialogSize
import app.dialog.SidePanelDialog
import app.lang.PreferenceHelper
import app.parse.ValueParser
import app.text.isNotNullOrEmpty
import app.ui4.CheckedChangeListener
import app.ui4.ViewUtils
import app.ui4.prepareView
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.ui7.StyledText
import app.widget.applyTextStyle
import views.ViewUtils as UiUtils
import app.CheckedChangeHandler
import app.handler.AppTaskHandler
import app.filter.TrackFilter
import com.dradenia.android.library.androidCore.settings.custom.PreferenceEx
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.Slider
import locus.api.objects.styles.GeoDataStyle

class SliderPreference(context: FragmentHost) : PreferenceEx(
    context, false
), Preference.OnPreferenceClickListener {

    companion object {
        /**
         * Height in pixels for the sliderType 3 placeholder, worked out from 192dp when the
         * companion is first loaded.
         */
        val DEFAULT_WIDTH = ScreenMetrics.dpToPixels(192f).toInt()

        /** Read (and discarded) by CheckedChangeListener before it enables the slider. */
        @JvmField
        val initMarker: Int = 0
    }

    /**
     * Key of an optional on/off flag. When it is null or empty, the dialog shows no toggle and
     * isStoredEnabled reports true.
     */
    var toggleKey: String? = null
    var defaultValue: String? = ""
    var primaryView: SeekBarPreviewView? = null
    var secondaryView: SeekBarPreviewView? = null
    var tertiaryView: PlaceholderView? = null
    @JvmField
    var selectedValue: Int = 0
    /**
     * Allowed values in slider order. The slider index is a position in this array, so it must
     * hold at least one entry before a dialog is built, since updateValue reads values[idx].
     */
    var values: IntArray = intArrayOf()
    var sliderType: Int = 0

    var valueText: TextView? = null
    var summaryText2: TextView? = null
    var style: GeoDataStyle? = null
    var switchHolder: AppTaskHandler? = null
    /**
     * Turns a raw value into the text shown in valueText and in the type 1 preview.
     */
    var formatter: (Int) -> String = TrackFilter(11)
    @JvmField
    var savedValue: Int = 0
    var sliderModel: CheckedChangeHandler? = null
    var storedValue = false
    var floatValue: Float = 0f

    init {
        onPreferenceClickListener = this
    }

    fun createDialog(): SidePanelDialog {
        val appCtx = context
        val mainContent = ViewUtils.createLinearLayout(appCtx).apply {
            this.orientation = LinearLayout.VERTICAL
            this.gravity = Gravity.CENTER
        }

        if (toggleKey.isNotNullOrEmpty()) {
            LayoutInflater.from(appCtx).inflate(
                R.layout.view_panel_toggle, mainContent, true
            )
            switchHolder = AppTaskHandler(mainContent)
            (switchHolder!!.primary as TextView).text = defaultValue ?: ""
            switchHolder!!.styleTextViews()
        }

        val baseView: View
        val viewHeight: Int
        // Types 1 and 2 use SeekBarPreviewView, 54dp and 96dp tall, and type 2 also draws style.
        // Type 3 uses a placeholder as tall as DEFAULT_WIDTH. Any other type gets a large centred
        // text that updateValue fills.
        when (sliderType) {
            1 -> {
                val seekbarPreviewView = SeekBarPreviewView(this, appCtx)
                baseView = seekbarPreviewView
                primaryView = seekbarPreviewView
                viewHeight = ScreenMetrics.dpToPixels(54f).toInt()
            }
            2 -> {
                val seekbarPreviewView = SeekBarPreviewView(appCtx)
                baseView = seekbarPreviewView
                secondaryView = seekbarPreviewView
                seekbarPreviewView.target = this.style
                viewHeight = ScreenMetrics.dpToPixels(96f).toInt()
            }
            3 -> {
                val placeholderView = PlaceholderView(appCtx, 0)
                baseView = placeholderView
                placeholderView.prepareView()
                tertiaryView = placeholderView
                viewHeight = DEFAULT_WIDTH
            }
            else -> {
                val textView = ViewUtils.createTextView(appCtx, null)
                summaryText2 = textView
                textView.gravity = Gravity.CENTER_HORIZONTAL
                textView.textSize = 24f
                baseView = textView
                viewHeight = LinearLayout.LayoutParams.WRAP_CONTENT
            }
        }

        val baseParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            viewHeight,
        ).apply {
            if (toggleKey.isNotNullOrEmpty()) {
                topMargin = ScreenMetrics.dpToPixels(8f).toInt()
            }
        }
        mainContent.addView(baseView, baseParams)

        valueText = ViewUtils.createTextView(appCtx, null).also { textView ->
            textView.setTypeface(Typeface.DEFAULT_BOLD)
        }
        val valueParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            topMargin = ScreenMetrics.dpToPixels(8f).toInt()
        }
        mainContent.addView(valueText, valueParams)

        // Types 2 and 3 leave valueText in its default style.
        if (sliderType != 2 && sliderType != 3) {
            valueText?.applyTextStyle(null)
        }

        val sliderView = View.inflate(appCtx, R.layout.view_styled_slider, null) as Slider
        // A selectedValue missing from values falls back to the first position. For values [10,
        // 20, 30] and selectedValue 25, indexOf gives -1, the slider starts at 0 and updateValue
        // resets selectedValue to 10.
        val mappedIndex = values.indexOf(selectedValue)
        val selectedIndex = if (mappedIndex >= 0) mappedIndex else null
        val actualIndex = selectedIndex ?: 0
        // The slider range runs from 0 to values.size - 1, one step per entry.
        UiUtils.setupSlider(sliderView, actualIndex, values.size - 1f, SliderChangeListener(this))
        sliderView.labelBehavior = LabelFormatter.LABEL_GONE
        // This must run after valueText is created, because updateValue dereferences it.
        updateValue(actualIndex)

        mainContent.addView(
            sliderView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )

        if (toggleKey.isNotNullOrEmpty()) {
            // The toggle enables or disables the slider. When sliderModel is set, a second
            // listener is registered that does the same and also forwards each change to the
            // model.
            switchHolder!!.setOnCheckedListener(CheckedChangeListener(sliderView, 4))
            // The model keeps the toggle's state for the preference; the slider still follows it.
            sliderModel?.let { model ->
                switchHolder!!.setOnCheckedListener(CompoundButton.OnCheckedChangeListener { button, checked ->
                    sliderView.isEnabled = checked
                    model.onCheckedChanged(button, checked)
                })
            }
            // Both the switch and the slider start from the stored toggle state.
            switchHolder!!.setChecked2(isStoredEnabled())
            sliderView.isEnabled = isStoredEnabled()
        }

        val builder = DialogBuilder(appCtx, true).apply {
            contentParams = StyledText(this@SliderPreference.title.toString(), 0)
            customView = mainContent
            wrapContent = true

            // A one-element array, so that the positive action and SliderDismissListener share the
            // same flag. It becomes true only when Set is pressed.
            val isDismissed = booleanArrayOf(false)
            setPositive(R.string.set) {
                savedValue = selectedValue
                persistInt(savedValue)

                isDismissed[0] = true
                updateSummary()
            }
            setCancel()
            dismissListener = SliderDismissListener(isDismissed, this@SliderPreference)
        }

        return builder.build(DialogSize.MIDDLE)
    }

    override fun formatSummary(summary: CharSequence): CharSequence {
        // The summary always shows the selected value with a percent sign, for example 40 becomes
        // "40 %".
        return PreferenceHelper.buildSummary(
            "$selectedValue %",
            summary,
            isEnabled
        )
    }

    fun isStoredEnabled(): Boolean {
        if (toggleKey.isNotNullOrEmpty()) {
            return y8_2.prim.M0(storedValue, toggleKey!!)
        }
        return true
    }

    /**
     * Assumes valueText was created by createDialog. Each branch returns after updating its
     * preview, so summaryText2 is written only when no preview of the current type exists.
     */
    fun updateValue(idx: Int) {
        val rawValue = values[idx]
        selectedValue = rawValue
        val formatted = formatter(rawValue)
        valueText!!.text = formatted
        if (sliderType == 1) {
            primaryView?.let {
                it.progress = selectedValue
                it.drawable = formatted
                it.invalidate()
                return
            }
        }
        if (sliderType == 2) {
            secondaryView?.let {
                it.progress = selectedValue
                it.invalidate()
                return
            }
        }
        if (sliderType == 3) {
            tertiaryView?.let {
                it.invalidate()
                return
            }
        }
        summaryText2?.text = formatted
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        createDialog().show()
        return true
    }

    /**
     * When isAction is true, the persisted int is read with selectedValue as default and copied
     * into both fields, and a failure leaves them unchanged. Otherwise newValue is parsed with
     * savedValue as fallback and persisted at once.
     */
    override fun onSetInitialValue(isAction: Boolean, newValue: Any?) {
        if (isAction) {
            try {
                savedValue = getPersistedInt(selectedValue)
                selectedValue = savedValue
            } catch (ignore: Exception) {}
        } else {
            selectedValue = ValueParser.toIntOrDefault(savedValue, newValue)
            persistInt(selectedValue)
        }

        updateSummary()
    }
}
