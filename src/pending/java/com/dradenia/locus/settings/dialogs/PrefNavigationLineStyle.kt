/*
 * Holds the navigation line appearance as one of three modes plus a basic color and width and an
 * advanced LineStyle, and readValue and writeValue persist all four under separate keys.
 * LineStyleFragment shows radio buttons for the modes and, depending on the checked button, shows
 * either the base color and width controls or the advanced style preview. It copies everything
 * back into the preference only when the dialog is dismissed. The advanced editor is opened with
 * request code 20306, and its result arrives as a TaskResult event on the EventBus, which the
 * fragment listens to between onAttach and onDetach.
 */
package com.dradenia.locus.settings.dialogs

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import com.dradenia.android.library.androidCore.settings.custom.colorPicker.ColorPickerPanelView
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.data.tracks.style.LineStyleOverview
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.ResourceStrings
import app.dialog.DialogBuilder
import app.dialog.DialogSize
import app.dialog.SidePanelDialog
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.ui4.AnalyticsParams
import locus.api.objects.styles.GeoDataStyle
import locus.api.objects.styles.LineStyle
import lf.MapUtils
import navigation.LineMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.notify.PreferenceDialog
import app.event.TaskResult
import styles.StyleHelper
import util.setPlaceholderDrawable
import app.store3.RadioGroupClickListener

/**
 * The base value is Unit, and the settings live in the fields below. Until readValue changes them
 * they hold their defaults: BASE mode, color argb(200, 255, 0, 255) and width 14f.
 */
