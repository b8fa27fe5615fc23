/*
 * Connects a Compose fragment to Hilt: it wraps the host context, lazily builds one
 * FragmentComponentManager, supplies Hilt's view model factory, and inflates layouts through a
 * wrapped context. onAttach must come first. It creates the wrapper through injectIfNeeded, then
 * resolves the component once, casting it to SvgRoot and the instance to
 * NtripSingleClientFragment; either mismatch fails with ClassCastException.
 */
package app.ntrip.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import app.dialog.EventViewModel;
import app.dialog.BaseComposeFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltBaseFragmentD<VM extends EventViewModel>
        extends BaseComposeFragment<VM> implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper componentContext;

    /**
     * Volatile, so the double-checked creation in generatedComponent hands other threads a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Determined once, when the wrapper is first built, and consulted by getContext after
     * detaching.
     */
    public boolean disableGetContextFix = false;

    public final Object componentManagerLock = new Object();

    /**
     * Keeps the component lookup from repeating on later onAttach calls.
     */
    public boolean injected = false;

    // Wraps the host context once so that Hilt can resolve the fragment component.
    public final void injectIfNeeded() {
        // Builds the wrapper only on the first call; a later attach keeps it, and the onAttach
        // check rejects a different activity.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while detached, unless the fix is disabled. In that case it returns the
        // wrapper, possibly one made for an earlier context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        injectIfNeeded();
        return componentContext;
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // Checking again inside the lock prevents two threads from each constructing a
            // manager.
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper context = this.componentContext;
        // A repeat attach to the same activity passes; another activity fails with
        // IllegalStateException.
        Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        if (!this.injected) {
            this.injected = true;
            Object base = this.generatedComponent();
            NtripSingleClientFragment fragment = (NtripSingleClientFragment) this;
            ((SvgRoot) base).getClass();
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (!this.injected) {
            this.injected = true;
            Object base = this.generatedComponent();
            NtripSingleClientFragment fragment = (NtripSingleClientFragment) this;
            ((SvgRoot) base).getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflating through this clone gives views the wrapped context, so they can reach the
        // fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
