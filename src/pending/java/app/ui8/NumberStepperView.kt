/*
 * Drives a stepper layout made of a caption, a value input and minus/plus buttons that move a
 * number between a minimum and a maximum. setup must run before value, updateButtons or either
 * button is used, because it creates the input that holds the value. The current value is always
 * reparsed from that input's text according to valueType. Each press steps the value, clamps it to
 * the range and writes it back formatted. updateButtons then refreshes the buttons and notifies
 * the listener.
 */
package app.ui8

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import app.colors.ColorPalette
import app.filter2.GeoDbHelper
import app.map.util.MapUtils
import app.parse.ValueParser
import app.ui4.ClickTouchListener
import com.dradenia.gis.t4gis.R
import kotlin.math.max
import kotlin.math.min

class NumberStepperView(
    val view: View,
    title: String?,
) {
    val descriptionView: TextView? = view.findViewById(R.id.text_view_description)
    // --- gnss: member PrefMapIconPack (settings) calls ---
    /** The caption view that shows the title (text_view_caption); null when the layout has none. */
    val titleView: TextView? = view.findViewById(R.id.text_view_caption)
    @JvmField val decreaseButton = view.findViewById<ImageButton>(R.id.image_button_size_less)
    @JvmField val increaseButton = view.findViewById<ImageButton>(R.id.image_button_size_more)
    var listener: ValueChangeListener? = null
    @JvmField var minValue = 0.0
    @JvmField var maxValue = 0.0
    @JvmField var step = 0.0
    @JvmField var valueType: NumericMode = NumericMode.INTEGER
    /**
     * Created in setup; reading value before setup fails because this lateinit is still
     * uninitialized.
     */
    private lateinit var textValue: StepperValueInput

    init {
        // A null or empty title hides the caption entirely (GONE).
        view.findViewById<TextView>(R.id.text_view_caption)?.apply {
            if (title.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                text = title
                visibility = View.VISIBLE
            }
        }
    }

    private fun decrease(step: Double) {
        if (value == minValue) return
        // Clamps at the minimum. With value 3, step 5 and min 0, the new value is 0 and the minus
        // button is disabled.
        val newValue = max(value - step, minValue)
        decreaseButton.isEnabled = newValue != minValue
        increaseButton.isEnabled = true
        textValue.setText2(textValue.formatValue(newValue))
        // updateButtons recomputes both enabled states from the reparsed text, overriding the two
        // assignments above, and then notifies the listener.
        updateButtons()
    }

    private fun increase(step: Double) {
        if (value == maxValue) return
        val newValue = min(value + step, maxValue)
        decreaseButton.isEnabled = true
        increaseButton.isEnabled = newValue != maxValue
        textValue.setText2(textValue.formatValue(newValue))
        updateButtons()
    }

    fun setup(min: Double, max: Double, step: Double, value: Double, type: NumericMode) {
        minValue = min
        maxValue = max
        this.step = step
        valueType = type
        textValue = StepperValueInput(this)
        // start value clamped into the allowed range
        val startValue = when {
            value < minValue -> minValue
            value > maxValue -> maxValue
            else -> value
        }
        textValue.setText2(textValue.formatValue(startValue))
        ClickTouchListener(object : ClickTouchListener.OnClickTouchListener {
            override fun onClickTouchExecute() {
                decrease(this@NumberStepperView.step)
            }
        }).also {
            decreaseButton.setOnClickListener(it)
            decreaseButton.setOnTouchListener(it)
        }
        ClickTouchListener(object : ClickTouchListener.OnClickTouchListener {
            override fun onClickTouchExecute() {
                increase(this@NumberStepperView.step)
            }
        }).also {
            increaseButton.setOnClickListener(it)
            increaseButton.setOnTouchListener(it)
        }
        // Disables the button at whichever end the start value sits on. When min equals max, only
        // the minus button is disabled, because the first matching branch wins.
        when (startValue) {
            minValue -> decreaseButton.isEnabled = false
            maxValue -> increaseButton.isEnabled = false
        }
        MapUtils.createIconResource(R.drawable.ic_minus)
            .apply { tint = ColorPalette.primary }
            .applyTo(decreaseButton)
        MapUtils.createIconResource(R.drawable.ic_add)
            .apply { tint = ColorPalette.primary }
            .applyTo(increaseButton)
    }

    fun updateButtons() {
        // Re-enables the description and input views unconditionally; each button is then disabled
        // only while the value sits at its end.
        descriptionView?.isEnabled = true
        (textValue.primary as TextView).isEnabled = true
        decreaseButton.isEnabled = value != minValue
        increaseButton.isEnabled = value != maxValue
        listener?.onValueChanged(this, value)
    }

    val value: Double
        get() {
            return when (valueType) {
                NumericMode.DECIMAL -> ValueParser.parseDouble(textValue.getText2())
                NumericMode.INTEGER -> ValueParser.parseInt(0, textValue.getText2()).toDouble()
                // Percent text carries a " %" suffix that is stripped before integer parsing, so
                // "25 %" gives 25.0.
                NumericMode.PERCENT -> ValueParser.parseInt(0, textValue.getText2().replace(" %", "")).toDouble()
            }
        }
}
