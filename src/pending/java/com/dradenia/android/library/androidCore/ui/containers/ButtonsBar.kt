package com.dradenia.android.library.androidCore.ui.containers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import com.dradenia.android.library.androidCore.ui.views.ImageButtonCheckable
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.ui8.ImageButtonListener
import app.dashboard2.LongClickHandler
import app.colors.BitmapUtils
import app.colors.ButtonStyle
import app.colors.IconBuilder
import app.dialogs.ActionClickListener
import styleable.StyleableAttrs
import text.StringFormatter
import app.common.ResourceStrings
import app.ui4.ViewUtils
import widgets.ButtonSpec

/**
 * Container for buttons.
 */
class ButtonsBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    companion object {

        /**
         * Add new button into this button bar without ID.
         * @param icon      icon to show as foreground
         * @param spec      specification of button
         * @param listener  object to handle click events
         */
        @JvmStatic
        fun ButtonsBar.addButtonWithListener(
                icon: Int,
                spec: ButtonSpec,
                listener: View.OnClickListener
        ): ImageButton {
            // Picks the lowest unused ID from 10000 to 11000, so dynamic buttons stay apart from
            // IDs passed directly to createButton.
            val buttonId = getFreeCustomId()
            val button = createButton(buttonId, icon, spec)
            // The view keeps the shared onButtonClickListener set in createButton; this map only
            // records the caller's listener under the button ID.
            buttonClickListeners[buttonId] = listener
            // LongClickHandler reads the listener from buttonTags, so a long press does the same.
            buttonTags[buttonId] = listener
            return button
        }

