/*
 * Base fragment that plugs Hilt injection into a Compose fragment bound to a view model. A context
 * wrapper tied to the fragment's component is created on the first attach or context request, and
 * getContext and the layout inflater return it. The component manager is created lazily under a
 * lock, and injection runs once across both onAttach overloads. Reattaching to a different
 * activity is rejected.
 */
package app.ui9;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.dialog.BaseComposeFragment;
import app.dialog.EventViewModel;

import app.media.AppUtils;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.classmap.FileUtils;

/**
 * Base class for Hilt injection to fragment.
 *
 * @param <VM> 'Companion' ViewModel that is bond to fragment.
 */
public abstract class InjectableFragment<VM extends EventViewModel> extends BaseComposeFragment<VM> implements GeneratedComponentManager {

    /**
     * Hilt wrapper around the host context, created once by ensureComponentContext and then
     * reused.
     */
    public FragmentContextWrapper componentContext;
    /**
     * Holds whether FragmentGetContextFix is disabled for this context; when true, getContext
     * keeps returning the wrapper even after the host context goes away.
     */
    public boolean contextReady = false;
    /**
     * volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Shared by both onAttach overloads so the component lookup runs only on the first attach.
     */
    public boolean injected = false;

    public final void ensureComponentContext() {
        // Only the first call builds the wrapper; later calls keep the existing one even if the
        // host context has changed.
        if (componentContext == null) {
            componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    @Nullable
    public final Context getContext() {
        // Without a host context and with the fix enabled, the fragment reports no context instead
        // of building a wrapper around null.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    @NonNull
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked check avoids taking componentLock once the manager
        // exists, and the second check stops two threads from both creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @CallSuper
    @Override
    @NonNull
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return AppUtils.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

        FragmentContextWrapper contextWrapper = componentContext;
        // On a repeat attach with a wrapper already built, the wrapper's activity must be the same
        // one, otherwise checkState fails with the given message.
        FileUtils.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            // The casts throw ClassCastException unless the component is a CacheDirRequest and
            // this fragment is a DevToolsScreen.
            CacheDirRequest interfacesFragmentComponent = (CacheDirRequest) generatedComponent();
            DevToolsScreen fragment = (DevToolsScreen) this;
            interfacesFragmentComponent.getClass();
        }
    }

    @CallSuper
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureComponentContext();
        if (!injected) {
            injected = true;
            CacheDirRequest interfacesFragmentComponent = (CacheDirRequest) generatedComponent();
            DevToolsScreen fragment = (DevToolsScreen) this;
            interfacesFragmentComponent.getClass();
        }
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a Hilt wrapper so views inflated by this fragment resolve
        // against its component.
        return layoutInflater.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
