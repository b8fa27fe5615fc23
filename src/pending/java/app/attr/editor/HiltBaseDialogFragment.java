/*
 * Provides the Hilt setup for AddEditEnumerationsFragment. It wraps the fragment's context in a
 * Hilt context wrapper, builds the fragment component lazily, and routes view model creation
 * through Hilt's default factory. On first attach it fetches the component once. The wrapper is
 * built from super.getContext() the first time ensureComponentManager runs, normally inside
 * onAttach after super.onAttach has set that context. Both onAttach overloads share
 * componentInjected, so the one-time step runs once per instance whichever overload the framework
 * calls.
 */
package app.attr.editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.dialog.EventViewModel;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base that wraps the fragment context of {@link AddEditEnumerationsFragment}.
 */
public abstract class HiltBaseDialogFragment<VM extends EventViewModel> extends app.dialog.BaseComposeFragment<VM>
        implements dagger.hilt.internal.GeneratedComponentManager {

    /**
     * ensureComponentManager creates this the first time it runs and reuses it after that.
     * getContext returns it in place of the raw host context.
     */
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentManager;
    /**
     * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled for this fragment.
     * When true, getContext keeps returning the wrapper even after the fragment's own context has
     * become null.
     */
    public boolean contextFlag = false;
    public final Object lock = new Object();
    /**
     * Paired with lock for double-checked creation. The unlocked null check skips synchronization
     * after the first build, and volatile makes the finished manager visible to other threads.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager generatedComponentManager;
    public boolean componentInjected = false;

    public final void ensureComponentManager() {
        if (componentManager == null) {
            this.componentManager = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFlag = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the fragment has no context and the fix is enabled (contextFlag
        // false). Otherwise it returns the wrapper, creating it if needed.
        if (super.getContext() == null && !contextFlag) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        if (generatedComponentManager == null) {
            synchronized (lock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        // Both null checks can pass only before the first build, so at most one
        // FragmentComponentManager is ever created per fragment.
        return generatedComponentManager.generatedComponent();
    }

    /** The generated component under the name the injecting code of this class calls. */
    public final Object d() {
        return generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands Hilt's fragment factory the superclass factory as its fallback, so view models
        // requested through this fragment are created via Hilt.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper contextWrapper = componentManager;
        // If an earlier attach already built a wrapper, the new activity must be the one that
        // wrapper was built for. Otherwise checkState throws IllegalStateException with this
        // message.
        Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentManager();
        // componentInjected keeps this step to one run across both onAttach forms.
        if (!componentInjected) {
            componentInjected = true;
            // These casts throw ClassCastException if the component is not a HiltComponent or if
            // this object is not an AddEditEnumerationsFragment.
            HiltComponent injector = (HiltComponent) d();
            AddEditEnumerationsFragment fragment = (AddEditEnumerationsFragment) this;
            // nothing is injected into this fragment, only the component is checked
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!componentInjected) {
            componentInjected = true;
            HiltComponent injector = (HiltComponent) d();
            AddEditEnumerationsFragment fragment = (AddEditEnumerationsFragment) this;
            // nothing is injected into this fragment, only the component is checked
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into a Hilt wrapper built around it gives views inflated for this
        // fragment a Hilt-aware context.
        return defaultInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(defaultInflater, this));
    }
}
