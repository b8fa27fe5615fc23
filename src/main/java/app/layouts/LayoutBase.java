package app.layouts;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import snackbar.SnackbarHandle;

/**
 * Base of the bars laid over the bottom of a screen: the content view is added to the parent
 * when shown and removed again after {@link #duration} milliseconds (0 or less: stays until
 * {@link #dismiss()}).
 */
public abstract class LayoutBase implements SnackbarHandle {

    /** Layout resource of the bar's content; 0 when the content view is made by the caller. */
    public static int defaultLayout;

    public final ViewGroup parent;
    public final View view;
    /** Callback the bar was made with. */
    public final Object callback;
    public int duration;

    private final Runnable dismissTask = this::dismiss;

    protected LayoutBase(ViewGroup parent, View view, Object callback) {
        this.parent = parent;
        this.view = view;
        this.callback = callback;
    }

    public boolean isShown() {
        return view.getParent() == parent;
    }

    @Override
    public void show() {
        if (view.getParent() == null) {
            if (parent instanceof FrameLayout) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                parent.addView(view, params);
            } else {
                parent.addView(view);
            }
        }
        view.removeCallbacks(dismissTask);
        if (duration > 0) {
            view.postDelayed(dismissTask, duration);
        }
    }

    @Override
    public void dismiss() {
        view.removeCallbacks(dismissTask);
        if (isShown()) {
            parent.removeView(view);
        }
    }
}
