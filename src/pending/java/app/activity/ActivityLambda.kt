package app.activity

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.SavedStateViewModelFactory
import app.locus.LifecycleDispatcher
import app.mapmanager.BackgroundTask
import app.observer.Observer2
import app.request.VoidValue

/**
 * Lazily builds one of several activity-related objects, chosen by type when invoked. The same
 * class is reused with type 0 as the callback handed to the ResourceUtils that type 1 creates.
 */
class ActivityLambda(val owner: DotBase, val type: Int): () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                owner.reportFullyDrawn()
                VoidValue
            }
            1 -> ResourceUtils(owner.defaultFactory, ActivityLambda(owner, 0))
            2 -> {
                val observer = Observer2()
                owner.lifecycle.addObserver(observer)
                observer
            }
            // The intent may be null, in which case the factory receives null extras.
            3 -> SavedStateViewModelFactory(owner.application, owner, owner.intent?.extras)
            else -> {
                val reporter = FullyDrawnReporter(CacheDirRequest(owner, 0))
                // Below API 33 the reporter is returned without being hooked up. On 33 and above,
                // registration happens on the main thread: it is posted there from a background
                // thread, or done directly when already on it.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Handler(Looper.getMainLooper()).post(BackgroundTask(2, owner, reporter))
                    } else {
                        owner.fullyDrawnReporter.addOnReportDrawnListener(LifecycleDispatcher(1, reporter, owner))
                    }
                }
                reporter
            }
        }
    }
}
