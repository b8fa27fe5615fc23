/*
 * Drives the lock screen view's drag animation in two roles chosen by phase. Phase 0 loops while
 * the view is dragging: it sleeps 15 ms per pass, raises animOffset and posts a phase 1 instance
 * to the UI thread. Phase 1 only invalidates the view, so it redraws with the new offset.
 */
package app.lockscreen;

import android.app.Activity;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.mainActivity.views.LockScreenView;

public final class LockScreenRefresher implements Runnable {
    
    public final int phase;
    public final LockScreenView view;

    public LockScreenRefresher(
            LockScreenView view,
            int phase
    ) {
        this.phase = phase;
        this.view = view;
    }

    @Override
    public void run() {
        switch (phase) {
            case 0:
                while (view.dragging) {
                    Activity activity = view.activity;
                    // The loop also ends once the activity is gone or finishing, even while
                    // dragging.
                    if (activity == null || activity.isFinishing()) {
                        break;
                    }
            
                    // update animation
                    try {
                        // At 15 ms per pass, animOffset grows by roughly 66 per second of
                        // dragging.
                        Thread.sleep(15L);
                        view.animOffset++;
                    } catch (Exception e) {
                        // A failed sleep skips that pass's increment and is logged, and the loop
                        // continues.
                        LogCategory category = LogCategory.DEFAULT;
                        // 6 is the error level
                        if (category.minPriority.value <= 6) {
                            ILogger logger = Logger.logger;
                            // With no logger installed, LoggerDefault is used.
                            if (logger == null) {
                                logger = LoggerDefault.INSTANCE;
                            }
                            logger.logError(Logger.buildTag(category, null), "", e);
                        }
                    }
            
                    // update UI on UI thread
                    Activity current = view.activity;
                    // Throws NullPointerException if the activity was cleared since the check at
                    // the top of the loop.
                    current.getClass();
                    current.runOnUiThread(
                        new LockScreenRefresher(view, 1)
                    );
                }
                return;
     
            default:
                view.invalidate();
                return;
        }
    }
}
