package com.dradenia.android.library.androidCore.ui.listTools

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.res.use
import app.cache3.FitMode
import app.cache3.ImageLoader
import app.cache3.ImageLoaderHolder
import app.colors.Badge
import app.colors.ButtonStyle
import app.colors.ColorPalette
import app.colors.ColorUtils
import app.colors.IconBuilder
import app.common.ResourceStrings.getColorStateList
import app.common.ResourceStrings.getDimensionPixelSize
import app.common.ResourceStrings.getString
import app.listitem.ListItemParams
import app.logging.Logger
import app.net.HtmlTextUtils
import app.styles.Styleables
import listeners.ImageCheckedChangeListener as CheckedChangeListener
import app.ui4.ViewUtils
import app.ui7.BitmapImageParams
import app.ui7.ResourceImage
import app.ui7.TintedDrawablePainter
import app.drawing.tintDrawable
import app.drawing.bitmapToDrawable
import app.util5.isTextVisible
import views.setVisibleOrGone
import views.gone
import androidx.core.view.isGone
import androidx.core.view.isVisible
import views.visible
import com.dradenia.android.library.androidCore.ui.views.ImageButtonCheckable
import com.dradenia.gis.t4gis.R
import java.security.InvalidParameterException

/**
 * Inner content for common list items.
 *
 * ┌────────────────────────────────────┐
 * │  IMG   [ Top ]                     │
 * │   [       | Bottom |           ]  │
 * └────────────────────────────────────┘
 *
 */
class ListItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Checkable {

    companion object {
        /**
         * Indicates the view is in checked state.
         */
        @JvmField val checkedStateSet = intArrayOf(android.R.attr.state_checked)

        /**
         * Convert passed text view into layout suppressing extra padding on
         * top and bottom, but forcing to exact defined line size.
         */
        private fun applyTextLineSpacing(view: ListItemView, textView: TextView, lineSpacingPx: Int) {
            // remove extra padding that phone add to line spacing
            textView.includeFontPadding = false
            // get used fonts metrics
            val metrics = textView.paint.fontMetricsInt
            // apply custom line spacing
            textView.setLineSpacing(
                (lineSpacingPx - metrics.descent + metrics.ascent).toFloat(), 1f
            )

            // check if the view is "aligned" to device's pixels
            val topModulo = (metrics.ascent % 1 + 1) % 1
            val bottomModulo = (1 - metrics.descent % 1) % 1
            // Pad the text if necessary so that it aligns up to pixels on the device
            textView.setPadding(
                textView.paddingLeft, textView.paddingTop + topModulo,
                textView.paddingRight, textView.paddingBottom + bottomModulo
            )
        }

        /**
         * Companion values are resolved once, when the companion is first used, without the view's
         * context.
         */
        private val iconLeftPadding = getDimensionPixelSize(R.dimen.component_lists_icon_left_padding)
        private val rightPadding = getDimensionPixelSize(R.dimen.component_lists_right_padding)
        private val avatarPaddingEnd = getDimensionPixelSize(R.dimen.component_lists_avatar_padding_end)
        private val textLeftPadding = getDimensionPixelSize(R.dimen.component_lists_text_left_padding)

        // icon parameters
        private val iconWidth = getDimensionPixelSize(R.dimen.component_icon_width)
        private val iconBigWidth = getDimensionPixelSize(R.dimen.component_icon_big_width)
        private val iconWideWidth = getDimensionPixelSize(R.dimen.component_lists_icon_width_wide)
        private val avatarWidth = getDimensionPixelSize(R.dimen.component_lists_avatar_width)

        // view parameters
        private val singleLineHeight = getDimensionPixelSize(R.dimen.component_lists_single_line_height)
        private val singleLineWithAvatarHeight = getDimensionPixelSize(R.dimen.component_lists_single_line_with_avatar_height)
        private val twoLineHeightSlim = getDimensionPixelSize(R.dimen.component_lists_two_line_height_slim)
        private val twoLineHeightSlimDefault = getDimensionPixelSize(R.dimen.component_lists_two_line_height_slim)
    }

    // PROPERTIES

    /**
     * Current checked state.
     */
    private var checked = false

    /**
     * Padding at start of the view.
     */
    var innerPaddingStart = iconLeftPadding

    /**
     * Padding at end of the view.
     */
    var innerPaddingEnd = rightPadding

    /**
     * Position of text views in the list.
     */
    var keyline = textLeftPadding

