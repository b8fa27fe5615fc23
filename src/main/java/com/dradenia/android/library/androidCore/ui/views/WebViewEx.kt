/*
 * WebView that tells an optional ViewCallback, through onView, about every scroll offset change
 * after the base class has processed it.
 */
package com.dradenia.android.library.androidCore.ui.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import app.ui4.ViewCallback

class WebViewEx @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WebView(context, attrs, defStyleAttr) {

    /**
     * Scroll listener if required.
     */
    var onScrollListener: ViewCallback? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollListener?.onView(this)
    }
}
