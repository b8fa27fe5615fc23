/*
 * Base fragment that gives subclasses a component-backed context and a lazily built dependency
 * component. getContext and both onAttach overloads go through initComponent, which wraps the base
 * context only once. The fragment builds one ComponentManager on first use and takes its component
 * on the first attach. The layout inflater and the view-model factory also go through the wrapper
 * and AppUtils.
 */
package app.tasks3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.classmap.FileUtils;
import app.dialog.BaseComposeFragment;
import app.dialog.EventViewModel;
import app.media.AppUtils;
import dagger.hilt.internal.GeneratedComponentManager;
import inject.ComponentContextWrapper;
import inject.ComponentManager;
import support.ViewUtils;

public abstract class InjectedFragment<VM extends EventViewModel> extends BaseComposeFragment<VM> implements GeneratedComponentManager {
    public ComponentContextWrapper componentContext;
    public boolean contextReady = false;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public final void initComponent() {
        if (this.componentContext == null) {
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            this.contextReady = ViewUtils.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // contextReady is set only when the wrapper is created. Without a base context and without
        // it, null is returned. Once it is true, the existing wrapper is returned even after the
        // base context is gone.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initComponent();
        return this.componentContext;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field means concurrent callers build at most one
        // ComponentManager and all see the same one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return AppUtils.createViewModel(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        // Same effect as the base implementation of onAttach(Activity).
        super.onAttach(activity);
        ComponentContextWrapper wrapper = this.componentContext;
        // Fails if a wrapper already exists for a different activity, so a fragment kept across
        // hosts cannot be attached to a new one.
        FileUtils.checkState(wrapper == null || ComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponent();
        // The injected flag is shared with the other onAttach overload. Whichever runs first
        // fetches the component, and the other returns early.
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Throws ClassCastException if the component is not an ActionRepository or this is not a
        // GnssManagerFragment. The getClass() call below throws if the component is null.
        ActionRepository injector = (ActionRepository) generatedComponent();
        // Nothing is injected; the cast only checks the fragment type.
        GnssManagerFragment fragment = (GnssManagerFragment) this;
        injector.getClass();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponent();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ActionRepository injector = (ActionRepository) generatedComponent();
        GnssManagerFragment fragment = (GnssManagerFragment) this;
        injector.getClass();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Each call clones the inflater with a fresh wrapper, so views inflated through it get the
        // component context instead of the bare one.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }
}
