/*
 * Waits for the observed view to be laid out while attached to a window, then hands the callback
 * read from the host's f field to a BackgroundTask posted on the splash container's next animation
 * frame. Because it unregisters itself and clears f, the task is posted at most once.
 */
package app.ui3;

import app.bridge.MultiAdapter;
import app.delegate.DelegatingCallback;
import app.ui.holder.MultiTypeHolder;
import app.mapmanager.BackgroundTask;

import android.view.View;

import com.google.android.gms.common.api.internal.t_2;

public final class AttachedLayoutListener implements View.OnLayoutChangeListener {
    public final t_2 host;
    public final MultiAdapter presenter;

    public AttachedLayoutListener(t_2 host, MultiAdapter presenter) {
        this.host = host;
        this.presenter = presenter;
    }

    @Override
    public final void onLayoutChange(View view, int n, int n2, int n3, int n4, int n5, int n6, int n7, int n8) {
        // Layouts that happen before attachment are ignored, and the listener stays registered for
        // a later pass.
        if (!view.isAttachedToWindow()) return;
        view.removeOnLayoutChangeListener(this);
        t_2 host = this.host;
        DelegatingCallback callback = (DelegatingCallback) host.f;
        if (callback == null) return;

        // Clearing f before posting means a second listener sharing this host finds null and
        // returns.
        host.f = null;
        MultiAdapter adapter = presenter;
        ((MultiTypeHolder) adapter.payload).getSplashContainer().postOnAnimation(new BackgroundTask(14, adapter, callback));
    }
}
