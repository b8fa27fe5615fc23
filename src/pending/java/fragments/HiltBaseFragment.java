package fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider.Factory;

import app.dialog.BaseComposeFragment;
import app.dialog.EventViewModel;

import h40.g_2;
import h40.i_2;

/**
 * Fragment whose context and inflater are wrapped by the component manager. The generated
 * component is built lazily once.
 */
public abstract class HiltBaseFragment<VM extends EventViewModel> extends BaseComposeFragment<VM> implements j40.c_2 {
    public i_2 componentManager;
    public boolean componentInjected = false;
    public volatile g_2 generatedComponent;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    /**
     * The manager is created only once, on first need, and componentInjected records the check on
     * the parent context.
     */
    public final void injectComponents() {
        if (this.componentManager == null) {
            Context parent = super.W();
            this.componentManager = new i_2(parent, this);
            this.componentInjected = q50.c_2.E(super.W());
        }
    }

    @Override
    public final Context W() {
        // Before attach, with no parent context and no injection, null is returned instead of
        // building the wrapper.
        if (super.W() == null && !this.componentInjected) {
            return null;
        }
        injectComponents();
        return this.componentManager;
    }

    @Override
    public final Object d() {
        // Double-checked locking: the volatile field makes the component visible across threads,
        // and it is created at most once.
        if (this.generatedComponent == null) {
            Object obj = this.componentLock;
            synchronized (obj) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = new g_2(this);
                }
            }
        }
        return this.generatedComponent.d();
    }

    @Override
    public final Factory j() {
        return z00.p_2.G(this, super.j());
    }

    @Override
    public final void j0(Activity activity) {
        this.d0 = true;
        i_2 viewComponentManager = this.componentManager;
        // Reattaching to a different activity fails this check.
        da.b_2.c(viewComponentManager == null || g_2.b(viewComponentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectComponents();
        // Injection runs once per instance
        if (!this.injectionDone) {
            this.injectionDone = true;
            Actions injector = (Actions) d();
            NotificationsHistoryFragment fragment = (NotificationsHistoryFragment) this;
        }
    }

    @Override
    public final void k0(Context context) {
        super.k0(context);
        injectComponents();
        // Same guard as j0, so injection runs once whichever attach path comes first.
        if (!this.injectionDone) {
            this.injectionDone = true;
            Actions injector = (Actions) d();
            NotificationsHistoryFragment fragment = (NotificationsHistoryFragment) this;
        }
    }

    @Override
    public final LayoutInflater r0(Bundle bundle) {
        LayoutInflater inflater = super.r0(bundle);
        // Views inflated through this inflater see the wrapped context.
        return inflater.cloneInContext(new i_2(inflater, this));
    }
}
