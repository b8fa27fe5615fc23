package app.compass2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Collects the proximity readings of one gesture. Two seconds after it starts, the waves made
 * over the sensor (a CLOSE reading followed later by FAR, or left CLOSE at the end) are counted
 * and the gesture is handed to ActionDispatcher kind 0 on the main thread.
 */
public final class ProximityTimer {

    /**
     * Length of one gesture in ms; ProximitySensorListener starts a new timer after it.
     */
    public static final long GESTURE_LENGTH = 2000L;

    public final ProximityManager manager;
    public final long startTime;
    public final ArrayList<ProximityEvent> events = new ArrayList<>();

    /**
     * The running java.util.Timer; null once it was cancelled or the gesture was handled.
     */
    public Object timer;

    public ProximityTimer(ProximityManager manager) {
        this.manager = manager;
        this.startTime = System.currentTimeMillis();
        Timer t = new Timer("ProximityTimer", true);
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                finish();
            }
        }, GESTURE_LENGTH);
        this.timer = t;
    }

    /**
     * Adds one reading; a reading equal to the previous one is not a change and is skipped.
     */
    public synchronized void update(ProximityState state) {
        if (!events.isEmpty() && events.get(events.size() - 1).proximity == state) {
            return;
        }
        events.add(new ProximityEvent(this, state));
    }

    /**
     * Counts the waves and reports the gesture; nothing is reported when the timer was cancelled
     * meanwhile or no wave was made.
     */
    public void finish() {
        int waves = 0;
        synchronized (this) {
            if (timer == null) {
                return;
            }
            // the gesture is over: end the timer's thread, the reference stays for the handler
            ((Timer) timer).cancel();
            for (ProximityEvent event : events) {
                if (event.proximity == ProximityState.CLOSE) {
                    waves++;
                }
            }
        }
        if (waves == 0) {
            return;
        }
        final WaveCount count = waves == 1 ? WaveCount.WAVE_ONCE
                : waves == 2 ? WaveCount.WAVE_TWICE : WaveCount.WAVE_THREE_OR_MORE;
        new Handler(Looper.getMainLooper()).post(() -> new ActionDispatcher(0, count, manager).invoke());
    }
}
