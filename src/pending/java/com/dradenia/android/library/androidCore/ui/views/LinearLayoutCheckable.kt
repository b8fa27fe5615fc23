/*
 * Makes a LinearLayout act as one Checkable. After inflation it walks its whole child tree once
 * and remembers every Checkable view. Each setChecked or toggle pushes the state to those views,
 * adds the checked drawable state and redraws. When checked and a nonzero colour has been set, the
 * background is filled with that colour before the children draw. Enabling or disabling is passed
 * to each direct child through ViewUtils.
 */
package com.dradenia.android.library.androidCore.ui.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import app.ui4.ViewUtils

/**
 * Implementation of [Checkable] that works on the Views from the layouts.
 * Checked state is propagated to all checkable child views.
 */
class LinearLayoutCheckable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0)
        : LinearLayout(context, attrs, defStyleAttr),
        Checkable {

    /**
     * Filled only from onFinishInflate, so views added after inflation are not collected.
     */
    private val checkableChildren = ArrayList<Checkable>(1)
    private var checked = false
    private var checkedColor = 0

    init {
        // A ViewGroup skips onDraw by default; without this the checked colour fill would never be
        // painted.
        setWillNotDraw(false)
    }

    private fun collectCheckables(view: View) {
        if (view is Checkable) {
            checkableChildren.add(view)
        }
        // A view that is both Checkable and a ViewGroup is kept and still searched, so nested
        // checkables are collected too.
        if (view is ViewGroup) {
            val viewGroup = view
            val numChildren = viewGroup.childCount
            for (i in 0..<numChildren) {
                collectCheckables(viewGroup.getChildAt(i))
            }
        }
    }

    override fun isChecked(): Boolean {
        return this.checked
    }

    public override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so mergeDrawableStates has room for state_checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (this.checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    override fun onDraw(canvas: Canvas) {
        // A checkedColor of 0 means no fill, so only the normal drawing happens.
        if (this.checked && this.checkedColor != 0) {
            canvas.drawColor(this.checkedColor)
        }
        super.onDraw(canvas)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Collect checkables from children
        val numChildren = childCount
        for (i in 0..<numChildren) {
            collectCheckables(getChildAt(i))
        }
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        for (c in this.checkableChildren) {
            c.isChecked = checked
        }
        refreshDrawableState()
        invalidate()
    }

    fun setCheckedColor(color: Int) {
        this.checkedColor = color
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val numChildren = childCount
        for (i in 0..<numChildren) {
            ViewUtils.applyToViews(getChildAt(i), enabled, true)
        }
    }

    override fun toggle() {
        isChecked = !this.checked
    }

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }
}
