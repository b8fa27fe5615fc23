/*
 * One click handler serves several views of LineStyleEditDialog, and clickId picks the action. Ids
 * 0 to 3 open a ColorPickerHost seeded with the current color of one of four pickers, and a
 * StylePickerCallback sends the chosen color back to that picker. Any other id acts only when the
 * style type is BY_ALTITUDE. It fills the third child of vfContainer with min and max number
 * fields and an automatic/manual radio pair, sets them from the style's stored values, and then
 * shows page 2.
 */
package app.linestyle

import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import app.callback2.ColorPickerHost
import com.dradenia.gis.t4gis.R
import app.common.AppFormatter
import app.parse.ValueParser
import styles.LineStyleType
import app.util5.AppHelper
import app.ui4.ViewUtils
import app.store3.RadioGroupClickListener
import app.linestyle.AltitudeWatcher as ActionItem
import app.linestyle.RadioToggleListener as Actions

class EditorClickListener(
    private val fragment: LineStyleEditDialog,
    private val clickId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickId) {
            // Click ids and callback ids differ: 0 opens outline (callback 1), 1 opens fill (3), 2
            // opens base (2) and 3 opens symbol (4). The callback id decides which picker receives
            // the chosen color.
            0 -> {
                val colorPickerHost =
                    ColorPickerHost(fragment.requireContext(), fragment.outlineColorPicker.color)
                colorPickerHost.listener = StylePickerCallback(fragment, 1)
                colorPickerHost.showPicker()
            }
            1 -> {
                val colorPickerHost = ColorPickerHost(fragment.requireContext(), fragment.fillColorPicker.color)
                colorPickerHost.listener = StylePickerCallback(fragment, 3)
                colorPickerHost.showPicker()
            }
            2 -> {
                val colorPickerHost = ColorPickerHost(fragment.requireContext(), fragment.baseColorPicker.color)
                colorPickerHost.listener = StylePickerCallback(fragment, 2)
                colorPickerHost.showPicker()
            }
            3 -> {
                val colorPickerHost =
                    ColorPickerHost(fragment.requireContext(), fragment.symbolColorPicker.color)
                colorPickerHost.listener = StylePickerCallback(fragment, 4)
                colorPickerHost.showPicker()
            }
            else -> {
                // A null lineStyle, or any type other than BY_ALTITUDE, turns the click into a
                // no-op.
                when (fragment.lineStyle?.f) {
                    LineStyleType.BY_ALTITUDE -> {
                        // allow to change range settings
                        val viewContainer = fragment.vfContainer.getChildAt(2) as ViewGroup
                        ViewUtils.unbindViews2(viewContainer, false)
                        // Passing viewContainer as root attaches the inflated layout to it, which
                        // is why the findViewById lookups below search viewContainer.
                        View.inflate(
                            fragment.requireContext(),
                            R.layout.view_line_style_coloring_base, viewContainer
                        )

                        // min value
                        val etMin: EditText = viewContainer.findViewById(R.id.edit_text_min)
                        val minValue = fragment.lineStyle!!.a("alt_man_min")
                        if (AppHelper.hasText(minValue)) {
                            AppFormatter.writeNumber(
                                etMin, ValueParser.toDoubleOrZero(minValue),
                                AppFormatter.getDistanceFormats(), R.string.edit_field_min_value, 16
                            )
                        } else {
                            AppFormatter.writeNumber(
                                etMin, 0.0, AppFormatter.getDistanceFormats(),
                                R.string.edit_field_min_value, 16
                            )
                        }
                        // TYPE_CLASS_NUMBER without sign or decimal flags restricts the keyboard
                        // to unsigned whole numbers.
                        etMin.setInputType(InputType.TYPE_CLASS_NUMBER)
                        // The last argument tells this field's watcher apart from the max field's
                        // watcher, which passes 1.
                        etMin.addTextChangedListener(ActionItem(etMin, fragment, 0))

                        // max value
                        val etMax: EditText = viewContainer.findViewById(R.id.edit_text_max)
                        val maxValue = fragment.lineStyle!!.a("alt_man_max")
                        if (AppHelper.hasText(maxValue)) {
                            AppFormatter.writeNumber(
                                etMax, ValueParser.toDoubleOrZero(maxValue),
                                AppFormatter.getDistanceFormats(), R.string.edit_field_max_value, 16
                            )
                        } else {
                            AppFormatter.writeNumber(
                                etMax, 0.0, AppFormatter.getDistanceFormats(),
                                R.string.edit_field_max_value, 16
                            )
                        }
                        etMax.setInputType(InputType.TYPE_CLASS_NUMBER)
                        etMax.addTextChangedListener(ActionItem(etMax, fragment, 1))

                        // Buttons are registered automatic first and manual second, so selection
                        // index 0 means automatic and index 1 means manual.
                        val helper = RadioGroupClickListener()
                        helper.addButton(viewContainer.findViewById<RadioButton>(R.id.radio_button_automatic))
                        val buttonManual: RadioButton =
                            viewContainer.findViewById(R.id.radio_button_manual)
                        helper.addButton(buttonManual)
                        helper.delegate =
                            Actions(viewContainer, buttonManual, fragment, helper)
                        // The stored alt_man flag defaults to false when absent. True selects
                        // manual (index 1), and anything else selects automatic (index 0).
                        helper.selectButton(
                            if (ValueParser.toBooleanOrDefault(
                                    fragment.lineStyle!!.a("alt_man"), false
                                )
                            ) 1 else 0
                        )

                        fragment.viewModel.showPage(2)
                        fragment.viewModel.showPage(2)
                    }
                    else -> {}
                }
            }
        }
    }
}
