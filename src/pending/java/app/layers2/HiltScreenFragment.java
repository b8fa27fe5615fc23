/*
 * Connects a Compose fragment to Hilt in the same way as its sibling, but injects a SensorSlotB
 * from sensorSlotBProvider into a StyleRulesFragment. The component manager is created lazily,
 * context and inflater are wrapped in Hilt context wrappers, and j0 and onAttach share one
 * injected flag so the lookup runs once. Reattaching to a different activity fails the state check
 * in j0, and the inflater hook is r0.
 */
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
import dagger.hilt.internal.Preconditions;

public abstract class HiltScreenFragment<VM extends EventViewModel> extends BaseComposeFragment<VM> implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Built once by injectComponent and kept afterwards; needsContextWrapper is fixed at that same
     * moment.
     */
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean needsContextWrapper = false;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager = null;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Does nothing once a wrapper exists, so the first base context seen is the one that stays
     * wrapped.
     */
    public final void injectComponent() {
        if (this.componentContext == null) {
            this.componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.needsContextWrapper = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null only when detached and the recorded flag is false; a true flag implies a wrapper
        // was already built, so it is returned.
        if (super.getContext() == null && !this.needsContextWrapper) {
            return null;
        }
        injectComponent();
        return this.componentContext;
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field and lock make the lazy creation produce exactly one manager even when
        // called from several threads.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    /** The generated component under the name the injecting code of this class calls. */
    public final Object d() {
        return generatedComponent();
    }

    @Override
    public final Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to Hilt's fragment factory so Hilt can build the view
        // models.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void j0(Activity activity) {
        boolean z = true;
        this.d0 = true;
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContextWrapper = this.componentContext;
        // Fails the check when an existing wrapper's dagger.hilt.android.internal.managers.FragmentComponentManager.b differs from the incoming activity,
        // that is, on reattaching to another activity.
        if (componentContextWrapper != null && dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContextWrapper) != activity) {
            z = false;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectComponent();
        // Requires the instance to be a StyleRulesFragment and the component a MeasurementLogger
        // and DataComponent, otherwise the casts throw ClassCastException.
        if (!this.injected) {
            this.injected = true;
            ((StyleRulesFragment) this).viewModelFactory = (SensorSlotB) ((DataComponent) ((MeasurementLogger) d())).sensorSlotBProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectComponent();
        // Uses the same injected flag as j0, so only the first attach fetches the SensorSlotB.
        if (!this.injected) {
            this.injected = true;
            ((StyleRulesFragment) this).viewModelFactory = (SensorSlotB) ((DataComponent) ((MeasurementLogger) d())).sensorSlotBProvider.get();
        }
    }

    @Override
    public final LayoutInflater r0(Bundle savedInstanceState) {
        LayoutInflater inflater = super.r0(savedInstanceState);
        // A new dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper wraps each inflater; the cached componentContext is not reused.
        return inflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
