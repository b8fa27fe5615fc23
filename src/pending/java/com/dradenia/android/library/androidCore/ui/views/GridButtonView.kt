/*
 * Builds a grid cell on top of the checkable ConstraintLayoutEx by inflating an inner layout and
 * keeping handles to its icon, feature, badge and title views. setupFromItem is the usual entry
 * point: it copies a ListItemParams title into the title property and turns the item's extra
 * (resource id, Drawable or Bitmap) into the main icon through setIconDrawable. The item's visible
 * flag then decides both whether the icon's own tint is kept and whether the title and icon are
 * enabled.
 */
package com.dradenia.android.library.androidCore.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import app.colors.ButtonStyle
import app.colors.IconBuilder
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.ui4.ViewUtils
import android.graphics.drawable.BitmapDrawable
import app.listitem.ListItemParams
import app.common.ResourceStrings
import app.strings.hasText
import views.gone
import views.visible

/**
 * Standard button view used for grid displaying.
 */
class GridButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayoutEx(context, attrs, defStyleAttr) {

    // main icon
    val ivIcon: ImageView

    // possible features view
    val ivFeature: ImageView

    // means up-right badge
    val ivBadge: ImageView

    // single view
    private val tvTitle: TextView

    /**
     * The layout must be inflated before the lookups, because every child view is found in the
     * inflated content and assigned exactly once here.
     */
    init {
        inflate(context, R.layout.view_grid_button_inner, this)
        ivIcon = findViewById(R.id.image_view_icon)
        ivFeature = findViewById(R.id.image_view_features)
        ivBadge = findViewById(R.id.image_view_badge)
        tvTitle = findViewById(R.id.text_view_title)
    }

    // view title
    var title: CharSequence
        get() = tvTitle.text
        set(value) {
            tvTitle.text = value
            // The stored text is read back, so the title is shown only when hasText accepts it;
            // otherwise it is set to gone and takes no space.
            if (hasText(title)) {
                tvTitle.visible(null)
            } else {
                tvTitle.gone(null)
            }
        }

    // set main icon
    fun setIconDrawable(drawable: Drawable, keepTint: Boolean) {
        ivIcon.setImageDrawable(drawable)
        // With keepTint false, the drawable's colors are replaced by the color_on_background_sel
        // state list; with true, its own tint stays.
        if (!keepTint) {
            ivIcon.imageTintList = ResourceStrings.getColorStateList(
                R.color.color_on_background_sel
            )
        }
    }

    /**
     * Initialize specific view based on source item.
     *
     * @param item source `Item`
     */
    fun setupFromItem(item: ListItemParams) {
        // set correct text
        title = ViewUtils.toCharSequenceDefault(item.title)

        // set icon as pure drawable object
        item.extra?.let {
            when (it) {
                // icon as resource
                is Int -> {
                    setIconDrawable(
                        IconBuilder().apply {
                            // A resource id of 0 falls back to var_empty, and keepTint is true
                            // because the builder already applies the same tint list.
                            iconRes = if (it != 0) it else R.drawable.var_empty
                            style = ButtonStyle.GRID
                            tintList = ResourceStrings.getColorStateList(
                                R.color.color_on_background_sel
                            )
                        }.build(),
                        keepTint = true
                    )
                }
                // icon as pure drawable
                is Drawable -> {
                    // item.visible is passed as keepTint, so a visible item keeps the drawable's
                    // colors and any other item gets the selector tint.
                    setIconDrawable(it, item.visible)
                }
                // icon as bitmap
                is Bitmap -> {
                    setIconDrawable(BitmapDrawable(resources, it), item.visible)
                }
                // if unknown format, we log a debug message
                else -> {
                    val category = LogCategory.UI
                    // The message is logged only when the UI category's minimum priority value is
                    // at most 3, using LoggerDefault when no logger is set.
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.buildTag(category, null), "Unknown image: $it")
                    }
                }
            }
        }

        // enabled the text and icon
        tvTitle.isEnabled = item.visible
        ivIcon.isEnabled = item.visible
    }
}
