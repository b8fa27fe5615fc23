package com.dradenia.android.library.androidCore.ui.views

import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.DrawableContainer
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.dradenia.android.library.androidCore.utils.graphics.TypefaceSpanEx
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import attributepanel.FieldTextWatcher
import app.util5.StringHelper
import app.ui4.FocusSelection
import app.ui4.ViewUtils
import app.ui.listeners.AnimationEndCallback
import app.ui.listeners.FocusChangeListener
import app.ui.listeners.InputTextWatcher
import app.common.ResourceStrings
import app.common.ScreenMetrics
import sa.StyleableAttributes
import app.colors.ColorPalette
import app.colors.ColorUtils
import app.coordinate.ServiceHelpers
import java.lang.reflect.Method
import java.util.Locale

/**
 * Layout that binds a label, counter, animated hint and [EditText] with a
 * visible error state.
 *
 * @param context
 * activity context
 * @param attrs
 * custom XML attributes
 * @param defStyle
 * default style definition
 */
open class InputTextLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
)
    : RelativeLayout(context, attrs, defStyle) {

    // sub-views
    private val subHeader: SubHeader
    val editText: EditText
    @JvmField val counterView: TextView
    private val interpolator: Interpolator?
    private val typeface: Typeface

    // maximum allowed character length
    private var maxLengthAllowed: Int = 0
    // minimum required character length
    private var minLengthRequired: Int = 0

    // handler to transform the user entered text before the counter calculates
    private var counterTextPreHandler: ((String) -> String?)? = null

    // data
    internal var textChanged: Boolean = false
    private var textVerifyWatcher: InputTextWatcher? = null

    // state of the edit-view background reconstruction
    private var backgroundReconstructed: Boolean = false
    /**
     * Cached reflective setter. The separate flag below is needed because a failed lookup leaves
     * this null.
     */
    private var setConstantStateMethod: Method? = null
    private var setConstantStateMethodFetched: Boolean = false

    /**
     * Hint text.
     */
    var hint: CharSequence = ""
        set(value) {
            field = value
            subHeader.text = value
            setHintToEditText(value)
            updateHintState(false)
        }

    /**
     * Whether hint needs to be animated or not.
     */
    var hintAnimated: Boolean = false
        set(value) {
            field = value
            updateHintState(false)
        }

    /**
     * Text verify pattern.
     */
    var textVerifyPattern: String = ""
        set(value) {
            field = value

            // clear previous watcher (if exists)
            textVerifyWatcher?.let { editText.removeTextChangedListener(it) }

            // create and register new watcher
            if (!field.isBlank()) {
                textVerifyWatcher = InputTextWatcher(this, 1)
                editText.addTextChangedListener(textVerifyWatcher)
            }
        }

    // PUBLIC METHODS

    /**
     * Get layout resource.
     */
    open val layoutResource: Int
        get() = R.layout.view_input_text_layout

    val text: String?
        get() = readText(false)

    /**
     * Get length of typed text.
     */
    private val charactersNumber: Int
        get() {
            var text = editText.text.toString()

            // handler to transform text before the length is returned
            val prePreHandler = counterTextPreHandler
            // A handler that returns null leaves the original text in place.
            prePreHandler?.invoke(text)?.let { text = it }

            // return length
            return text.length
        }

    init {
        // inflate main layout
        View.inflate(context, layoutResource, this)

        subHeader = findViewById(R.id.header_title)
        editText = findViewById(R.id.edit_text_value)
        counterView = findViewById(R.id.text_view_characters_counter)
        interpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in)
        typeface = ViewUtils.getCondensedTypeface(context)

        // Pivots at the top-left corner keep scaled views anchored to their left and top edges
        // while the hint animates.
        subHeader.pivotX = 0f
        subHeader.pivotY = 0f
        editText.pivotX = 0f
        editText.pivotY = 0f

        // read attrs
        val a = context.obtainStyledAttributes(
                attrs,
                StyleableAttributes.inputTextLayout,
                defStyle,
                R.style.InputTextLayout)

        // animated hint?
        hintAnimated = a.getBoolean(3, false)

        // load hint
        hint = a.getString(0) ?: ""

        // check input type
        if (a.hasValue(2)) {
            editText.inputType = a.getInt(2, editText.inputType)
        }

        // other available parameters
        if (a.hasValue(1)) {
            editText.maxLines = a.getInt(1, 1)
        }
        a.recycle()

        textChanged = false
        editText.addTextChangedListener(FieldTextWatcher(this, 2))
        editText.onFocusChangeListener = FocusChangeListener(this, 0)
        // The field does not restore its own text from saved state, so the owner has to set it
        // again.
        editText.isSaveEnabled = false

        // Starts with -1 bounds, so the counter is hidden and length checks always pass until a
        // caller sets real limits.
        setCounter(-1, -1, null)
    }

    /**
     * Get text which needs to be validated.
     *
     * @param validate
     * if validation should be applied
     * @return
     * validated text
     */
    fun readText(validate: Boolean): String? {
        if (validate) {
            // With a minimum of exactly 0 the verify pattern is bypassed and the raw text is used.
            // Any other minimum, including the default -1, goes through the pattern, and a null
            // result makes this return null.
            val text = if (minLengthRequired == 0) {
                editText.text.toString()
            } else {
                ServiceHelpers.getValidatedText(editText, textVerifyPattern)
            }
            if (text != null) {
                // Lengths here come from the handler-transformed text, so the limits may apply to
                // a different length than the visible text has.
                if (!isLengthValid(charactersNumber)) {
                    if (charactersNumber < minLengthRequired) {
                        editText.error = ResourceStrings.getString(
                                R.string.min_length_is_X_chars,
                                minLengthRequired.toString())
                        return null
                    } else if (charactersNumber > maxLengthAllowed) {
                        editText.error = ResourceStrings.getString(
                                R.string.max_length_is_X_chars,
                                maxLengthAllowed.toString())
                        return null
                    }
                }
            } else {
                return null
            }

            return text
        } else {
            // Without validation the raw text is returned, so this path never yields null.
            return editText.text.toString()
        }
    }

    /**
     * Set minimum and maximum allowed lengths and optional handler that transforms
     * the text before its length is counted.
     */
    fun setCounter(min: Int, max: Int, handler: ((String) -> String?)?) {
        minLengthRequired = min
        maxLengthAllowed = max
        counterTextPreHandler = handler
        val textView = counterView

        // A maximum of 0 or less hides the counter. The bounds are still stored and used by
        // isLengthValid.
        if (maxLengthAllowed <= 0) {
            textView.visibility = View.GONE
        } else {
            editText.addTextChangedListener(InputTextWatcher(this, 0))

            textView.visibility = View.VISIBLE
            val currentText = editText.text
            // Setting the same text again fires the text watchers, so the counter reflects text
            // that is already present.
            editText.setText(currentText)
        }
    }

    /**
     * Checks whether provided length is within the defined scope.
     *
     * @param charactersLength
     * Character length to be tested
     * @return
     * `true` if the length is within the defined limits
     */
    fun isLengthValid(charactersLength: Int): Boolean {
        // A negative bound on either side turns off both checks. For example, with min 3 and max
        // 10, a length of 2 fails and lengths 3 to 10 pass.
        return if (minLengthRequired < 0 || maxLengthAllowed < 0) {
            true
        } else maxLengthAllowed >= charactersLength && minLengthRequired <= charactersLength
    }

    /**
     * Only the three child views are switched. The enabled state of this layout itself is left as
     * it was.
     */
    override fun setEnabled(enabled: Boolean) {
        subHeader.isEnabled = enabled
        editText.isEnabled = enabled
        counterView.isEnabled = enabled
    }

    /**
     * Set hint on [EditText] directly. Also set the correct typeface, so it will look
     * the same as [SubHeader] hint.
     */
    private fun setHintToEditText(hint: CharSequence?) {
        if (hint == null || hint.isEmpty()) {
            editText.hint = null
        } else {
            // apply typeface to the final hint
            val ss = SpannableString(hint.toString())
            // The span covers the whole hint, so all of it uses the condensed typeface.
            ss.setSpan(
                    TypefaceSpanEx(typeface),
                    0,
                    ss.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            editText.hint = ss
        }
    }

    /**
     * Set visible text to field.
     */
    @JvmOverloads
    fun setText(text: CharSequence?, showKeyboard: Boolean = false) {
        // normalize text
        val textNotNull = text ?: ""

        // apply text if changed
        if (textNotNull != editText.text.toString()) {
            // Once set, this stays true, so later calls that show the keyboard put the cursor at
            // the end of the text.
            textChanged = true
            editText.setText(textNotNull)
        }

        // handler selection of text
        if (showKeyboard) {
            ViewUtils.selectText(
                    editText,
                    if (textChanged) FocusSelection.END_OF_TEXT else FocusSelection.IGNORE)

        } else {
            // clear text selection - set cursor to end of the line
            editText.setSelection(editText.text.length, editText.text.length)
        }
    }

    /**
     * Get scale between top label and central hint.
     */
    fun getTextScale(): FloatArray {
        // get size of top label
        val boundsSubheader = Rect()
        val paint = Paint()
        paint.typeface = subHeader.typeface
        paint.textSize = subHeader.textSize
        // The top label is measured in upper case with its own paint. The central hint below is
        // measured as-is with the condensed typeface and the edit text size.
        paint.getTextBounds(hint.toString().uppercase(Locale.ROOT), 0, hint.length, boundsSubheader)

        // get size of central text
        val boundsLabel = Rect()
        paint.typeface = typeface
        paint.textSize = editText.textSize
        paint.getTextBounds(hint.toString(), 0, hint.length, boundsLabel)

        // count scale
        val scaleX = 1.0f * boundsLabel.width() / boundsSubheader.width()
        val scaleY = 1.0f * boundsLabel.height() / boundsSubheader.height()
        return floatArrayOf(scaleX, scaleY)
    }

    /**
     * Animate or clear [SubHeader] and [EditText] views (depending on current status
     * of [EditText]).
     *
     * @param animated if hint state change should be animated or not
     */
    fun updateHintState(animated: Boolean) {
        // check if hint should be animated
        if (!hintAnimated) {
            // Returns before the background and error coloring below, so that coloring only
            // happens when the hint is animated.
            subHeader.visibility = View.VISIBLE
            editText.visibility = View.VISIBLE
            return
        }

        // check if text is defined for current edit view
        val hasText = StringHelper.hasText(editText.text.toString())

        // check if edit text is currently focused
        val editIsFocused = editText.isFocused

        // manage sub-header label
        subHeader.isActivated = editIsFocused
        // With text present the hint sits above as the header. Without text it returns into the
        // edit text as its own hint.
        if (hasText) {
            if (subHeader.visibility != View.VISIBLE) {
                // show sub-header label
                val editViewFinal = editText
                val hintViewFinal = subHeader
                if (animated) {
                    // init start values
                    hintViewFinal.visibility = View.VISIBLE

                    // get desired rendering scale
                    val textScale = getTextScale()
                    val scaleStartX = textScale[0]
                    val scaleStartY = textScale[1]

                    // Starts the header over the edit text's left edge plus 4 dp. For example,
                    // with both lefts at 16 px and a density of 2, this gives 16 + 8 - 16 = 8 px.
                    val hintStartTranslationX = editViewFinal.left.toFloat() +
                            ScreenMetrics.dpToPixels(4f) -
                            hintViewFinal.left
                    hintViewFinal.translationX = hintStartTranslationX

                    // For example, an edit top of 40, an edit baseline of 30 and a header baseline
                    // of 12 give 40 + 30 - 24 = 46 px.
                    val hintStartTranslationY = editViewFinal.top +
                            editViewFinal.baseline -
                            (hintViewFinal.baseline + hintViewFinal.baseline)
                    hintViewFinal.translationY = hintStartTranslationY.toFloat()

                    hintViewFinal.scaleX = scaleStartX
                    hintViewFinal.scaleY = scaleStartY

                    // animate label up to its final position
                    ViewCompat.animate(hintViewFinal)
                            .translationX(0f)
                            .translationY(0f)
                            .scaleY(1f)
                            .scaleX(1f)
                            .setDuration(150L)
                            .setListener(null)
                            .setInterpolator(interpolator)
                            .start()
                } else {
                    hintViewFinal.visibility = View.VISIBLE
                }

                // also clear available hint in hidden edit-view
                setHintToEditText(null)
            }
        } else {
            // remove sub-label
            if (subHeader.visibility == View.VISIBLE) {
                // remove sub-header label
                val editViewFinal = editText
                val hintViewFinal = subHeader
                if (animated) {
                    // get desired rendering scale
                    val textScale = getTextScale()

                    // set start animation values
                    hintViewFinal.scaleX = 1f
                    // The hide animation reverses the show animation: it starts from rest and ends
                    // at the same offsets and scale the show animation starts from.
                    hintViewFinal.scaleY = 1f
                    val hintEndTranslationX = editViewFinal.left.toFloat() +
                            ScreenMetrics.dpToPixels(4f) -
                            hintViewFinal.left
                    // In this animated branch neither the header's visibility nor the edit text
                    // hint is changed here.
                    hintViewFinal.translationX = 0f
                    val hintEndTranslationY = (editViewFinal.top +
                            editViewFinal.baseline -
                            (hintViewFinal.baseline + hintViewFinal.baseline)).toFloat()
                    hintViewFinal.translationY = 0f

                    // animate label down into the edit view
                    ViewCompat.animate(hintViewFinal)
                            .translationX(hintEndTranslationX)
                            .translationY(hintEndTranslationY)
                            .scaleX(textScale[0])
                            .scaleY(textScale[1])
                            .setDuration(150L)
                            .setListener(AnimationEndCallback(this, 0))
                            .setInterpolator(interpolator)
                            .start()

                } else {
                    // INVISIBLE rather than GONE keeps the header's space, so the edit text does
                    // not shift.
                    hintViewFinal.visibility = View.INVISIBLE

                    // apply hint to edit view
                    setHintToEditText(hint)
                }
            }
        }

        // replace background of the edit view by its own copy (only once)
        val backgroundDrawable = editText.background
        if (backgroundDrawable != null && !backgroundReconstructed) {
            // Throws if the background has no constant state. The copy is made only once per view,
            // guarded by backgroundReconstructed.
            val newDrawable = backgroundDrawable.constantState!!.newDrawable()
            if (backgroundDrawable is DrawableContainer) {
                val newState = newDrawable.constantState!!
                val fallbackLogger: ILogger = LoggerDefault
                var stateApplied = false

                // fetch hidden setter of the container state (only once)
                if (!setConstantStateMethodFetched) {
                    try {
                        val method = DrawableContainer::class.java.getDeclaredMethod(
                                "setConstantState",
                                DrawableContainer.DrawableContainerState::class.java)
                        setConstantStateMethod = method
                        method.isAccessible = true
                    } catch (e: NoSuchMethodException) {
                        val category = LogCategory.GENERAL
                        if (category.minPriority.value <= 6) {
                            (Logger.logger ?: fallbackLogger).logE(
                                    Logger.getTag(category, null),
                                    "Could not fetch setConstantState(). Oh well.",
                                    e)
                        }
                    }
                    // Marked as fetched even when the lookup failed, so the reflective lookup runs
                    // at most once per view. Later calls go straight to the fallback below.
                    setConstantStateMethodFetched = true
                }

                // apply state of the new drawable to the current container
                val method = setConstantStateMethod
                if (method != null) {
                    try {
                        method.invoke(backgroundDrawable, newState)
                        stateApplied = true
                    } catch (e: Exception) {
                        val category = LogCategory.GENERAL
                        if (category.minPriority.value <= 6) {
                            (Logger.logger ?: fallbackLogger).logE(
                                    Logger.getTag(category, null),
                                    "Could not invoke setConstantState(). Oh well.",
                                    e)
                        }
                    }
                }
                // Stays false when the container state could not be replaced, which sends control
                // to the fallback below.
                backgroundReconstructed = stateApplied
            }

            // fallback: set the copy directly as a new background
            if (!backgroundReconstructed) {
                ViewUtils.setBackgroundKeepPadding(editText, newDrawable)
                // Set after either path, so later hint updates never rebuild the background again.
                backgroundReconstructed = true
            }
        }

        // handler error status coloring
        val background = editText.background
        if (background != null) {
            // The first match wins: an explicit error, then an invalid length, then focus. Only a
            // field that is valid and unfocused has its filter cleared.
            if (StringHelper.hasText(editText.error)) {
                // set error background color
                background.colorFilter = ColorUtils.createColorFilter(
                        ColorPalette.error, PorterDuff.Mode.SRC_IN)
            } else if (!isLengthValid(charactersNumber)) {
                background.colorFilter = ColorUtils.createColorFilter(
                        ColorPalette.error, PorterDuff.Mode.SRC_IN)
            } else if (editText.hasFocus()) {
                background.colorFilter = ColorUtils.createColorFilter(
                        ColorPalette.highlight, PorterDuff.Mode.SRC_IN)
            } else {
                background.clearColorFilter()
                editText.refreshDrawableState()
            }
        }
    }

    companion object {

        const val DEFAULT_VALUE = 0

        /** The length the counter shows: [charactersNumber] of [layout]. */
        @JvmStatic
        fun countCharacters(layout: InputTextLayout): Int = layout.charactersNumber

        /** Sets [hint] on the edit text of [layout], as [setHintToEditText] does. */
        @JvmStatic
        fun applyHint(layout: InputTextLayout, hint: CharSequence?) = layout.setHintToEditText(hint)
    }
}
