package com.dradenia.android.library.androidCore.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import app.colors.ColorPalette
import app.colors.ColorUtils
import app.colors.IconBuilder
import com.dradenia.android.library.androidCore.ui.listTools.ListItemView
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.ui4.ViewUtils.setTintColor
import styles.ImportStrings
import app.views.setVisibilityAnimated
import views.gone
import views.visible
import java.security.InvalidParameterException

/**
 * Common component for colored hints containing text fields and optional button and "hide action".
 */
class ColoredHintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = defaultStyle
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * applyVisibilityKey exists because the visibilityKey setter is private; each call re-runs the
     * setter, which may add the button and change visibility.
     */
    companion object {
        // default style
        const val defaultStyle = 0

        @JvmStatic
        fun applyVisibilityKey(view: ColoredHintView, key: String) {
            view.visibilityKey = key
        }
    }

    // basic gui items
    private lateinit var actionButton: Button
    private lateinit var listItemView: ListItemView

    // current style of view
    var style: Int = 0
        private set

    // key under which the hidden state of this hint is stored
    var visibilityKey = ""
        /**
         * The setter reads actionButton, so the first assignment in init must stay after
         * actionButton is found, or the lateinit access throws.
         */
        private set(value) {
            field = value
            // basic state
            if (value.isNotBlank()) {
                // Only a non-blank key gets the default button, which calls hideHint; a blank key
                // leaves the button as it was.
                setButton(R.string.ive_got_it) {
                    hideHint()
                }
                actionButton.visible(null)
            }

            // set visibility
            if (value.isNotBlank() && y8_2.prim.M0(false, value)) {
                // The hint stays gone only when the key is non-blank and y8_2.prim.M0 returns true
                // for it; a blank key always shows it, overriding the gone(null) applied earlier
                // in init.
                setVisibilityAnimated(View.GONE, null)
            } else {
                setVisibilityAnimated(View.VISIBLE, null)
            }
        }

    init {
        val attributes = context.obtainStyledAttributes(
            attrs, ImportStrings.coloredHintView
        )
        // The finally block recycles the attributes even when an unsupported style throws during
        // inflation.
        try {
            // inflate content
            inflate(context, R.layout.colored_hint_inner, this)
            val cardView = findViewById<CardView>(R.id.colored_hint_inner_card).apply {
                // parse style
                style = attributes.getInt(
                    2,
                    style
                )
                // Only styles 0, 1 and 2 are accepted; any other value fails inflation with
                // InvalidParameterException. Style 0 uses a weaker alpha (25) than styles 1 and 2
                // (63).
                when (style) {
                    0 -> {
                        setTintColor(
                            ColorUtils.withAlpha(ColorPalette.primary, 25),
                            this
                        )
                    }
                    1 -> {
                        setTintColor(
                            ColorUtils.withAlpha(ColorPalette.secondary, 63),
                            this
                        )
                    }
                    2 -> {
                        setTintColor(
                            ColorUtils.withAlpha(ColorPalette.primary, 63),
                            this
                        )
                    }
                    else -> throw InvalidParameterException(
                        "Unsupported style: $style"
                    )
                }
            }

            // init view
            listItemView = findViewById(R.id.list_item_view_content)

            // set primary text resource
            setTextPrim(
                attributes.getString(4)
                    ?: ""
            )

            // set secondary text
            setTextSec(
                attributes.getString(3)
                    ?: ""
            )

            // set possible image
            val iconRes = attributes.getResourceId(
                0,
                0
            )
            val iconTint = attributes.getColor(
                1,
                0
            )
            // A missing icon attribute reads as 0, which switches the item to display mode 0
            // instead of building an empty icon.
            if (iconRes != 0) {
                setIcon(iconRes, iconTint)
            } else {
                listItemView.displayMode = 0
            }

            // action button
            actionButton = findViewById(R.id.button_action)
            // The button starts gone and is shown again only by setButton, including through a
            // non-blank visibilityKey.
            actionButton.gone(null)

            // hide as basic state
            gone(null)

            // do other operations
            visibilityKey = attributes.getString(
                5
            ) ?: ""
        } finally {
            // recycle object
            attributes.recycle()
        }
    }

    /**
     * Hide view by specific key if isn't empty.
     */
    fun hideHint() {
        // we can dismiss this hint by default behavior
        if (visibilityKey.isNotBlank()) {
            // Only a non-blank key is passed to Y0; the view is hidden in either case.
            y8_2.prim.Y0(true, visibilityKey)
        }

        // finally hide view and all children
        gone(null)
    }

    /**
     * Add single button to hint.
     * @param text title resource.
     * @param onClick action called on button click.
     */
    fun setButton(
        @StringRes text: Int,
        onClick: () -> Unit
    ) {
        actionButton.apply {
            setText(text)
            setOnClickListener { onClick() }
            visible(null)
        }
    }

    /**
     * Set menu icon on the right side of the content.
     * @param iconResId icon resource
     * @param onClick listener for icon
     */
    fun setButtonRight(
        iconResId: Int,
        onClick: (view: View?) -> Unit
    ) {
        listItemView.setMenuItem(
            iconResId, onClick
        )
    }

    /**
     * Set icon displayed in list item.
     * @param iconResId resource ID of icon
     * @param iconTint tint color of icon
     */
    fun setIcon(
        iconResId: Int,
        iconTint: Int = 0
    ) {
        // set icon display mode
        listItemView.displayMode = 1

        // create icon
        listItemView.setIcon(
            IconBuilder().apply {
                // Resource 0 is replaced by the var_empty drawable, so the builder never receives
                // 0.
                iconRes = if (iconResId != 0) {
                    iconResId
                } else {
                    R.drawable.var_empty
                }
                tint = iconTint
            }.build()
        )
    }

    /**
     * Set primary text to layout.
     */
    fun setTextPrim(text: CharSequence) {
        listItemView.setTextPrim(text)
    }

    /**
     * Set secondary text to layout.
     */
    fun setTextSec(text: CharSequence) {
        listItemView.setTextSec(text)
    }
}