    /**
     * Primary text displayed in list.
     */
    private var textPrim: CharSequence = ""
    /**
     * Primary text minimal height (given by font size).
     */
    private var textPrimMinHeight = getDimensionPixelSize(R.dimen.component_lists_text_view_height_prim)

    /**
     * Text secondary text displayed in list.
     */
    private var textSec: CharSequence = ""
    /**
     * Secondary text minimal height (given by font size).
     */
    private var textSecMinHeight = getDimensionPixelSize(R.dimen.component_lists_text_view_height_sec)

    /**
     * Display mode of the item, defines visibility and size of the main icon
     * (0 = no icon, 1 = icon, 2 = big icon, 3 = wide icon).
     */
    var displayMode = 1
        set(value) {
            // Changing the mode does not re-apply the stored icon drawable; setIcon must be called
            // again for a newly shown image.
            field = value

            val imgMainShow = {
                // show main image view
                mainImage.visible(null)
            }

            // modify alignment to content
            when (field) {
                1 -> {
                    val mainParams = mainImage.layoutParams as ConstraintLayout.LayoutParams
                    mainParams.width = iconWidth
                    mainParams.height = iconWidth

                    imgMainShow()
                }

                2 -> {
                    val mainParams = mainImage.layoutParams as ConstraintLayout.LayoutParams
                    mainParams.width = iconBigWidth
                    mainParams.height = iconBigWidth

                    imgMainShow()
                }

                3 -> {
                    val mainParams = mainImage.layoutParams as ConstraintLayout.LayoutParams
                    mainParams.width = wideIconWidth
                    mainParams.height = avatarHeight

                    // Only mode 3 writes keyline; the other modes leave whatever value it
                    // currently holds.
                    keyline = getDimensionPixelSize(R.dimen.component_lists_text_left_padding_wide)
                    imgMainShow()
                }

                else -> {
                    // hide main image view
                    mainImage.gone(null)
                }
            }

            // check keyline with given mode
            checkKeyline()
        }

    /**
     * Width in case we wide icon mode.
     */
    private val wideIconWidth = iconWideWidth

    /**
     * Get height of the avatar (list with avatar)
     */
    private val avatarHeight = avatarWidth

    /**
     * Collection of checkable views from current view from. Helps with
     * synchronize check states.
     */
    private val checkableViews = ArrayList<Checkable>()

    /**
     * Defines if list view is multiline (title and subtitle) or not.
     */
    @JvmField var multiline = false

    /**
     * Padding at top of the view.
     */
    var innerPaddingTop = 0

    /**
     * Padding at bottom of view view.
     */
    var innerPaddingBottom = 0

    /**
     * Move icon to the start position.
     */
    private var iconAlignStart = false

    /**
     * Icon that is set for icon view.
     */
    private var iconDrawable: Drawable? = null

    /**
     * List of colors for icon color
     */
    private var iconColorList: ColorStateList? = null

    /**
     * Icon color tint.
     */
    private var iconColor = 0

    /**
     * Inflation must run before the findViewById initializers below, which execute in declaration
     * order.
     */
    init {
        // inflate content
        View.inflate(getContext(), R.layout.view_list_item_inner_base, this)
    }

    // VIEWS

    // image views
    @JvmField
    val edgeImage: ImageView = findViewById(R.id.image_view_edge)
    private val mainImage: ImageView = findViewById(R.id.image_view_main)

    // areas where user can initiate drag action
    private val dragArea: View = findViewById(R.id.view_drag_area)

    // vertical guideline for icons
    private val iconGuideline: Guideline = findViewById(R.id.guideline_icons)

    // text views
    private val primaryText: TextView = findViewById(R.id.text_view_top)
    private val secondaryText: TextView = findViewById(R.id.text_view_bottom)

    // other related views
    private val titleInfoText: TextView = findViewById(R.id.text_view_top_right)
    private val dividerEnd: View = findViewById(R.id.divider_end)
    private val menuButton: ImageButtonCheckable = findViewById(R.id.image_button_menu)
    private val rightCheckBox: CheckBox = findViewById(R.id.check_box_right)

    // frame for bottom extra item(s)
    val extraFrame: FrameLayout = findViewById(R.id.frame_layout_extra)