        @JvmStatic
        fun addButton2(bar: ButtonsBar, id: Long, icon: Any) {
            // No listener is stored here, so clicks reach only the shared handlers set in
            // createButton.
            bar.createButton(id, icon, ButtonSpec(0, 1.0f, -1))
        }
    }

    // calculated values
    /** Color for icons on buttons. */
    var contentColor = 0
    internal var buttonPadding = 0

    /** Flag if menu should be displayed as sheet dialog. */
    var buttonBarPopupMenuAsSheet: Boolean = false

    var buttonsClickListener: ImageButtonListener? = null

    /** Map of all buttons where ID is key and view is value. */
    internal val buttons = HashMap<Long, View>()

    private val buttonsList = ArrayList<Any>()

    internal val onButtonClickListener = ActionClickListener(this, 6)
    internal val onButtonLongClickListener = LongClickHandler(this, 1)

    /** Hash-map of button click listeners with ID as key. */
    internal val buttonClickListeners: HashMap<Long, View.OnClickListener> = HashMap()

    /** Hash-map of button data (tags). */
    val buttonTags: HashMap<Long, Any> = HashMap()

    init {
        // parse custom attributes
        contentColor = ResourceStrings.getAttrColor(R.attr.colorOnButtonsBar)
        // -1 means no override; createButton applies this padding only when it is above 0.
        buttonPadding = -1
        if (attrs != null) {
            // Indexes 0 and 1 read below must match the order of StyleableAttrs.ATTRS.
            val a = context.obtainStyledAttributes(attrs, StyleableAttrs.ATTRS)
            try {
                // setup content color (color used mainly on (icons) content)
                contentColor = a.getColor(0, contentColor)

                // setup padding of content in button
                buttonPadding = a.getDimensionPixelSize(1, buttonPadding)
            } finally {
                // Recycled in finally so the TypedArray is released even when reading an attribute
                // throws.
                a.recycle()
            }
        }
    }

    /**
     * ID of dynamics buttons starts from 10 000 to 11 000.
     * @return  free custom button ID in range [10000, 11000]
     */
    private fun getFreeCustomId(): Long {
        // The range is inclusive, giving 1001 possible IDs.
        for (counter in 10000..11000) {
            val buttonId = counter.toLong()
            if (buttons[buttonId] == null) {
                return buttonId
            }
        }
        // Reached only when all 1001 IDs are in use; the map entries for 11000 are then replaced.
        return 11000L
    }

    /**
     * Add new button into this button bar.
     * @param newId     new identification of button
     * @param icon      icon to show as foreground
     * @param spec      specification of button
     */
    fun createButton(
            newId: Long,
            icon: Any,
            spec: ButtonSpec
    ): ImageButton {
        // create button
        val button = ViewUtils.createView3(
                context, ImageButton::class.java) as ImageButton
        // Every button shares the same two handler objects rather than getting its own.
        button.setOnClickListener(onButtonClickListener)
        button.setOnLongClickListener(onButtonLongClickListener)

        // convert icon, if defined
        when (icon) {
            is Int -> {
                icon.let {
                    IconBuilder().apply {
                        // Resource 0 falls back to an empty drawable, so the button still gets
                        // styled and sized like the others.
                        iconRes = if (it != 0) it else R.drawable.var_empty
                        style = ButtonStyle.BUTTONS_BAR
                        tint = contentColor
                    }.applyTo(button)
                }
            }
            else -> {
                // A null result leaves the button without an image; it is still added to the bar.
                BitmapUtils.asDrawable(icon).let { iconDrawable ->
                    if (iconDrawable != null) {
                        button.setImageDrawable(iconDrawable)
                    } else {
                        val category = LogCategory.DEFAULT
                        // The log message is built only when the category's minimum level admits
                        // warnings.
                        if (category.minPriority.value <= 5) {
                            (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                                    "addButton($newId, $icon, $spec), unable to load an icon", null)
                        }
                    }
                }
            }
        }

        // setup content size
        var contentSize = buttonPadding
        // setup basic related properties
        val params = if (spec.weight > 0) {
            // Width 0 with a weight splits the free space, e.g. two buttons of weight 1 get half
            // each.
            LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, spec.weight)
        } else {
            // Without a weight the button takes the fixed width from the spec.
            LinearLayout.LayoutParams(spec.width,
                    LinearLayout.LayoutParams.MATCH_PARENT)
        }
        // setup custom padding
        if (spec.padding >= 0) {
            // A spec padding of 0 or more replaces the bar padding on all four sides, so 0 removes
            // it.
            contentSize = spec.padding
            button.setPadding(contentSize, contentSize, contentSize, contentSize)
        } else if (contentSize > 0) {
            // Bar padding changes only the top and bottom and keeps the button's own side padding.
            button.setPadding(
                    button.paddingLeft, contentSize,
                    button.paddingRight, contentSize)
        }

        // add button into UI
        addView(button, params)
        buttons[newId] = button
        return button
    }

    /**
     * Remove all items from the list of buttons.
     */
    fun clearButtons() {
        // clear internal list and view
        buttons.clear()

        buttonsList.clear()
        buttonClickListeners.clear()
        buttonTags.clear()
        // Views are unbound only after all maps are emptied.
        ViewUtils.unbindViews2(this, false)
    }

    /**
     * Find button ID for input view. Only direct children are searched
     * for correct entry.
     * @param view  view to find (directly under this bar)
     * @return  ID of button or -1 if not found
     */
    fun findButtonId(view: View): Long {
        // Linear scan over all buttons; only views registered in the map can match.
        for (buttonId in buttons.keys) {
            if (buttons[buttonId] == view) {
                return buttonId
            }
        }
        return -1L
    }

    /**
     * @return      amount of currently displayed buttons
     */
    fun getButtonsSize(): Int {
        // Counts buttons in the map, not child views of the layout.
        return buttons.size
    }

    fun setButtons(maxItemsDisplayed: Int = Integer.MAX_VALUE) {
        ViewUtils.unbindViews2(this, false)

        // any stored button ends in an error
        val iterator = buttonsList.iterator()
        if (iterator.hasNext()) {
            throw StringFormatter.unexpectedElement(iterator)
        }
    }

    fun setButtonsClickListener(onClick: ImageButtonListener) {
        buttonsClickListener = onClick
    }

    fun setChecked(buttonId: Long, flagChecked: Boolean) {
        // An unknown ID is ignored.
        val button = buttons[buttonId]
        if (button != null) {
            // Only checkable buttons hold a checked state; any other view only logs a warning.
            if (button is ImageButtonCheckable) {
                button.setChecked(flagChecked)
            } else {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                            "View $buttonId is not instance of 'ImageButtonExCheckable'", null)
                }
            }
        }
    }

    /**
     * Enable simple button on desired position.
     * @param buttonId  button ID
     * @param enable    flag if item should be enabled or disabled
     */
    fun setEnabled(buttonId: Long, enable: Boolean) {
        val view: View? = buttons[buttonId]
        // An unknown ID is a no-op.
        view?.isEnabled = enable
    }


}
