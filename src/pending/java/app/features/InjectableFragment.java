/*
 * Hilt base for Compose fragments. It replaces the fragment's context with a
 * FragmentContextWrapper made on demand and creates one FragmentComponentManager lazily under a
 * lock. It also routes the default ViewModel factory through DefaultViewModelFactories and clones
 * the layout inflater onto the wrapper. Both onAttach overloads share injectionDone, so the
 * component is fetched and checked only once per instance. onAttach(Activity) also rejects an
 * attach to a different activity.
 */
package app.features;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider.Factory;

import app.dialog.BaseComposeFragment;
import app.dialog.EventViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.Preconditions;

public abstract class InjectableFragment<VM extends EventViewModel> extends BaseComposeFragment<VM> implements dagger.hilt.internal.GeneratedComponentManager {
    public FragmentContextWrapper componentManager;
    /**
     * volatile lets the unlocked first check in generatedComponent see a fully built manager. The
     * second check under componentLock stops two threads from each creating one.
     */
    public volatile FragmentComponentManager generatedComponent;
    /**
     * Holds the result of isFragmentGetContextFixDisabled. getContext reads it to decide whether
     * to answer null once the base context is gone.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.injected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no base context, getContext returns null unless the fix is reported as disabled.
        // Otherwise the wrapper is created if it is absent and returned in place of the base
        // context.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        if (this.generatedComponent == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = new FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponent.generatedComponent();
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
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper componentManager = this.componentManager;
        // This check fails when a wrapper already exists for another activity, which happens if
        // the same fragment instance is attached again to a new activity.
        Preconditions.checkState(componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        // injectionDone makes only the first of the two onAttach forms proceed.
        if (this.injectionDone) {
            return;
        }
        this.injectionDone = true;
        // Both casts throw ClassCastException unless the component is a PathLayer and this object
        // is a NotificationsFragment. The getClass() call also makes a null component throw.
        PathLayer component = (PathLayer) d();
        NotificationsFragment fragment = (NotificationsFragment) this;
        component.getClass();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (this.injectionDone) {
            return;
        }
        this.injectionDone = true;
        PathLayer component = (PathLayer) d();
        NotificationsFragment fragment = (NotificationsFragment) this;
        component.getClass();
    }

    @Override
    public final LayoutInflater r0(Bundle savedInstanceState) {
        LayoutInflater layoutInflaterR0 = super.r0(savedInstanceState);
        // Views inflated through the returned inflater receive the wrapper as their context
        // instead of the plain base context.
        return layoutInflaterR0.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflaterR0, this));
    }
}
