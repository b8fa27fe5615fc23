/*
 * Connects a Compose fragment to Hilt. A FragmentComponentManager is created lazily and exposes
 * the generated component, and the fragment's context and layout inflater are wrapped in Hilt
 * context wrappers. Whichever attach callback runs first, j0 or onAttach, pulls the
 * ViewModelFactory from the component into the fragment. The injected flag limits that lookup to
 * one, and reattaching to a different activity fails a state check.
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
import app.sensors.factory.ViewModelFactory;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragment<VM extends EventViewModel> extends BaseComposeFragment<VM> implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Created on the first injectComponent call and cached after that; needsContextWrapper is
     * computed at the same moment from the base context.
     */
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean needsContextWrapper = false;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager = null;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Only the first call, while no wrapper exists, does any work, so later calls keep the same
     * wrapper even if the base context changes.
     */
    public final void injectComponent() {
        if (this.componentContext == null) {
            this.componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.needsContextWrapper = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // When detached and the flag recorded at wrapper creation is false, this returns null like
        // a plain fragment; the flag can only be true once a wrapper exists, so that wrapper is
        // returned.
        if (super.getContext() == null && !this.needsContextWrapper) {
            return null;
        }
        injectComponent();
        return this.componentContext;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the lock ensures only one is created when threads race.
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
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void j0(Activity activity) {
        boolean z = true;
        this.d0 = true;
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContextWrapper = this.componentContext;
        // The check fails when a wrapper already exists and dagger.hilt.android.internal.managers.FragmentComponentManager.b of it is not this activity,
        // which is the case the message describes.
        if (componentContextWrapper != null && dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContextWrapper) != activity) {
            z = false;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectComponent();
        // The casts require this instance to be a ChangeStyleModeFragment and the component a
        // ChunkIndex and DataComponent; any other subclass throws ClassCastException here.
        if (!this.injected) {
            this.injected = true;
            ((ChangeStyleModeFragment) this).viewModelFactory = (ViewModelFactory) ((DataComponent) ((ChunkIndex) d())).viewModelFactoryProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectComponent();
        // Shares the injected flag with j0, so the factory is fetched only on the first attach.
        if (!this.injected) {
            this.injected = true;
            ((ChangeStyleModeFragment) this).viewModelFactory = (ViewModelFactory) ((DataComponent) ((ChunkIndex) d())).viewModelFactoryProvider.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Every call wraps a fresh Hilt context wrapper around the inflater rather than reusing
        // componentContext.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