class PrefNavigationLineStyle : PrefCustom(
    // main
    R.string.pref_nav_line_style,
    R.string.pref_nav_line_style_desc,

    // key definition
    "KEY_PREF_NAVIGATION_LINE_STYLE",

    // values handling
    Unit,
    null
) {

    /**
     * Navigation style.
     */
    var lineMode = LineMode.BASE

    /**
     * Basic navigation color.
     */
    @JvmField
    var lineColor = Color.argb(200, 255, 0, 255)

    /**
     * Basic navigation width.
     */
    @JvmField
    var lineWidth = 14f

    /**
     * Advanced line style settings.
     */
    var advancedLineStyle: LineStyle

    /**
     * advancedLineStyle has no initializer, so it must be assigned here. The default comes from
     * StyleHelper.initLineStyle and stays in use whenever readValue finds no stored advanced data.
     * The !! throws if that call leaves lineStyle null.
     */
    init {
        // init line style
        val style = GeoDataStyle("")
        StyleHelper.initLineStyle(style)
        advancedLineStyle = style.lineStyle!!
        bindStore(y8_2.prim)
    }

    /**
     * The when is exhaustive over LineMode, so a new LineMode value will not compile until it gets
     * a description here.
     */
    override fun getDescription(): CharSequence? {
        return when (lineMode) {
            LineMode.BASE -> ResourceStrings.getString(R.string.pref_nav_line_style_basic)
            LineMode.CUSTOM -> ResourceStrings.getString(R.string.pref_nav_line_style_custom)
            LineMode.TRACK -> ResourceStrings.getString(R.string.pref_nav_line_style_keep_orig)
        }
    }

    /**
     * Create new management dialog.
     * @return dialog fragment
     */
    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<PrefNavigationLineStyle> {
        return LineStyleFragment()
    }

    /**
     * Reads the same four keys that writeValue writes, so the two key sets must stay identical.
     */
    override fun readValue(prefDef: y8_2) {
        // read and parse style mode, keep current mode if name is unknown
        val lineModeName = prefDef.M0(lineMode.name, "KEY_S_NAVIGATION_LINE_MODE") as String
        val defaultMode = lineMode
        val trimmedName = lineModeName.trim()
        // Mode names are matched after trimming and ignoring case, so " custom " gives CUSTOM. An
        // unknown name logs a warning and keeps the mode held before the read.
        val foundMode = LineMode.values().firstOrNull { it.name.equals(trimmedName, ignoreCase = true) }
        lineMode = if (foundMode == null) {
            val category = LogCategory.CORE
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logW(
                    Logger.createTag(category, null),
                    "valueOfEnum<${LineMode::class.simpleName}>(\"$lineModeName\"), unable to find item, returning default: $defaultMode",
                    null
                )
            }
            defaultMode
        } else {
            foundMode
        }

        // basic style
        lineColor = (prefDef.M0(lineColor, "KEY_I_NAVIGATION_LINE_COLOR") as Number).toInt()
        val lineWidthText = prefDef.M0(lineWidth.toString(), "KEY_S_NAVIGATION_LINE_WIDTH_2").toString()
        // Width is stored as text and parsed leniently: " 12,5 " becomes 12.5f and a byte order
        // mark is removed. Blank or unparseable text gives 0f.
        lineWidth = lineWidthText
            .takeIf { !it.isBlank() }
            ?.trim()
            ?.replace(",", ".")
            ?.replace("\uFEFF", "")
            ?.toFloatOrNull()
            ?: 0f

        // advanced style
        val advancedStyleData = prefDef.N0("KEY_B_NAVIGATION_LINE_ADVANCED")
        // Empty advanced data leaves the current advancedLineStyle, such as the init default,
        // untouched; otherwise a new LineStyle is filled from the bytes.
        if (advancedStyleData.isNotEmpty()) {
            advancedLineStyle = LineStyle().apply {
                read(advancedStyleData)
            }
        }
    }

    override fun writeValue(prefDef: y8_2) {
        // The mode is saved by enum name, which readValue looks up again, so renaming a LineMode
        // value makes previously saved names unknown.
        prefDef.Y0(lineMode.name, "KEY_S_NAVIGATION_LINE_MODE")
        prefDef.Y0(lineColor, "KEY_I_NAVIGATION_LINE_COLOR")
        prefDef.Y0(lineWidth.toString(), "KEY_S_NAVIGATION_LINE_WIDTH_2")
        prefDef.Z0("KEY_B_NAVIGATION_LINE_ADVANCED", advancedLineStyle.asBytes)
    }


    internal class LineStyleFragment : PreferenceDialog<PrefNavigationLineStyle>() {

        override fun analyticsParams() = AnalyticsParams(
            screenClass = "PrefNavigationLineStyle.PrefFragment",
            screenName = "Navigation line style"
        )

        /**
         * Line style overview.
         */
        lateinit var lsOverview: LineStyleOverview

        /**
         * Builds the dialog from the preference's current values; nothing is written back until
         * the dismiss listener runs.
         */
        override fun createDialog3(
            savedInstanceState: Bundle?,
            caller: PrefNavigationLineStyle
        ): SidePanelDialog {

            // build views
            val root = View.inflate(context, R.layout.pref_navigation_line_style, null)

            // base line style
            val baseColor: View = root.findViewById<LinearLayout>(R.id.linear_layout_base_color)
            val baseWidth = root.findViewById<LinearLayout>(R.id.linear_layout_base_width)
            val colorPicker = baseColor.findViewById<ColorPickerPanelView>(R.id.color_picker_base)
            colorPicker.color = caller.lineColor
            colorPicker.setOnClickListener {
                // Clicking the color picker only toggles the selected state of its container.
                baseColor.isSelected = !baseColor.isSelected
            }
            val widthText = root.findViewById<EditText>(R.id.edit_text_base_line_width)
            widthText.setText(caller.lineWidth.toString())
            widthText.setPlaceholderDrawable(R.drawable.ic_label_pixel)
            widthText.inputType = InputType.TYPE_CLASS_NUMBER

            // line style
            lsOverview = root.findViewById<View>(R.id.line_style_advanced) as LineStyleOverview
            lsOverview.setStyle(GeoDataStyle().apply {
                lineStyle = caller.advancedLineStyle
            }, false)
            // openStyleEditor receives this fragment and 20306, and onEvent accepts results only
            // with that same code.
            lsOverview.setOnClickListener {
                // picked style comes back as an event
                lsOverview.openStyleEditor(this, 20306)
            }

            // radio buttons to choose line
            val radioGroup = RadioGroupClickListener().apply {
                addButton(root.findViewById<RadioButton>(R.id.radio_button_style_base))
                addButton(root.findViewById<RadioButton>(R.id.radio_button_style_advanced))
                addButton(root.findViewById<RadioButton>(R.id.radio_button_style_track))
                setOnClickListener { button ->
                    val baseVisible = button.id == R.id.radio_button_style_base
                    baseColor.visibility = if (baseVisible) View.VISIBLE else View.GONE
                    baseWidth.visibility = if (baseVisible) View.VISIBLE else View.GONE
                    lsOverview.visibility =
                        if (button.id == R.id.radio_button_style_advanced) View.VISIBLE else View.GONE
                }
            }
            // last selected item
            radioGroup.selectButton(caller.lineMode.ordinal)

            // build dialog
            return DialogBuilder(requireContext(), true).apply {
                size = DialogSize.MIDDLE
                setTitle(R.string.pref_nav_line_style, R.drawable.ic_palette)
                customView = root
                wrapContent = true
                // All edits are applied to caller when the dialog is dismissed, whichever way it
                // is closed.
                dismissListener = android.content.DialogInterface.OnDismissListener {
                    // load modes
                    caller.lineMode = LineMode.values()[radioGroup.getCheckedIndex()]

                    // load basic style
                    caller.lineColor = colorPicker.color
                    // Input is only trimmed here, so " 20 " gives 20f, while empty or non-numeric
                    // text falls back to 14f.
                    caller.lineWidth = widthText.text.toString().trim().toFloatOrNull() ?: 14f

                    // load advanced style
                    caller.advancedLineStyle = lsOverview.styleHandler.lineStyle.copy()
                }
            }.run { build(size) }
        }

        override fun onAttach(context: Context) {
            super.onAttach(context)
            // Registered here and unregistered in onDetach, so TaskResult events reach onEvent
            // only while the fragment is attached.
            EventBus.getDefault().register(this)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: TaskResult) {
            // Other request codes and results that are not RESULT_OK are ignored. An accepted
            // style replaces the preview's style, and the dismiss listener later copies it into
            // caller.
            if (event.requestCode == 20306 && event.resultCode == Activity.RESULT_OK) {
                val style = MapUtils.getResultStyle2(event.data)
                lsOverview.setStyle(style, false)
            }
        }

        override fun onDetach() {
            super.onDetach()
            EventBus.getDefault().unregister(this)
        }
    }
}
