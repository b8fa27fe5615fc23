/*
 * Provides the Hilt setup for AddEditAttributeFragment. It wraps the fragment context, creates the
 * fragment component lazily with double-checked locking, and gives view models Hilt's default
 * factory. On first attach it stores an AttributeEditorAssistedFactory in the fragment's navigator
 * field. The subclass can rely on navigator from onAttach onward. Either onAttach overload
 * performs the injection, and componentInjected keeps it to a single run.
 */
package app.attr.editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.dialog.EventViewModel;
import app.sensors.factory.AttributeEditorAssistedFactory;
import app.sensors.factory.DataComponent;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base that wraps the fragment context and injects {@link AddEditAttributeFragment} on first attach.
 */
public abstract class HiltBaseFragment<VM extends EventViewModel> extends app.dialog.BaseComposeFragment<VM>
        implements dagger.hilt.internal.GeneratedComponentManager {

    /**
     * The context wrapper, built once from the host context by ensureComponentManager and returned
     * from getContext from then on.
     */
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentManager;
    /**
     * Taken from FragmentGetContextFix. When true, getContext keeps returning the wrapper after
     * the fragment's own context is gone, instead of returning null.
     */
    public boolean contextFlag = false;
    public final Object lock = new Object();
    /**
     * Volatile, so the double-checked build in generatedComponent publishes a fully constructed
     * manager to any thread that reads it without the lock.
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
        // Returns null only when the fragment is detached and the fix is enabled. In every other
        // case it returns the wrapper, created on demand.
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
        // Every call after the first reuses the same manager, so the fragment always gets one
        // component.
        return generatedComponentManager.generatedComponent();
    }

    /** The generated component under the name the injecting code of this class calls. */
    public final Object d() {
        return generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory in Hilt's fragment factory, so view models created through
        // this fragment can receive injected dependencies.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper contextWrapper = componentManager;
        // A second attach must come from the same activity the existing wrapper refers to.
        // Otherwise checkState throws IllegalStateException with this message.
        Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentManager();
        // componentInjected makes injection run once, even when both onAttach forms are called.
        if (!componentInjected) {
            componentInjected = true;
            // Gets the assisted factory from the component's navigatorProvider. The casts require
            // the component to be a DataComponent and this object to be an
            // AddEditAttributeFragment; otherwise they throw ClassCastException.
            HiltComponentBuilder injector = (HiltComponentBuilder) d();
            ((AddEditAttributeFragment) this).navigator = (AttributeEditorAssistedFactory) ((DataComponent) injector).navigatorProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!componentInjected) {
            componentInjected = true;
            // The same injection as the Activity overload. Whichever overload runs first performs
            // it, and the other finds componentInjected already set.
            HiltComponentBuilder injector = (HiltComponentBuilder) d();
            ((AddEditAttributeFragment) this).navigator = (AttributeEditorAssistedFactory) ((DataComponent) injector).navigatorProvider.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a Hilt wrapper, so views inflated for this fragment resolve
        // their context through the fragment's component.
        return defaultInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(defaultInflater, this));
    }
}
