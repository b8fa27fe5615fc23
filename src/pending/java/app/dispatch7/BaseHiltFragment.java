/*
 * Sets up Hilt dependency injection for a Compose-based fragment. On attach it wraps the base
 * context in a fragment component context and then injects once. generatedComponent lazily builds
 * the component manager, and the injection step reads its provider from that component. getContext
 * and the layout inflater both hand out context wrappers tied to this fragment, so anything
 * inflated or resolved through them can reach the fragment's component. The inject step casts the
 * instance to LabelEditorFragment, so it assumes that subclass.
 */
package app.dispatch7;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.classmap.FileUtils;
import app.dialog.BaseComposeFragment;
import app.dialog.EventViewModel;
import app.media.AppUtils;
import app.sensors.factory.DataComponent;
import app.sensors.factory.DotBase;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

public abstract class BaseHiltFragment<VM extends EventViewModel> extends BaseComposeFragment<VM> implements GeneratedComponentManager {
    public FragmentContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public boolean disableGetContext = false;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            // The wrapper is built only while the field is null, so it keeps the first base
            // context for the fragment's lifetime.
            this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return AppUtils.createViewModel(this, super.getDefaultViewModelProviderFactory());
    }

    private void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so the second onAttach overload, or a later
            // attach, does not inject again.
            this.injected = true;
            LabelEditorFragmentInjector injector = (LabelEditorFragmentInjector) generatedComponent();
            ((LabelEditorFragment) this).navigator = (DotBase) ((DataComponent) injector).dotBaseProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper context = this.componentContext;
        // A null wrapper means this is the first attach. Otherwise the wrapper's activity must be
        // the one now attaching, so reattaching to a different activity fails this check.
        FileUtils.checkState(context == null || FragmentComponentManager.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a wrapper around the parent inflater, so views inflated
        // through it see this fragment's component context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // This uses double-checked locking. The volatile field makes a manager built by one thread
        // visible to others, and the second null check inside the lock stops two threads from each
        // creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // When the fragment is detached, the base context is null. Unless the fix is disabled,
        // this returns null rather than a wrapper around the old context.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }
}
