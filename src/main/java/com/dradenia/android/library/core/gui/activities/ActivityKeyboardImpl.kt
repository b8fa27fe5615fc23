/*
 * Tracks whether the soft keyboard is showing by checking how much of the root view lies below the
 * visible window frame on every global layout pass. attach must run first, because it sets the
 * lateinit host and registers this object as both lifecycle observer and layout listener.
 * onDestroy removes only the layout listener. onVisibilityChanged fires only when the state flips.
 */
package com.dradenia.android.library.core.gui.activities

import android.graphics.Rect
import android.view.ViewTreeObserver

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import o.KeyboardStateListener
import androidx.activity.ComponentActivity as LifecycleActivity
import o.contentView

class ActivityKeyboardImpl : KeyboardStateListener, DefaultLifecycleObserver,
    ViewTreeObserver.OnGlobalLayoutListener {

    private lateinit var host: LifecycleActivity
    private var keyboardVisible = false

    override val isKeyboardVisible: Boolean get() = keyboardVisible

    fun attach(host: LifecycleActivity) {
        this.host = host
        host.lifecycle.addObserver(this)

        host.contentView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        host.contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val rect = Rect()
        host.contentView.getWindowVisibleDisplayFrame(rect)
        val height = host.contentView.rootView.height
        // This is the height hidden below the visible frame; for example, a root of 2000 and a
        // bottom of 1200 give 800, which is above the 300 threshold, so the keyboard counts as
        // shown.
        val heightDiff: Int = height - rect.bottom
        if (heightDiff > height * 0.15) { // 0.15 ratio 15%
            // keyboard on screen
            if (!keyboardVisible) {
                keyboardVisible = true
                onVisibilityChanged(true)
            }
        } else {
            // keyboard off screen
            if (keyboardVisible) {
                keyboardVisible = false
                onVisibilityChanged(false)
            }
        }
    }

}
