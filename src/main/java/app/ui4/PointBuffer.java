package app.ui4;

import android.view.ViewConfiguration;

/**
 * The press timer of ClickTouchListener (kind 0, its only kind), started when a touch goes down:
 * while the touch lasts it repeats the listener's action on the main thread, first after the
 * platform's key repeat timeout and then at its key repeat delay. Each repeat is counted in
 * pressCount, so the click that ends a held touch runs no extra action. It stops once the
 * listener's pressTimer is no longer this timer (the touch went up or a new one began).
 */
public final class PointBuffer implements Runnable {
    public final ClickTouchListener owner;

    public PointBuffer(ClickTouchListener owner, int kind) {
        this.owner = owner;
    }

    public final void start() {
        this.owner.mainHandler.postDelayed(this, ViewConfiguration.getKeyRepeatTimeout());
    }

    @Override
    public final void run() {
        ClickTouchListener owner = this.owner;
        if (owner.pressTimer != this) {
            return;
        }
        owner.pressCount++;
        owner.listener.onClickTouchExecute();
        owner.mainHandler.postDelayed(this, ViewConfiguration.getKeyRepeatDelay());
    }
}
