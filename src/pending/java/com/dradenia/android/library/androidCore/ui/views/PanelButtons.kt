package com.dradenia.android.library.androidCore.ui.views

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Space
import app.colors.ColorPalette
import com.dradenia.gis.t4gis.R
import app.common.ResourceStrings
import app.strings.hasText
import styleables.Styleable
import uitools.PanelButtonClickListener
import app.ui4.ViewUtils2
import views.ViewUtils

/**
 * Creates container which will control buttons.
 */
class PanelButtons @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = DEFAULT_FLAG)
    : LinearLayout(context, attrs, defStyleAttr) {

    // init button Positive
    private lateinit var positiveButton: Button
    // init button Negative
    private lateinit var negativeButton: Button
    // init button Neutral
    private lateinit var neutralButton: Button

    // general styles
    private var positiveStyle = 1
    private var negativeStyle = 1
    private var neutralStyle = 1

    @JvmField
    var closeAfter: (() -> Unit)? = null

    /** Sets [closeAfter] (the setter form the Java dialog builder calls). */
    fun setCloseAfter(action: (() -> Unit)?) {
        closeAfter = action
    }

    // ...............................................
    // INIT
    // ...............................................

    init {
        // set default settings
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        // check if some user values has been defined
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, Styleable.panelButtons)
            try {
                // initialize with default style
                val defStyle = typedArray.getInt(3, 1)
                // Index 3 gives the shared style, which is 1 (raised) when absent. Indexes 2, 0
                // and 1 override it for the positive, negative and neutral buttons. Any value
                // outside 0..2 makes initButtons throw.
                positiveStyle = typedArray.getInt(2, defStyle)
                negativeStyle = typedArray.getInt(0, defStyle)
                neutralStyle = typedArray.getInt(1, defStyle)
            } finally {
                // Recycling in finally returns the TypedArray even if reading an attribute throws.
                typedArray.recycle()
            }
        }

        // initialize all buttons
        initButtons()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ViewUtils.onViewAttached(this)
    }

    /**
     * Initialize all panel buttons and settings.
     */
    private fun initButtons() {

        // inflater for buttons
        val inflater = LayoutInflater.from(context)

        // add neutral button
        createButton(neutralStyle, inflater).also {
            // Child order is neutral, flexible space, negative, fixed gap, positive. This keeps
            // neutral at the start edge and pushes the other two to the end.
            addView(it)
            neutralButton = it
        }

        // add spacer between neutral and other buttons
        addView(Space(context).also {
            // Zero width with weight 1 makes this space take all leftover width.
            it.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        })

        // add negative button
        createButton(negativeStyle, inflater).also {
            addView(it)
            negativeButton = it
        }

        // add spacer between negative and positive button
        addView(Space(context).also {
            // The fixed gap is half of the component padding, and it is kept even when one of the
            // neighbouring buttons is gone.
            it.layoutParams = LayoutParams(ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_half),
                    LayoutParams.WRAP_CONTENT)
        })

        // add positive button
        createButton(positiveStyle, inflater).also {
            addView(it)
            positiveButton = it
        }

        // hide all buttons for start
        hideAllButtons()
    }

    /**
     * Create button regard to supplied style.
     */
    private fun createButton(style: Int, inflater: LayoutInflater): Button {
        // Style codes are 0 flat, 1 raised and 2 outlined. Inflating with attachToRoot false
        // applies this layout's params without adding the view, so the caller can add it at the
        // right position.
        return when(style) {
            // flat button
            0 -> {
                inflater.inflate(R.layout.view_button_flat, this, false) as Button
            }
            // raised button
            1 -> {
                inflater.inflate(R.layout.view_button_raised, this, false) as Button
            }
            // outlined button
            2 -> {
                inflater.inflate(R.layout.view_button_outlined, this, false) as Button
            }
            else -> throw IllegalArgumentException("Invalid style of button $style")
        }
    }

    /**
     * Update buttons container visibility. If all buttons are gone, the container
     * is hidden as well, otherwise it is shown.
     */
    private fun updateContainerVisibility() {
        // The container is hidden only when all three buttons are GONE. An INVISIBLE button still
        // keeps the panel shown.
        if (getButton(DialogInterface.BUTTON_POSITIVE).visibility == View.GONE &&
                getButton(DialogInterface.BUTTON_NEGATIVE).visibility == View.GONE &&
                getButton(DialogInterface.BUTTON_NEUTRAL).visibility == View.GONE) {
            ViewUtils.hide(this, null)
        } else {
            ViewUtils.show(this, null)
        }
    }

    // ...............................................
    // PUBLIC
    // ...............................................

    /**
     * Set button to have given parameters.
     */
    fun setButton(type: Int, text: CharSequence, clickListener: ((Int) -> Any?)?) {
        val b = getButton(type)
        // A button is shown only when it has non-empty text and a listener. Passing a null
        // listener or empty text hides it instead.
        if (hasText(text) && clickListener != null) {
            ViewUtils.show(b, null)
            b.text = text
            b.isEnabled = true
            // The listener receives the callback together with the button type and this panel.
            b.setOnClickListener(PanelButtonClickListener(clickListener, type, this))
        } else {
            ViewUtils.hide(b, null)
        }
        updateContainerVisibility()
    }

    /**
     * Set button to have given parameters.
     */
    fun setButton(type: Int, stringResId: Int, clickListener: ((Int) -> Any?)?) {
        setButton(type, ResourceStrings.getString(stringResId), clickListener)
    }

    /**
     * Set highlight color to button.
     */
    fun setButtonColorHighlight(type: Int) {
        ViewUtils2.setTintColor(ColorPalette.highlight, getButton(type))
    }

    /**
     * Set primary color to button.
     */
    fun setButtonColorPrimary(type: Int) {
        ViewUtils2.setTintColor(ColorPalette.primary, getButton(type))
    }

    /**
     * Set secondary color to button.
     */
    fun setButtonColorSecondary(type: Int) {
        ViewUtils2.setTintColor(ColorPalette.secondary, getButton(type))
    }

    /**
     * Set tint color to given button.
     */
    fun setButtonColorTint(type: Int, tintColor: Int) {
        // Zero is treated as "no color", so a fully transparent value cannot be applied through
        // this method.
        if (tintColor != 0) {
            ViewUtils2.setTintColor(tintColor, getButton(type))
        }
    }

    /**
     * Set new text color to given button.
     */
    fun setButtonTextColor(type: Int, textColor: Int) {
        // Zero is treated as "no color", so the current text color is kept.
        if (textColor != 0) {
            getButton(type).setTextColor(textColor)
        }
    }

    /**
     * Set same text color to all three buttons in panel.
     */
    fun setButtonsTextColor(textColor: Int) {
        setButtonTextColor(DialogInterface.BUTTON_NEGATIVE, textColor)
        setButtonTextColor(DialogInterface.BUTTON_NEUTRAL, textColor)
        setButtonTextColor(DialogInterface.BUTTON_POSITIVE, textColor)
    }

    /**
     * Set enabled / disabled state for given panel button.
     */
    fun setButtonEnabled(type: Int, enabled: Boolean) {
        getButton(type).isEnabled = enabled
    }

    /**
     * Set visibility and enabled state for given panel button.
     */
    fun setButtonState(type: Int, enabled: Boolean, visible: Int) {
        val b = getButton(type)
        // Container visibility is left as it is here, whereas setButtonVisibility also recomputes
        // it.
        b.visibility = visible
        b.isEnabled = enabled
    }

    /**
     * Set visibility for given panel button.
     */
    fun setButtonVisibility(type: Int, visibility: Int) {
        ViewUtils.setVisibility(getButton(type), visibility, null)
        updateContainerVisibility()
    }

    /**
     * Change button text.
     *
     * @param type      int representation of button (ex. DialogInterface.BUTTON_NEGATIVE)
     * @param text  String representation of new text for given button
     */
    fun setButtonText(type: Int, text: CharSequence) {
        getButton(type).text = text
    }

    /**
     * Change button text.
     *
     * @param type      int representation of button (ex. DialogInterface.BUTTON_NEGATIVE)
     * @param textResId string resource ID of new text which should be used for button
     *                  (ex. R.string.some_action)
     */
    fun setButtonText(type: Int, textResId: Int) {
        getButton(type).setText(textResId)
    }

    /**
     * Get desired button for declared type.
     */
    private fun getButton(type: Int): Button {
        // The type must be one of the DialogInterface BUTTON_POSITIVE, BUTTON_NEGATIVE or
        // BUTTON_NEUTRAL constants. Any other value throws.
        return when(type) {
            DialogInterface.BUTTON_POSITIVE -> {
                positiveButton
            }
            DialogInterface.BUTTON_NEGATIVE -> {
                negativeButton
            }
            DialogInterface.BUTTON_NEUTRAL -> {
                neutralButton
            }
            else -> {
                throw IllegalArgumentException("Invalid button ID:$type")
            }
        }
    }

    /**
     * Set all buttons for panel to be hidden.
     */
    fun hideAllButtons() {
        // Once all buttons are GONE, the whole panel is also GONE until setButton shows one.
        setButtonVisibility(DialogInterface.BUTTON_NEGATIVE, View.GONE)
        setButtonVisibility(DialogInterface.BUTTON_NEUTRAL, View.GONE)
        setButtonVisibility(DialogInterface.BUTTON_POSITIVE, View.GONE)
        updateContainerVisibility()
    }

    /**
     * Set the same definition for all 3 buttons.
     */
    fun setStyles(positive: Int = 1, negative: Int = 1, neutral: Int = 1) {
        // Styles only take effect by rebuilding the buttons. The new buttons start hidden with no
        // text, listener or color, so callers must set them up again.
        positiveStyle = positive
        negativeStyle = negative
        neutralStyle = neutral

        // remove all old buttons and create new ones
        ViewUtils2.unbindViews(this, false)

        // add buttons again
        initButtons()
    }

    companion object {
        /** default flags */
        const val DEFAULT_FLAG = 0
    }
}
