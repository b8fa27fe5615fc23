/*
 * Gives a Compose fragment Hilt support. It wraps the fragment context in a Hilt context wrapper,
 * creates the component manager lazily, injects once when attached, and routes view model
 * factories and layout inflaters through Hilt. The wrapper must exist before injection, so both
 * onAttach overloads build it first and only then fetch the component through d(). getContext,
 * onGetLayoutInflater and the view model factory all rely on the wrapper or manager built here.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider.Factory;

import app.dialog.BaseComposeFragment;
import app.dialog.EventViewModel;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragmentBase<VM extends EventViewModel> extends BaseComposeFragment<VM> implements dagger.hilt.internal.GeneratedComponentManager {

    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentManager;
    /**
     * volatile, so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager generatedComponent;

    public boolean isContextInitialized;

    public final Object componentLock = new Object();
    public boolean isInjected = false;

    public HiltFragmentBase() {
        super();
        isContextInitialized = false;
    }

    public final void initializeComponentManager() {
        // The wrapper is built once; later calls keep the first one, and the flag is read from the
        // context seen at that time.
        if (componentManager == null) {
            Context context = super.getContext();
            componentManager = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            isContextInitialized = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no superclass context, null is returned unless the fix-disabled flag was set; in
        // that case the wrapper built earlier keeps being returned.
        if (super.getContext() == null && !isContextInitialized) {
            return null;
        }
        initializeComponentManager();
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        // Checked again inside the lock, so two threads racing here still create only one manager.
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return generatedComponent.generatedComponent();
    }

    /** The generated component under the name the injecting code of this class calls. */
    public final Object d() {
        return generatedComponent();
    }

    @Override
    public final Factory getDefaultViewModelProviderFactory() {
        Factory factory = super.getDefaultViewModelProviderFactory();
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, factory);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper cm = componentManager;
        // A retained fragment re-attached to another activity fails here, because its existing
        // wrapper still points at the first activity.
        Preconditions.checkState(cm == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(cm) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentManager();
        // isInjected keeps injection to one run even if both onAttach overloads are called.
        if (!isInjected) {
            isInjected = true;
            // member injection; the injector has nothing left to inject
            ActionItem injector = (ActionItem) d();
            // The cast means only an NmeaLoggerFragment can attach through this base; another
            // subclass throws ClassCastException.
            NmeaLoggerFragment fragment = (NmeaLoggerFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Unlike the Activity overload, this one does not compare the existing wrapper's activity.
        super.onAttach(context);

        this.initializeComponentManager();
        if (!isInjected) {
            isInjected = true;
            ActionItem injector = (ActionItem) d();
            NmeaLoggerFragment fragment = (NmeaLoggerFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning with a Hilt context wrapper lets views inflated from it reach the fragment's
        // component.
        return inflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
