/*
 * Lifecycle observer that, once added to a lifecycle, reads the wrapped fragment's className in
 * each of six callbacks from create through destroy. The value read is not kept or passed
 * anywhere.
 */
package com.dradenia.android.library.core.gui.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import o.className

/**
 * This observer helps to debug lifecycle changes of Fragment.
 */
class FragmentLifecycleChangeInfo(
    private val fragment: Fragment
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        fragment.className
    }

    override fun onStart(owner: LifecycleOwner) {
        fragment.className
    }

    override fun onResume(owner: LifecycleOwner) {
        fragment.className
    }

    override fun onPause(owner: LifecycleOwner) {
        fragment.className
    }

    override fun onStop(owner: LifecycleOwner) {
        fragment.className
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment.className
    }
}
