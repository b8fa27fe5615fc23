/*
 * Builds, in code, a vertical panel for the start screen. It holds a bold title, a thin horizontal
 * progress bar, and a row with a message on the left and a percentage on the right. Colours come
 * from the dark or light app colour scheme, chosen by a boolean resource. Callers drive the panel
 * only through setState, which maps a BackupOperationState to the title, the message and
 * setProgressValue. Bottom padding comes either from the navigation bar inset, re-requested when
 * the panel is attached, or from a fixed 48 dp, and onMeasure caps the width at 600 dp.
 */
package com.dradenia.android.library.androidCore.features.startScreen

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.dradenia.gis.t4gis.R

import app.system.BuildFlags

import app.common.AppContext
import core.ResourceUtils
import core.dp

import loading.BackupOperationState

/**
 * Loading panel shown on the start screen, with a title, a progress bar, a message
 * and the progress in percent.
 */
@SuppressLint("ViewConstructor")
internal class SplashLoadingPanel(context: Context) : LinearLayout(context) {

    // UI components
    private val titleView = TextView(context)
    private val messageView = TextView(context)
    private val percentView = TextView(context)
    /**
     * Created with the horizontal style attribute so it draws as a bar; its drawables are replaced
     * in init.
     */
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        // get colors based on dark or light mode
        val colors = if (ResourceUtils.getBoolean(R.bool.splash_screen_dark_theme, true)) {
            AppContext.app.colorSchemes.dark
        } else {
            AppContext.app.colorSchemes.light
        }

        // prepare UI variables
        val textColor = colors.onBackground.toArgb()
        val accentColor = colors.primary.toArgb()
        // Keeps the accent's RGB bits and replaces its alpha byte with 0x40, so the track has the
        // same hue at about a quarter opacity; e.g. 0xFF3366CC becomes 0x403366CC.
        val progressTrackColor = (accentColor and 0x00FFFFFF) or 0x40000000

        // setup main container
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // The bottom value set here is later overwritten by the inset listener or the fixed
        // navigation padding; only left, top and right stay as set.
        setPadding(
            48f.dp.toInt(),
            16f.dp.toInt(),
            48f.dp.toInt(),
            16f.dp.toInt()
        )

        // create components
        titleView.apply {
            setTextColor(textColor)
            setTextSize(16f)
            setTypeface(typeface, Typeface.BOLD)
        }
        addView(titleView, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = 16f.dp.toInt()
        })

        progressBar.apply {
            max = 100
            val radius = 2f.dp
            // Two layers: a rounded track, and a rounded fill wrapped in a ClipDrawable anchored
            // at the start, which ProgressBar clips horizontally by its level so the fill grows
            // with progress.
            progressDrawable = LayerDrawable(arrayOf(
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = radius
                    setColor(progressTrackColor)
                },
                // Progress
                ClipDrawable(
                    GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = radius
                        setColor(accentColor)
                    },
                    Gravity.START,
                    ClipDrawable.HORIZONTAL
                )
            )).apply {
                // ProgressBar finds the track and the part to clip by these ids; without them the
                // fill would not follow the progress.
                setId(0, android.R.id.background)
                setId(1, android.R.id.progress)
            }
            // Tints the indeterminate animation used when progress is zero or less, since the
            // custom layers only cover determinate mode.
            indeterminateTintList = ColorStateList.valueOf(accentColor)
        }
        addView(progressBar, LayoutParams(
            LayoutParams.MATCH_PARENT,
            4f.dp.toInt()
        ))

        // The message gets weight 1 with zero width, so it fills the leftover space and the
        // percentage stays at the right end.
        val bottomRow = LinearLayout(context).apply {
            orientation = HORIZONTAL
            addView(messageView.apply {
                setTextColor(textColor)
                setTextSize(12f)
            }, LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                1f
            ))
            addView(percentView.apply {
                setTextColor(textColor)
                setTextSize(12f)
                setTypeface(typeface, Typeface.BOLD)
            }, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ))
        }
        addView(bottomRow, LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = 8f.dp.toInt()
        })

        if (BuildFlags.isEdgeToEdge) {
            // edge-to-edge mode, pad by the system bar insets
            ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
                val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // Only the bottom padding follows the navigation bar inset; the insets are
                // returned unconsumed, so they stay available to other views.
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, navigationBars.bottom)
                insets
            }
        } else {
            // Fixed bottom space used instead of insets when the app does not draw behind the
            // system bars.
            val bottomNavigationHeight = 48f.dp.toInt()
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                bottomNavigationHeight
            )
        }

        // Starts in a non-running state, so a new panel shows the loading title, no message and a
        // full bar at 100 %.
        setState(BackupOperationState.Empty())
    }

    /**
     * Zero or negative means unknown progress: the bar turns indeterminate and keeps its last
     * progress, and the percentage shows a single space. A value of 42 gives a determinate bar at
     * 42 of 100 and the text "42 %". ProgressBar clamps values over 100 to its max, while the text
     * shows the raw number.
     */
    private fun setProgressValue(value: Int) {
        progressBar.apply {
            val isIndeterminate = value <= 0
            this.isIndeterminate = isIndeterminate
            if (value > 0) progress = value
        }
        percentView.text = if (value > 0) "$value %" else " "
    }

    /**
     * Only a Running state carries a title, message and progress, and a null message becomes empty
     * text. Any other state resets the panel to the loading string, an empty message and a full
     * bar.
     */
    fun setState(state: BackupOperationState) {
        if (state is BackupOperationState.Running) {
            titleView.text = state.title
            messageView.text = state.message ?: ""
            setProgressValue(state.progress)
        } else {
            titleView.text = ResourceUtils.getString(R.string.loading)
            messageView.text = ""
            setProgressValue(100)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Asks for insets again once the panel is attached, so the listener from init runs and
        // sets the bottom padding even if insets were dispatched earlier.
        ViewCompat.requestApplyInsets(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // maximum width for large screens
        val maxWidth = 600f.dp.toInt()
        // If the offered width exceeds 600 dp, the spec is rebuilt with that width and the
        // original mode. For example, at density 2 a 1500 px spec becomes 1200 px, while a 900 px
        // spec passes through unchanged.
        val maxWidthMeasureSpec = if (View.MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
            View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.getMode(widthMeasureSpec))
        } else {
            widthMeasureSpec
        }
        super.onMeasure(maxWidthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        /** Read (and discarded) by the insets listener of the start screen before it pads the panel. */
        @JvmField
        val defaultValue: Int = 0
    }
}
