/*
 * Tracks whether the app is in the foreground by reacting to AppLifecycleCallbacks. On each
 * foreground or background transition, it logs the change if the logger's minimum level allows
 * WARN. It then writes the new state into AppStateHolder.isForeground and dispatches a matching
 * AppVisibilityEvent through OptionalDependencies. The other callbacks only delegate to the
 * interface defaults.
 */
package com.dradenia.android.library.core.utils.lifecycle

import common.AppLifecycleCallbacks
import common.AppStateHolder
import common.AppVisibilityEvent
import androidx.lifecycle.LifecycleOwner as LifecycleHost
import common.LogLevel
import common.LogTags
import common.Logger
import common.LoggerSettings
import common.OptionalDependencies

/**
 * Application observer for detecting lifecycle change. Primarily used for detection application goes
 * to background or foreground.
 */
class ApplicationObserver : AppLifecycleCallbacks {

    override fun onEnterForeground(owner: LifecycleHost) {
        // log only when the configured level allows it
        val settings = LoggerSettings.get()
        if (settings.minLevel.priority <= LogLevel.WARN.priority) {
            Logger.log(null, LogTags.tagFor(settings, null), "onEnterForeground()")
        }
        // The flag is updated before the event is dispatched, so it already reads true when
        // Foreground is sent.
        AppStateHolder.isForeground.update(true)

        OptionalDependencies.get().dispatch(AppVisibilityEvent.Foreground())
    }

    override fun onEnterBackground(owner: LifecycleHost) {
        // log only when the configured level allows it
        val settings = LoggerSettings.get()
        if (settings.minLevel.priority <= LogLevel.WARN.priority) {
            Logger.log(null, LogTags.tagFor(settings, null), "onEnterBackground()")
        }
        // Same order as on foreground: the flag becomes false first, then Background is
        // dispatched.
        AppStateHolder.isForeground.update(false)

        OptionalDependencies.get().dispatch(AppVisibilityEvent.Background())
    }

    override fun onCreate(owner: LifecycleHost) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleHost) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleHost) {
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleHost) {
        super.onDestroy(owner)
    }
}
