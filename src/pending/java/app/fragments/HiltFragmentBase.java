package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider.Factory;

import app.dialog.BaseComposeFragment;
import app.dialog.EventViewModel;

public abstract class HiltFragmentBase<VM extends EventViewModel> extends BaseComposeFragment<VM> implements j40.c_2 {

    public h40.i_2 componentManager;
    public volatile h40.g_2 generatedComponent;

    public boolean isContextInitialized;

    public final Object componentLock = new Object();
    public boolean isInjected = false;

    public HiltFragmentBase() {
        super();
        isContextInitialized = false;
    }

    /**
     * Creates the wrapping context only once. Later calls keep the first one even if the base
     * context changes.
     */
    public final void initializeComponentManager() {
        if (componentManager == null) {
            Context context = super.W();
            componentManager = new h40.i_2(context, this);
            isContextInitialized = q50.c_2.E(super.W());
        }
    }

    @Override
    public final Context W() {
        // Returns null before attachment unless the context was already initialized.
        if (super.W() == null && !isContextInitialized) {
            return null;
        }
        initializeComponentManager();
        // Callers get the wrapping context, not the base one.
        return componentManager;
    }

    @Override
    public final Object d() {
        // Double-checked locking. The volatile field makes the component built under the lock
        // visible to other threads.
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new h40.g_2(this);
                }
            }
        }
        return generatedComponent.d();
    }

    @Override
    public final Factory j() {
        Factory factory = super.j();
        return z00.p_2.G(this, factory);
    }

    @Override
    public final void j0(Activity activity) {
        d0 = true;
        h40.i_2 cm = componentManager;
        // An existing manager must wrap the same activity. Attaching again with another one fails
        // this check.
        da.b_2.c(
            cm == null || h40.g_2.b(cm) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initializeComponentManager();
        // Both attach paths run this. The flag keeps injection to one time.
        if (!isInjected) {
            isInjected = true;
            // member injection; the injector has nothing left to inject
            ActionItem injector = (ActionItem) d();
            // Only an NmeaLoggerFragment subclass passes this cast.
            NmeaLoggerFragment fragment = (NmeaLoggerFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void k0(Context context) {
        super.k0(context);

        this.initializeComponentManager();
        if (!isInjected) {
            isInjected = true;
            ActionItem injector = (ActionItem) d();
            NmeaLoggerFragment fragment = (NmeaLoggerFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater r0(Bundle bundle) {
        LayoutInflater inflater = super.r0(bundle);
        // Inflated views get the wrapping context instead of the plain one.
        return inflater.cloneInContext(new h40.i_2(inflater, this));
    }
}
