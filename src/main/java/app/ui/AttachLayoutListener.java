/*
 * Runs a callback on every global layout pass of a view, but keeps the layout listener registered
 * only while the view is attached to a window. The constructor subscribes to attach changes and
 * registers at once if the view is already attached. Attach and detach events then add and remove
 * the layout listener.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

public final class AttachLayoutListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final kotlin.jvm.functions.Function0 onLayout;
    /**
     * True while registered with the tree observer, so each add stays paired with exactly one
     * remove.
     */
    public boolean listening;

    public AttachLayoutListener(View view, kotlin.jvm.functions.Function0 onLayout) {
        this.view = view;
        this.onLayout = onLayout;
        view.addOnAttachStateChangeListener(this);
        if (!this.listening && view.isAttachedToWindow()) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(this);
            this.listening = true;
        }
    }

    @Override
    public final void onGlobalLayout() {
        this.onLayout.invoke();
    }

    @Override
    public final void onViewAttachedToWindow(View attachedView) {
        if (this.listening) {
            return;
        }
        View observedView = this.view;
        if (observedView.isAttachedToWindow()) {
            observedView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            this.listening = true;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View detachedView) {
        if (!this.listening) {
            return;
        }
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.listening = false;
    }
}
