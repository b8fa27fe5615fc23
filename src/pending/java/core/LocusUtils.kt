package core

import android.content.Context
import app.base.BaseApplication
import app.base.LifecycleState
import app.common.AppContext
import app.initialize.InitializeState
import app.intent.AppUtils
import execution.ExecutionContext

/** Initialization of the application for work that starts without its screens (background jobs). */
object LocusUtils {

    /** Primary initialization (cached values, storage directories), done once, before app data is read. */
    @JvmStatic
    fun initBasic(context: Context) {
        AppUtils.checkInitialization2(context)
    }

    /**
     * Full initialization: the primary one, then the start-up tasks, started off the calling
     * thread unless they already ran or run; callers follow AppState until the app is ready.
     */
    @JvmStatic
    fun initFull(context: Context) {
        initBasic(context)
        val app = context.applicationContext as? BaseApplication ?: AppContext.app
        val process = app.coreModule.getOrCreateInitializers()
        if (process.d.value == InitializeState.NOT_STARTED) {
            Thread {
                if (process.run(ExecutionContext())) LifecycleState.setState(LifecycleState.INITIALIZED_SECONDARY)
            }.start()
        }
    }
}
