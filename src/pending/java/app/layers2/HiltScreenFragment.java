package app.layers2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider.Factory;

import app.dialog.BaseComposeFragment;
import app.dialog.EventViewModel;
import app.sensors.factory.DataComponent;
import app.sensors.factory.SensorSlotB;

/**
 * Same lifecycle as HiltFragment, but injection fills StyleRulesFragment.viewModelFactory from
 * sensorSlotBProvider.
 */
public abstract class HiltScreenFragment<VM extends EventViewModel> extends BaseComposeFragment<VM> implements j40.c_2 {
    public h40.i_2 componentContext;
    public boolean needsContextWrapper = false;
    public volatile h40.g_2 componentManager = null;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Built once from the base context of the first call. After that, a new base context is not
     * picked up.
     */
    public final void injectComponent() {
        if (this.componentContext == null) {
            this.componentContext = new h40.i_2(super.W(), this);
            this.needsContextWrapper = q50.c_2.E(super.W());
        }
    }

    @Override
    public final Context W() {
        // Null only when there is no base context and no wrapper is needed. In every other case
        // the wrapper is returned.
        if (super.W() == null && !this.needsContextWrapper) {
            return null;
        }
        injectComponent();
        return this.componentContext;
    }

    @Override
    public final Object d() {
        // The volatile field plus a second check under componentLock means only one manager is
        // ever created, even with concurrent calls.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new h40.g_2(this);
                }
            }
        }
        return this.componentManager.d();
    }

    @Override
    public final Factory j() {
        return z00.p_2.G(this, super.j());
    }

    @Override
    public final void j0(Activity activity) {
        boolean z = true;
        this.d0 = true;
        h40.i_2 componentContextWrapper = this.componentContext;
        // Fails the check when an existing wrapper's h40.g_2.b differs from the incoming activity,
        // that is, on reattaching to another activity.
        if (componentContextWrapper != null && h40.g_2.b(componentContextWrapper) != activity) {
            z = false;
        }
        da.b_2.c(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectComponent();
        // Guarded by injected, so a later j0 or k0 call does not replace the factory. The cast
        // fails for any subclass other than StyleRulesFragment.
        if (!this.injected) {
            this.injected = true;
            ((StyleRulesFragment) this).viewModelFactory = (SensorSlotB) ((DataComponent) ((MeasurementLogger) d())).sensorSlotBProvider.get();
        }
    }

    @Override
    public final void k0(Context context) {
        super.k0(context);
        injectComponent();
        if (!this.injected) {
            this.injected = true;
            ((StyleRulesFragment) this).viewModelFactory = (SensorSlotB) ((DataComponent) ((MeasurementLogger) d())).sensorSlotBProvider.get();
        }
    }

    @Override
    public final LayoutInflater r0(Bundle savedInstanceState) {
        LayoutInflater inflater = super.r0(savedInstanceState);
        // A new h40.i_2 wraps each inflater; the cached componentContext is not reused.
        return inflater.cloneInContext(new h40.i_2(inflater, this));
    }
}
