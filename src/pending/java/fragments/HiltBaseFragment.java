/*
 * Hilt-style fragment base that wraps its context for injection. injectComponents builds the
 * context wrapper once, getContext hands that wrapper out, and generatedComponent creates the
 * component manager lazily under a lock. Both onAttach overloads set injectionDone on the first
 * attach, so that block runs once per instance. The layout inflater and the default ViewModel
 * factory are also routed through Hilt helpers, so inflated views and view models see the wrapped
 * context.
 */
package fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider.Factory;

import app.dialog.BaseComposeFragment;
import app.dialog.EventViewModel;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.Preconditions;

public abstract class HiltBaseFragment<VM extends EventViewModel> extends BaseComposeFragment<VM> implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Null until injectComponents first runs; after that it is the context that getContext
     * returns.
     */
    public FragmentContextWrapper componentManager;
    /**
     * Holds whether Hilt's fragment getContext fix is disabled; when true, getContext keeps
     * returning the wrapper even after the base context becomes null.
     */
    public boolean componentInjected = false;
    /**
     * volatile so that the unlocked first check in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager generatedComponent;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    public final void injectComponents() {
        // The null check makes creation happen once, and later calls do nothing.
        if (this.componentManager == null) {
            Context parent = super.getContext();
            this.componentManager = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(parent, this);
            this.componentInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no base context and the flag false, as when the fragment is not attached, the
        // fragment reports no context.
        if (super.getContext() == null && !this.componentInjected) {
            return null;
        }
        injectComponents();
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check avoids the lock once the manager exists, and the
        // inner one stops two threads that both saw null from each building a manager.
        if (this.generatedComponent == null) {
            Object obj = this.componentLock;
            synchronized (obj) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = new FragmentComponentManager(this);
                }
            }
        }
        // Each call asks the manager for its component instead of caching the component here.
        return this.generatedComponent.generatedComponent();
    }

    /** The generated component under the name the injecting code of this class calls. */
    public final Object d() {
        return generatedComponent();
    }

    @Override
    public final Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed to Hilt's fragment factory helper as its delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper viewComponentManager = this.componentManager;
        // Fails when a retained fragment is attached to a different activity, because the existing
        // wrapper still belongs to the first one.
        Preconditions.checkState(viewComponentManager == null || FragmentComponentManager.findActivity(viewComponentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectComponents();
        // Injection runs once per instance
        if (!this.injectionDone) {
            this.injectionDone = true;
            Actions injector = (Actions) d();
            NotificationsHistoryFragment fragment = (NotificationsHistoryFragment) this;
        }
    }

    @Override
    public final void onAttach(Context context) {
        // The Context overload repeats the Activity overload without the activity check.
        super.onAttach(context);
        injectComponents();
        if (!this.injectionDone) {
            this.injectionDone = true;
            Actions injector = (Actions) d();
            NotificationsHistoryFragment fragment = (NotificationsHistoryFragment) this;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned onto a wrapper, so views it inflates receive this fragment's
        // context wrapper.
        return inflater.cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
