package app.handler

import android.graphics.Typeface
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.dradenia.gis.t4gis.R

/**
 * On/off panel of a settings dialog: a title, the "off" and "on" labels on both sides and the
 * switch itself, all looked up in the given container.
 */
class AppTaskHandler(val container: View) {

    /** Title of the panel. */
    val primary: View? = container.findViewById<TextView>(R.id.text_view_title)

    /** Label of the "off" side. */
    val secondary: View? = container.findViewById<TextView>(R.id.text_view_switch_off)

    /** Label of the "on" side. */
    val tertiary: View? = container.findViewById<TextView>(R.id.text_view_switch_on)

    /** The switch. */
    val switchView: View = container.findViewById<CompoundButton>(R.id.switch_on_off)!!

    /** The switch, as the button that listeners receive. */
    @JvmField
    val extra: CompoundButton = switchView as CompoundButton

    var isChecked: Boolean
        get() = extra.isChecked
        @JvmName("setCheckedState") set(value) {
            extra.isChecked = value
        }

    /**
     * Fills the "off"/"on" labels and makes them bold, centered around the switch.
     */
    fun styleTextViews() {
        (secondary as? TextView)?.apply {
            setText(R.string.disabled)
            typeface = Typeface.DEFAULT_BOLD
        }
        (tertiary as? TextView)?.apply {
            setText(R.string.enabled)
            typeface = Typeface.DEFAULT_BOLD
        }
    }

    /**
     * Prepares the panel for use: the labels are styled.
     */
    fun setup() {
        styleTextViews()
    }

    fun setOnCheckedListener(listener: CompoundButton.OnCheckedChangeListener?) {
        extra.setOnCheckedChangeListener(listener)
    }

    fun setOnCheckedListener(listener: (Boolean) -> Unit) {
        extra.setOnCheckedChangeListener { _, checked -> listener(checked) }
    }

    /**
     * Sets the state of the switch; a registered listener is notified of a change.
     */
    fun setChecked(checked: Boolean) {
        extra.isChecked = checked
    }

    /**
     * Sets the state of the switch and refreshes the enabled state of both labels.
     */
    fun setChecked2(checked: Boolean) {
        extra.isChecked = checked
        secondary?.isEnabled = !checked
        tertiary?.isEnabled = checked
    }

    /**
     * Row with a title and a check button ([extra]) looked up in [primary], the row's container.
     * A tap anywhere on the row toggles the button.
     */
    class Handle2<T : CompoundButton>(val primary: View) {

        /** Title of the row. */
        val secondary: TextView = primary.findViewById(R.id.text_view_title)

        /** The check button. */
        @Suppress("UNCHECKED_CAST")
        val extra: T = primary.findViewById<View>(R.id.switch_on_off) as T

        /** Notified when the button changes. */
        var listener: CompoundButton.OnCheckedChangeListener? = null
            set(value) {
                field = value
                extra.setOnCheckedChangeListener(value)
            }

        init {
            primary.setOnClickListener { extra.toggle() }
        }

        /** Sets the button; [listener] is notified of a change. */
        fun setChecked2(checked: Boolean) {
            extra.isChecked = checked
        }
    }
}
