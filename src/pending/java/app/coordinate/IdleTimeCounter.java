/*
 * Runs a background loop that, every five seconds, checks how long the app has been idle and locks
 * the screen through the ScreenPowerReceiver when settings allow it. The single instance is
 * created on the first getInstance call and started at once. resetTimer stamps the current time as
 * the last action, and setRunning starts or stops the polling. A nonzero idle limit applies only
 * while point, track-distance or maneuver guidance is active and its screen-on reason is enabled.
 * During maneuver guidance, fresh positions keep the screen on.
 */
package app.coordinate;

import app.common.AppContext;
import app.dialog.SidePanelActivity;
import app.navigation2.DistanceGuidanceTrack;
import app.navigation2.ManeuverGuidanceTrack;
import app.navigation2.TrackNavigator;
import app.navigation2.PointNavigation;
import app.points.PointList;
import app.tracking.PositionHistory;
import app.util5.AppUtils;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.dialogs.PrefScreenOnOff;

import devicecontrol.ScreenOnReason;
import devicecontrol.ScreenPowerReceiver;

public final class IdleTimeCounter implements Runnable {

    /**
     * Lazily created single instance; getInstance guards its creation with double-checked locking.
     */
    public static IdleTimeCounter instance;
    /**
     * Time in epoch milliseconds of the last resetTimer call; idle time is measured from here.
     */
    public long lastActionTime;
    /**
     * When true, the run loop ends after its current sleep. setRunning starts a new thread only on
     * a switch from paused to running.
     */
    public boolean paused;

    public static IdleTimeCounter getInstance() {
        if (instance == null) {
            synchronized ("IdleTimeCounter") {
                if (instance == null) {
                    IdleTimeCounter pInstance
                            = new IdleTimeCounter();
                    // Marked paused first so that setRunning(true) below sees a switch and starts
                    // the polling thread.
                    pInstance.paused = true;
                    pInstance.setRunning(true);
                    instance = pInstance;
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing while the receiver reports the screen already off. The configured turnOffIdle
     * is used only when the feature is on, the limit is nonzero and the active navigation matches
     * an enabled screen-on reason. Every other case yields 0, which skips locking for this check.
     */
    public final void turnScreenOff(SidePanelActivity activity) {
        // check if is enabled auto turn off feature
        ScreenPowerReceiver receiver = AppUtils.getIconCache();
        if (!receiver.screenOff) {
            PrefScreenOnOff onOff = Prefs.screenOnOff;
            long turnOffIdle;
            if (onOff.on && onOff.turnOffIdle != 0L) {
                if (onOff.isEnabledFor(ScreenOnReason.GUIDANCE_WPT) &&
                        ServiceHelpers.getBillingManager().activeNavigation instanceof PointNavigation) {
                    turnOffIdle = onOff.turnOffIdle;
                } else if (onOff.isEnabledFor(ScreenOnReason.GUIDANCE_TRACK) &&
                        ServiceHelpers.getBillingManager().activeNavigation instanceof DistanceGuidanceTrack) {
                    turnOffIdle = onOff.turnOffIdle;
                } else if (onOff.isEnabledFor(ScreenOnReason.NAVIGATION)
                        && (ServiceHelpers.isLicenseLoaded() ? ServiceHelpers.getBillingManager().activeNavigation : null)
                        instanceof ManeuverGuidanceTrack) {
                    turnOffIdle = onOff.turnOffIdle;
                } else {
                    ServiceHelpers.getPrefs().getSettingsItems();
                    turnOffIdle = 0L;
                }
            } else {
                turnOffIdle = 0L;
            }

            if (turnOffIdle > 0) {
                // check if have to turn off screen
                long diff = System.currentTimeMillis() - lastActionTime;
                // For example, with a limit of 30000 ms and the last action 31 s ago, diff is
                // 31000, so locking is considered.
                if (diff > turnOffIdle) {
                    boolean keepScreen = false;
                    boolean navigating = (ServiceHelpers.isLicenseLoaded()
                            ? ServiceHelpers.getBillingManager().activeNavigation : null) instanceof ManeuverGuidanceTrack;
                    // Maneuver guidance with the navigation reason enabled can veto the lock.
                    if (navigating && onOff.isEnabledFor(ScreenOnReason.NAVIGATION)) {
                        TrackNavigator nav = (ManeuverGuidanceTrack) ServiceHelpers.getBillingManager().activeNavigation;
                        PositionHistory history = nav.history;
                        // last recorded point is not older than 5 seconds
                        boolean recentPosition;
                        if (history != null) {
                            PointList points = history.points;
                            int size = points.size;
                            if (size != 0) {
                                long time = history.owner.lastTime;
                                // A position is fresh when the newest history point is after the
                                // owner's last time minus 5000 ms. An empty or missing history
                                // counts as not fresh.
                                recentPosition = PositionHistory.isAfter(points.get(size - 1), time - 5000L);
                            } else {
                                recentPosition = false;
                            }
                        } else {
                            recentPosition = false;
                        }
                        // The screen is also kept on during the first 5000 ms of navigation
                        // running time.
                        if (recentPosition || nav.runningTime < 5000L) {
                            keepScreen = true;
                        }
                    }
                    if (!keepScreen) {
                        Logger.e("doActionTurnScreenOff(), diff:" + diff + ", onOffDiff:" + turnOffIdle + ", screen turned OFF");
                        receiver.lockScreen(activity);
                    }
                }
            }
        }
    }

    public final void resetTimer() {
        lastActionTime = System.currentTimeMillis();
    }

    /**
     * Starting resets the idle timer before the thread spawns, so the first check measures from
     * now. Stopping only sets the flag.
     */
    public final void setRunning(boolean running) {
        if (running) {
            if (paused) {
                paused = false;
                resetTimer();
                new Thread(this).start();
            }
        } else {
            if (!paused) {
                paused = true;
            }
        }
    }

    @Override
    public final void run() {
        // Each pass checks only when an activity is available, then sleeps 5 s. Exceptions,
        // including an interrupted sleep, are logged and the loop goes on while not paused.
        while (!paused) {
            try {
                final SidePanelActivity activity = AppContext.activity != null
                        ? AppContext.getActivity() : null;
                if (activity != null) {
                    turnScreenOff(activity);
                }

                Thread.sleep(5000);
            } catch (Exception e) {
                Logger.logError(e, "run()");
            }
        }
    }
}