    /**
     * Runs after all view references are resolved, so setters below can touch them.
     */
    init {
        // collect checkable views
        (0 until childCount).map { getChildAt(it) }.forEach {
            // collect checkable views
            collectCheckables(it)
        }

        // load attributes
        if (attrs != null) {
            // Indices passed to the typed array are positions within Styleables.LIST_ITEM_VIEW, so
            // they must follow that array's order. The block only runs when the view is inflated
            // with attributes.
            context.obtainStyledAttributes(attrs, Styleables.LIST_ITEM_VIEW).use {
                // load primary text
                textPrim = it.getString(11).orEmpty()
                // Only a positive size replaces the default minimal height; a missing attribute
                // (-1) or 0 keeps the dimension resource value.
                it.getDimensionPixelSize(12, -1)
                    .takeIf { it > 0 }?.let { textPrimMinHeight = it }
                // Resource id 0 means no style was given, so the text keeps its layout appearance.
                it.getResourceId(13, 0)
                    .takeIf { it > 0 }?.let { setTextPrimStyle(it) }

                // load secondary text
                textSec = it.getString(8).orEmpty()
                it.getDimensionPixelSize(9, -1)
                    .takeIf { it > 0 }?.let { textSecMinHeight = it }
                it.getResourceId(10, 0)
                    .takeIf { it > 0 }?.let { setTextSecStyle(it) }

                // view display params
                multiline = it.getBoolean(5, multiline)
                // Assigning runs the displayMode setter, which sizes the main image and may
                // overwrite keyline for mode 3. The keyline attribute is read afterwards, so an
                // explicit keyline wins over the wide-mode default.
                displayMode = it.getInt(0, displayMode)
                innerPaddingStart = it.getDimensionPixelSize(7, innerPaddingStart)
                innerPaddingEnd = it.getDimensionPixelSize(6, innerPaddingEnd)
                // XML padding is copied here because updateLayout later calls setPadding with
                // these inner values. That call replaces the real padding, with start always 0.
                innerPaddingTop = paddingTop
                innerPaddingBottom = paddingBottom
                keyline = it.getDimensionPixelSize(4, keyline)
                iconAlignStart = it.getBoolean(1, iconAlignStart)

                // load icon from resources
                it.getResourceId(2, -1).takeIf { it != -1 }
                    ?.let { iconResId ->
                    iconDrawable = IconBuilder().apply {
                        iconRes = if (iconResId != 0) iconResId else R.drawable.var_empty
                    }.build()
                }

                // A color state list takes precedence; the single color is read only when no list
                // is defined for the same attribute.
                iconColorList = it.getColorStateList(3)
                iconColor = if (iconColorList == null) {
                    it.getColor(3, iconColor)
                } else {
                    iconColor
                }
            }
        }

        // set sample texts if view is in editor mode
        if (isInEditMode) {
            textPrim = "Text primary"
            textSec = "Text secondary, may be looooong."
        }

        // set line spacing, most suggested likes to have ABSOLUTE_SP spacing mode
        applyTextLineSpacing(this, primaryText, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24f, Resources.getSystem().displayMetrics).toInt())
        // Line spacing is set in sp from system metrics: 24 for the primary text, 20 for the
        // secondary and info texts. The extra spacing is the target minus the font height (descent
        // - ascent). E.g. ascent -19 and descent 5 give a 24 px font, so a 24 px target adds 0 and
        // a 20 px target adds -4.
        applyTextLineSpacing(this, secondaryText, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, Resources.getSystem().displayMetrics).toInt())
        applyTextLineSpacing(this, titleInfoText, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, Resources.getSystem().displayMetrics).toInt())

        // call main setup
        displayMode = displayMode
        setIconDrawableInternal(iconDrawable)
        setMultiline(multiline)
        setTextPrim(textPrim)
        setTextSec(textSec)
        setTitleInfo("")

        // empty extra frame
        setBottomExtra(null)

        // disable extra views
        menuButton.checkedColor = 0
        menuButton.setOnCheckedChangeListener(null)
        menuButton.gone(null)

        // finish view
        checkKeyline()
        // setCheckable changes the right check box visibility without re-laying out. The second
        // checkKeyline picks that up for the end padding.
        setCheckable(false)
        // Pushes the initial state to all collected checkables and re-applies primary text
        // coloring.
        setChecked(checked)
        checkKeyline()
    }

    // ******************************************
    // ******************* BASIC ****************
    // ******************************************

    /**
     * Set common content of main view.
     */
    private fun setIconDrawableInternal(newDrawable: Drawable?) {
        // store local drawable
        iconDrawable = newDrawable

        // apply basic setup
        if (isIconMode()) {
            // The drawable reaches the image only in icon modes, but it is stored in iconDrawable
            // in every mode.
            mainImage.apply {
                setImageDrawable(newDrawable)
                // Skips state transition animations so the new icon shows the current state
                // immediately.
                drawable?.jumpToCurrentState()
            }
        }

        // final update
        iconColorList?.let { setIconColorList(it) } ?: setIconColor(iconColor)

        // finish view
        checkKeyline()
    }

    /**
     * Set custom icon for view view. Method may be called after
     * view creation as well as inflating.
     */
    private fun setIconUriInternal(url: String) {
        // apply source
        if (isIconMode()) {
            // Loading from a url or uri only happens in icon modes.
            ImageLoader.load2(
                ImageLoaderHolder.get(), url, mainImage, null, 0, 0, FitMode.FIT_INSIDE, 0x5C
            )
        }

        // final update
        iconColorList?.let { setIconColorList(it) } ?: setIconColor(iconColor)

        // finish view
        checkKeyline()
    }

    // ******************************************
    // ****************** CALLBACK **************
    // ******************************************

    /**
     * Callback from state change.
     */
    override fun drawableStateChanged() {
        // Runs on every drawable state change, including checked via onCreateDrawableState, to
        // pick the icon color for the current state.
        super.drawableStateChanged()

        // check if icon color state list must be applied
        iconColorList?.let { colorList ->
            // no icon is displayed in this mode
            if (displayMode == 0) {
                // In mode 0 the icon is hidden, so no color is applied.
                return
            }

            // apply color list
            setIconColor(colorList.getColorForState(drawableState, iconColor))
        }
    }

    /**
     * Get accessor to extra area in bottom of item view. Note that if you do anything
     * with this container consider [show] and/or [hide] methods to keep this
     * container visible state consistent. For simple setup use [setBottomExtra] method.
     */
    fun getBottomExtra() = extraFrame

    /**
     * Get menu item button on the right side of the view.
     */
    fun getMenuItem(): ImageButtonCheckable = menuButton

    /**
     * Get width (in pixels) of aligned text-view.
     */
    fun getTextViewWidth() = primaryText.width

    fun getLeftViewsForDragDrop(): Array<View> = arrayOf(dragArea)

    /**
     * Get checked state of global check box view of the item.
     */
    override fun isChecked(): Boolean {
        return checked
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        mainImage.drawable?.jumpToCurrentState()
    }

    /**
     * One extra slot is reserved so mergeDrawableStates has room to add state_checked.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            View.mergeDrawableStates(drawableState, checkedStateSet)
        }
        return drawableState
    }

    /**
     * An EXACTLY height is kept untouched. Otherwise the minimal height comes from the display
     * mode and whether both texts are shown.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // respect exactly defined height
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        if (mode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // get minimal height by visible text-views
        val numOfVisible = if (!primaryText.isGone && !secondaryText.isGone) {
            if (displayMode == 0) {
                twoLineHeightSlimDefault
            } else {
                twoLineHeightSlim
            }
        } else {
            when (displayMode) {
                0 ->
                    singleLineHeight
                else ->
                    singleLineWithAvatarHeight
            }
        }

        // check if needs multiline
        val parentHeight = if ((multiline && !secondaryText.isGone) || this.extraFrame.childCount > 0) {
            // Multiline items with a visible secondary text, or items with extra content, may
            // grow. The spec carries the larger of the requested and minimal height, e.g.
            // requested 40 and minimal 72 give 72. Its mode is UNSPECIFIED.
            val desiredHeight = MeasureSpec.getSize(heightMeasureSpec)
            val newHeight = if (desiredHeight >= numOfVisible) {
                desiredHeight
            } else {
                numOfVisible
            }
            MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.UNSPECIFIED)
        } else {
            // Single-line items without extra content are forced to exactly the minimal height.
            MeasureSpec.makeMeasureSpec(numOfVisible, MeasureSpec.EXACTLY)
        }

        // call method with given measures
        super.onMeasure(widthMeasureSpec, parentHeight)
    }

    // ******************************************
    // **************** HEPLER METHOD ***********
    // ******************************************

    /**
     * Update inner views location.
     */
    private fun updateLayout() {
        // set post with cut to keyline
        iconGuideline.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                guideBegin = when {
                    // Texts start at keyline when an icon is shown or iconAlignStart is set.
                    // Without an icon they start right at innerPaddingStart.
                    iconAlignStart || displayMode != 0 -> keyline
                    else -> innerPaddingStart
                }
            }
        }

        // reduce end padding in case of visible right views
        val rightPadding = if (menuButton.isVisible || rightCheckBox.isVisible) {
            // A visible menu button or check box takes over part of the end padding. The result is
            // clamped at 0, e.g. an end padding of 16 with a reduction of 24 gives 0, not -8.
            avatarPaddingEnd
        } else {
            0
        }
        // Start padding is 0 here because the start offset is carried by the main image margin and
        // the guideline.
        setPadding(
            0, innerPaddingTop,
            // set adaption to end padding
            (innerPaddingEnd - rightPadding)
                .let { if (it < 0) 0 else it },
            innerPaddingBottom
        )

        // apply new start margin to main image
        (mainImage.layoutParams as ViewGroup.MarginLayoutParams).marginStart = innerPaddingStart

        // update text-views
        secondaryText.also {
            // The primary minimal height is applied only when the secondary text is visible, so a
            // single text line is not padded to the two-line size.
            if (it.isVisible) {
                primaryText.minHeight = textPrimMinHeight
            } else {
                primaryText.minHeight = 0
            }
            it.minHeight = textSecMinHeight
        }
    }

    /**
     * Walks the whole hierarchy recursively. It is called only from init, so views added later,
     * e.g. through setBottomExtra, are not synced by setChecked.
     */
    private fun collectCheckables(view: View) {
        if (view is Checkable) {
            checkableViews.add(view)
        }

        if (view is ViewGroup) {
            (0 until view.childCount).forEach {
                collectCheckables(view.getChildAt(it))
            }
        }
    }

    private fun isIconMode(): Boolean {
        return when (displayMode) {
            1 -> true
            2 -> true
            3 -> true
            else -> false
        }
    }

    // ******************************************
    // ***************** APPLY ******************
    // ******************************************

    fun checkKeyline() {
        when (displayMode) {
            1, 2, 3 -> {
                // In icon modes keyline must leave room for an icon of iconWidth after the start
                // padding. E.g. keyline 72, icon 24 and padding 16 pass, since 48 >= 16. iconWidth
                // is used here for every icon mode.
                if (keyline - iconWidth < innerPaddingStart) {
                    Logger.logWarning("keyline $keyline value is to small, icon: $iconWidth, innerPadding: $innerPaddingStart")
                    // When the check fails, only a log entry is written and updateLayout is
                    // skipped, so padding and guideline keep their previous values.
                    return
                }
            }
            else -> {
                if (keyline < innerPaddingStart) {
                    Logger.logWarning("keyline $keyline value is to small, innerPadding: $innerPaddingStart")
                    return
                }
            }
        }

        // finally update layout
        updateLayout()
    }

    // ******************************************
    // ******************* PUBLIC ***************
    // ******************************************

    /**
     * Set specific [badge] to the view view.
     */
    fun setBadge(badge: Badge) {
        // Clearing the overlay removes any previously attached badge along with other overlay
        // content before the new one is attached.
        with(primaryText) {
            // clear all previous drawable
            overlay.clear()

            // set final drawable
            Badge.attachToView(badge, this, ButtonStyle.DEFAULT, 4)
        }
    }

    fun setBottomExtra(view: View?) {
        extraFrame.apply {
            ViewUtils.unbindViews2(this, false)
            if (view != null) {
                // A view without its own layout params gets full width and wrap-content height.
                addView(view, view.layoutParams ?: ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
                ))
                // Visibility follows content, which onMeasure relies on through the frame's child
                // count.
                visible(null)
            } else {
                gone(null)
            }
        }
        checkKeyline()
    }

    /**
     * Request extra to be full width so that it aligns to view's start and end margins
     */
    fun setBottomExtraFullWidth() {
        (mainImage.layoutParams as ConstraintLayout.LayoutParams).bottomToTop = extraFrame.id
        (extraFrame.layoutParams as ConstraintLayout.LayoutParams).leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
    }

    /**
     * Allow user to select views. When set as checkable, global [CheckBox] will be displayed.
     */
    fun setCheckable(checkable: Boolean) {
        rightCheckBox.apply {
            if (checkable) visible(null) else gone(null)
        }
    }

    /**
     * Set checked state for global check box.
     */
    override fun setChecked(isChecked: Boolean) {
        // set local checked state
        checked = isChecked

        // apply to local collection
        checkableViews.forEach {
            it.isChecked = checked
        }

        // Re-applies the primary text so its checked coloring matches the new state.
        setTextPrim(textPrim)

        // apply changes
        refreshDrawableState()
        invalidate()
    }

    /**
     * Set visibility of right divider.
     */
    fun setDividerEndVisibility(visibility: Int) {
        dividerEnd.visibility = visibility
    }

    /**
     * Set custom drawable symbol for left column of item view.
     */
    fun setEdgeSymbol(symbol: Drawable) {
        // apply symbol
        edgeImage.apply {
            setImageDrawable(symbol)
            visible(null)
        }
    }

    /**
     * The int is a color, wrapped in a ColorDrawable, not a drawable resource id.
     */
    fun setEdgeSymbol(symbol: Int) {
        setEdgeSymbol(ColorDrawable(symbol))
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        ViewUtils.applyToViews(this, enabled, false)
    }

    /**
     * Set custom icon as image resource, bitmap, drawable, image params or uri, as string.
     *
     * @param iconSource accepted types [Int], [Bitmap], [Drawable], [ResourceImage],
     *      [TintedDrawablePainter], [BitmapImageParams] with bitmap, [String] with url
     *      or [Uri] with uri
     *      or null if no icon
     */
    fun setIcon(iconSource: Any?) {
        // Unsupported types throw InvalidParameterException. A resource id of 0 maps to var_empty,
        // and null clears the icon.
        when (iconSource) {
            is Int ->
                setIconDrawableInternal(IconBuilder().apply {
                    iconRes = if (iconSource != 0) iconSource else R.drawable.var_empty
                }.build())

            is Bitmap ->
                setIconDrawableInternal(bitmapToDrawable(iconSource, null))

            is Drawable ->
                setIconDrawableInternal(iconSource)

            is String ->
                setIconUriInternal(iconSource)

            is Uri ->
                setIconUriInternal(iconSource.toString())

            is ResourceImage -> {
                val imageRes = iconSource.resId
                setIconDrawableInternal(IconBuilder().apply {
                    iconRes = if (imageRes != 0) imageRes else R.drawable.var_empty
                }.build())
            }

            is TintedDrawablePainter ->
                setIconDrawableInternal(iconSource.drawable)

            is BitmapImageParams ->
                setIconDrawableInternal(bitmapToDrawable(iconSource.bitmap, null))

            null -> setIconDrawableInternal(null)

            else -> throw InvalidParameterException("Unsupported type of image $iconSource")
        }
    }

    /**
     * Add special clickable to icon action that will be disconnected from default
     * view clickable action
     */
    fun setIconClickable(onClick: (View) -> Unit) {
        with(mainImage) {
            ViewUtils.applyRippleBackground(this)
            setOnClickListener { onClick(it) }
        }
    }

    /**
     * Set tint color for common inner content image view.
     */
    fun setIconColor(icon: Int) {
        // store local color
        iconColor = icon

        // normalize color, in case used color has no value
        val tempColor = if (icon == 0 || Color.alpha(icon) == 0) {
            // A color with zero alpha is treated as no tint, so the color filter is cleared
            // instead of tinting transparently.
            0
        } else {
            icon
        }

        // check display mode
        if (isIconMode()) {
            // proceed only if some drawable is set
            mainImage.apply {
                // Tinting only happens when a drawable is set; otherwise only iconColor is stored
                // for later.
                if (drawable != null) {
                    // check if color is set
                    if (tempColor == 0) {
                        colorFilter = null
                    } else {
                        // set tint as any other icon
                        setImageDrawable(tintDrawable(mainImage.drawable, tempColor))
                    }
                }
            }
        }
    }

    /**
     * Set tint color list for common inner content image view.
     */
    fun setIconColorList(icon: ColorStateList?) {
        // store local value
        iconColorList = icon

        // proceed only if icon is visible
        if (isIconMode()) {
            // proceed only if some drawable is set
            mainImage.apply {
                // Requires mainImage to be an AppCompatImageView in the inflated layout; otherwise
                // the cast throws.
                if (drawable != null) {
                    (this as AppCompatImageView).imageTintList = icon
                }
            }
        }

        // apply drawable states than
        refreshDrawableState()
    }

    /**
     * Add special clickable to left column action that will be disconnected from default
     * view clickable action
     */
    fun setLeftAreaClickable(action: () -> Unit) {
        with(dragArea) {
            ViewUtils.applyRippleBackground(this)
            setOnClickListener { action() }
        }
    }

    /**
     * Set menu item on the right side of this view with icon from resources.
     *
     * @param iconResId resource id for image view. If 0 is defined, empty icon is used.
     */
    fun setMenuItem(@DrawableRes iconResId: Int, onClick: (View) -> Unit) {
        setMenuItem(IconBuilder().apply {
            iconRes = if (iconResId != 0) iconResId else R.drawable.var_empty
            tintList = getColorStateList(R.color.color_on_background_sel)
        }.build(), View.OnClickListener { onClick(it) })
    }

    /**
     * Set menu item on the right side of this view with icon from resources.
     *
     * @param iconResId resource id for image view. If 0 is defined, empty icon is used.
     */
    fun setMenuItem(@DrawableRes iconResId: Int, onClick: View.OnClickListener?) {
        setMenuItem(IconBuilder().apply {
            iconRes = if (iconResId != 0) iconResId else R.drawable.var_empty
            tintList = getColorStateList(R.color.color_on_background_sel)
        }.build(), onClick)
    }

    /**
     * Set specific background color for menu item. Note that you need to provide
     * solid color, otherwise it may take over ripple effect.
     */
    fun setMenuItemBgColor(@ColorInt color: Int) {
        // The background replaces the button's ripple unless a solid color is given.
        menuButton.setBackgroundColor(color)
    }

    /**
     * Disable / enable menu item.
     * This change only state of item but not it's visibility.
     */
    fun setMenuItemEnabled(enabled: Boolean) {
        menuButton.isEnabled = enabled
    }

    /**
     * Set current drop down image view to use more place.
     */
    fun setMenuItemSizeHuge() {
        val p = getDimensionPixelSize(R.dimen.image_view_icon_huge_padding)
        menuButton.setPadding(p, p, p, p)
        // apply keyline to properly show new image
        checkKeyline()
    }

    /**
     * Set normal size for specific image button.
     */
    fun setMenuItemSizeNormal() {
        val p = getDimensionPixelSize(R.dimen.image_view_icon_padding)
        menuButton.setPadding(p, p, p, p)
        // apply keyline to properly show new image
        checkKeyline()
    }

    /**
     * Set state of view, if it contains two lines or if it's single-line.
     *
     * @param isMultiline is TRUE if view should display two text views
     */
    @JvmOverloads
    fun setMultiline(
        isMultiline: Boolean,
        multiPrimMaxLines: Int = Int.MAX_VALUE,
        multiSecMaxLines: Int = Int.MAX_VALUE
    ) {
        if (isMultiline) {
            setMultiline(multiPrimMaxLines, multiSecMaxLines)
        } else {
            setSingleLine()
        }
    }

    /**
     * Set view as multi-line.
     *
     * @param forceIconCenter if TRUE, left / main icon is forced to be centered vertically,
     *  no matter other circumstances
     */
    fun setMultiline(
        primMaxLines: Int = Int.MAX_VALUE,
        secMaxLines: Int = Int.MAX_VALUE,
        forceIconCenter: Boolean = false
    ) {
        // set multiline state
        multiline = true

        // adapt max lines text
        primaryText.apply { maxLines = primMaxLines }
        secondaryText.apply { maxLines = secMaxLines }

        // set icon position related to content / app state
        when {
            // icons will be centered vertical
            forceIconCenter -> {
                // verticalBias 0.5 centers the icons; 0.0 pins them to the top next to the first
                // text line.
                edgeImage.apply { (layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.5f }
                mainImage.apply { (layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.5f }
            }
            // icons will use top alignment as default
            else -> {
                edgeImage.apply { (layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.0f }
                mainImage.apply { (layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.0f }
            }
        }

        // refresh keyline
        checkKeyline()
    }

    /**
     * Set real click listener to view view.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)

        // apply ripple background to the clickable view
        if (l != null) {
            // The ripple is applied only when a listener is set; passing null later does not
            // remove it.
            ViewUtils.applyRippleBackground(this)
        }
    }

    /**
     * Set real long click listener to view view.
     */
    override fun setOnLongClickListener(l: OnLongClickListener?) {
        super.setOnLongClickListener(l)

        // apply ripple background to the clickable view
        if (l != null) {
            ViewUtils.applyRippleBackground(this)
        }
    }

    /**
     * Displays image and ImageButton glyph as Checkable, which can be checked and unchecked.
     */
    fun setRightAsToggle(
        img: Int,
        checked: Boolean,
        checkListener: CheckedChangeListener
    ) {
        menuButton.apply {
            setImageResource(img)
            checkedColor = ColorPalette.highlightBackground
            setImageTintList(getColorStateList(R.color.color_on_background_sec_sel_ch))
            // The listener is detached while setting the initial state, so the call does not fire
            // checkListener.
            setOnCheckedChangeListener(null)
            setChecked(checked)
            setOnCheckedChangeListener(checkListener)
            visible(null)
        }

        // apply keyline
        checkKeyline()
    }

    /**
     * Set current view to single-line list items.
     */
    fun setSingleLine() {
        // set state
        multiline = false

        // adapt icons position
        edgeImage.apply { (layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.5f }
        mainImage.apply { (layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.5f }

        // limit number of lines
        with(primaryText) { maxLines = 1 }
        with(secondaryText) { maxLines = 1 }

        // apply keyline
        checkKeyline()
    }

    /**
     * Set text that is displayed in primary text view.
     */
    fun setTextPrim(text: CharSequence) {
        // store local value
        textPrim = text

        // apply to view
        val txt = if (rightCheckBox.isVisible || !checked) {
            text
        } else {
            // selected
            ColorUtils.toColoredText(text)
        }

        primaryText.apply {
            setText(txt)
            // Visibility follows text content, and onMeasure uses it to choose between single and
            // two-line height.
            setVisibleOrGone(isTextVisible(textPrim), null)
        }

        // apply new keyline
        checkKeyline()
    }

    /**
     * Set custom style for primary text.
     *
     * @param style    style resource ID
     */
    fun setTextPrimStyle(style: Int) {
        primaryText.setTextAppearance(style)
    }

    /**
     * Set text that is displayed in secondary text view.
     */
    fun setTextSec(text: CharSequence) {
        // store local value
        textSec = text

        // apply to view
        secondaryText.apply {
            when (text) {
                is String ->
                    if (HtmlTextUtils.isHtml(text)) {
                        setText(HtmlTextUtils.fromHtml(textSec as String))
                    } else {
                        setText(textSec)
                    }

                else ->
                    setText(textSec)
            }

            setVisibleOrGone(isTextVisible(textSec), null)
        }

        // apply new keyline
        checkKeyline()
    }

    /**
     * Set custom style for secondary text.
     *
     * @param style    style resource ID
     */
    fun setTextSecStyle(style: Int) {
        secondaryText.setTextAppearance(style)
    }

    /**
     * Set configuration of secondary text view.
     *
     * @param maxLines    maximum lines for text view
     * @param truncate  location of ellipsize, may be
     * [TextUtils.TruncateAt.END]
     */
    fun setTextSecStyle(maxLines: Int, truncate: TextUtils.TruncateAt) {
        secondaryText.apply {
            setMaxLines(maxLines)
            setEllipsize(truncate)
        }
    }

    /**
     * Set information text placed in the right corner of item.
     *
     * @param text text to display
     */
    fun setTitleInfo(text: CharSequence) {
        titleInfoText.apply {
            setText(text)
            setVisibleOrGone(isTextVisible(getText()), null)
        }
    }

    /**
     * Convert some raw item to layout by directly specifying parameters.
     */
    fun setupFromItem(item: ListItemParams) {
        // store source item into tag
        tag = item

        // setups items disposition
        setTextPrim(ViewUtils.toCharSequenceDefault(item.title))
        setTextSec(ViewUtils.toCharSequenceDefault(item.subtitle))
        setTitleInfo(item.summary)

        // setup icon and check states
        setIcon(item.extra)
        // Check box visibility is set before the checked state, so setTextPrim inside setChecked
        // sees whether to color the text.
        setCheckable(item.selected)
        setChecked(item.highlighted)

        // add menu item
        if (item.sortOrder >= 0) {
            // A non-negative sortOrder is passed as the menu icon resource id. 0 gives the
            // var_empty icon, and no click listener is set.
            setMenuItem(item.sortOrder, (null as View.OnClickListener?))
        }

        // set view state
        ViewUtils.applyToViews(this, item.visible, true)
        // apply new keyline
        checkKeyline()
    }

    /**
     * Define setup of inner primary text view.
     */
    fun setupTextPrim(setup: TextView.() -> Unit) {
        primaryText.setup()
    }

    /**
     * Define setup of inner secondary text view.
     */
    fun setupTextSec(setup: TextView.() -> Unit) {
        secondaryText.setup()
    }

    // ******************************************
    // ****************** OVERLOADS *************
    // ******************************************

    /**
     * Toggle checked state.
     */
    override fun toggle() {
        setChecked(!checked)
    }

    fun setTextPrim(textId: Int) {
        val txt = getString(textId)
        setTextPrim(txt)
    }

    fun setTextSec(textId: Int) {
        val txt = getString(textId)
        setTextSec(txt)
    }

    fun setMenuItem(icon: Drawable, onClick: View.OnClickListener?) {
        menuButton.apply {
            // apply image
            setImageDrawable(icon)
            setOnClickListener(onClick)
            // force to unregister listeners
            setOnCheckedChangeListener(null)
            // setOnClickListener marks a view clickable even for a null listener, so clickability
            // is reset from the actual listener.
            isClickable = onClick != null
            visible(null)
        }
        checkKeyline()
    }
}
