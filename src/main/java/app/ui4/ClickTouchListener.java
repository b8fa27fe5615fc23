/*
 * Runs a callback when the view is clicked, unless pressCount is positive at that moment, and
 * tracks each touch gesture. ACTION_DOWN records the view, starts a new PointBuffer built on this
 * instance and resets pressCount to 0, while ACTION_UP or ACTION_CANCEL drops both references. The
 * same instance implements both listener interfaces, and onClick reads state that only onTouch
 * resets.
 */
package app.ui4;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

public final class ClickTouchListener implements View.OnClickListener, View.OnTouchListener {

    public int pressCount;
    public View pressedView;
    public PointBuffer pressTimer;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final OnClickTouchListener listener;


    /**
     * Action run by a click on the view.
     */
    public interface OnClickTouchListener {
        void onClickTouchExecute();
    }

    public ClickTouchListener(OnClickTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Any positive pressCount suppresses the action for this click.
        if (pressCount > 0) {
            return;
        }
        listener.onClickTouchExecute();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        pressedView = view;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTimer = new PointBuffer(this, 0);
                pressTimer.start();
                pressCount = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressTimer = null;
                pressedView = null;
                break;
        }
        // Returning false leaves the event unconsumed, so the view still runs its own click
        // detection and calls onClick.
        return false;
    }
}
