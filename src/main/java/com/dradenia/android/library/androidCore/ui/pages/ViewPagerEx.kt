/*
 * A ViewPager whose swiping can be switched off. While pagingEnabled is false, both touch
 * callbacks return false, so gestures go to children or parents. An IllegalArgumentException from
 * the base interception is logged as an error and treated as no interception.
 */
package com.dradenia.android.library.androidCore.ui.pages

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

/**
 * Extended [ViewPager] with an ability to enable/disable paging.
 */
class ViewPagerEx @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * Only touch paging depends on this flag; page changes made from code still go through.
     */
    var pagingEnabled = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return try {
            // Short-circuit: when disabled, super is never called, so the pager does not track
            // this gesture at all.
            pagingEnabled && super.onInterceptTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null),
                        "onInterceptTouchEvent($event)", e)
            }
            // Not intercepting leaves the gesture with the child instead of letting the exception
            // propagate.
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return pagingEnabled && super.onTouchEvent(event)
    }
}
