/*
 * Base for panels with two number fields, each with a label view and a units view. createView,
 * which subclasses cannot override, inflates the shared layout, binds all six views, gives both
 * fields the inherited focusListener and hides the zone row. Subclasses' setValues and getValues
 * use these lateinit views, so createView must run before them.
 */
package app.coordinates2

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dradenia.gis.t4gis.R

abstract class TwoFieldCoordinateFormat : NumericInputPanel() {

    lateinit var tvLabelX: TextView
    lateinit var etX: EditText
    lateinit var tvUnitsX: TextView

    lateinit var tvLabelY: TextView
    lateinit var etY: EditText
    lateinit var tvUnitsY: TextView

    final override fun createView(context: Context): View {
        val v = View.inflate(context, R.layout.edit_coordinates_format_type_02, null)

        tvLabelX = v.findViewById(R.id.text_view_label_1)
        etX = v.findViewById(R.id.edit_text_x)
        etX.onFocusChangeListener = focusListener
        tvUnitsX = v.findViewById(R.id.text_view_label_units_1)

        tvLabelY = v.findViewById(R.id.text_view_label_2)
        etY = v.findViewById(R.id.edit_text_y)
        etY.onFocusChangeListener = focusListener
        tvUnitsY = v.findViewById(R.id.text_view_label_units_2)

        v.findViewById<View>(R.id.linear_layout_zone).visibility = View.GONE
        return v
    }
}
