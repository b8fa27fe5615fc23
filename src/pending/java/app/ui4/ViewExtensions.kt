package app.ui4

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import app.ui10.BaseActivity

/*
 * Extension forms of the helpers of [ViewUtils] and [ViewUtils2], for Kotlin callers.
 */

/** Ripple of the theme as the background, keeping the padding. */
fun View.applyRippleBackground() = ViewUtils.applyRippleBackground(this)

/**
 * Enable or disable the views under this view; this view itself too when [keepClickable] (see
 * [ViewUtils.applyToViews]).
 */
fun View.applyToViews(enabled: Boolean, keepClickable: Boolean) = ViewUtils.applyToViews(this, enabled, keepClickable)

/** The value as text; null gives an empty text. */
fun Any?.toCharSequenceDefault(): CharSequence = ViewUtils.toCharSequenceDefault(this)

/** Clear the listeners of the views under this view (see [ViewUtils.unbindViews2]). */
fun View.unbindViews(recursive: Boolean) = ViewUtils.unbindViews2(this, recursive)

/** New text view in the style of the app. */
fun Context.createTextView(parent: ViewGroup?): TextView = ViewUtils.createTextView(this, parent)

/** New vertical linear layout. */
fun Context.createLinearLayout(): LinearLayout = ViewUtils.createLinearLayout(this)

/** Run the task on the main thread after the delay, in milliseconds. */
fun runDelayed(delayMillis: Long, task: () -> Unit) = ViewUtils.runDelayed(delayMillis, task)

/** Run the task on the main thread after this delay, in milliseconds. */
fun Long.runDelayed(task: () -> Unit) = ViewUtils.runDelayed(this, task)

/** Set the dialog window to the narrow width. */
fun Window.setNarrowDialogWidth() = ViewUtils2.setNarrowDialogWidth(this)

/** Set the layout and the toolbar of the activity. */
fun BaseActivity.setupActivityLayout(layoutId: Int, titleName: String?) =
    ViewUtils2.setupActivityLayout(this, layoutId, titleName)

/** Set the title of the action bar of the activity. */
fun BaseActivity.setTitle2(title: CharSequence?) = ViewUtils2.setTitle2(this, title)

/** Action bar of the activity in the contextual style, with the title. */
fun BaseActivity.setStyleContextual(title: String?) = ViewUtils2.setStyleContextual2(this, title)
