/*
 * Hilt-backed base fragment that gives the fragment a wrapped context and a lazily built
 * component, then injects the assisted view-model factory once on attach. Both onAttach overloads
 * call ensureComponent before generatedComponent. The shared injected flag keeps injection to a
 * single run. Injection casts this to GpsSettingsScreen, so only that subclass can attach without
 * a ClassCastException.
 */
package app.layers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider.Factory;

import app.classmap.FileUtils;
import dagger.hilt.internal.GeneratedComponentManager;
import app.dialog.BaseComposeFragment;
import app.dialog.EventViewModel;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import app.media.AppUtils;
import app.sensors.factory.DataComponent;
import app.sensors.factory.LayerEditFactory;
import app.views.ViewUtils;

public abstract class BaseHiltFragment<VM extends EventViewModel> extends BaseComposeFragment<VM> implements GeneratedComponentManager {

    /**
     * Context wrapper returned as the fragment's context.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Whether a context is returned even when the base context is gone.
     */
    public boolean contextReady = false;
    /**
     * Lazily created component manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * A lock for creating the component manager.
     */
    public final Object componentLock = new Object();
    /**
     * Whether fragment injection has occurred.
     */
    public boolean injected = false;

    /**
     * Builds the wrapper only once, from the base context at that moment. The context-fix flag is
     * read in the same step, so contextReady stays fixed afterwards.
     */
    public final void ensureComponent() {
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Once detached (base context null), returns null unless the flag read in ensureComponent
        // allows returning the stale wrapper.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureComponent();
        return contextWrapper;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field lets the unlocked first check see a fully
        // built manager, and the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's fragment factory so Hilt view models can be
        // resolved.
        Factory j = dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
       return j;
    }

    @Override
    public final void onAttach(Activity activity) {
        d0 = true;
        // Fails if the fragment is re-attached to a different activity than the one its existing
        // wrapper belongs to.
        FileUtils.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponent();
        // Injection runs at most once, even though both onAttach overloads can be invoked.
        if (!this.injected) {
            injected = true;
            ScreenInjector component = (ScreenInjector) generatedComponent();
            ((GpsSettingsScreen) this).viewModelAssistedFactory = (LayerEditFactory) ((DataComponent) component).factoryProvider.get();

        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponent();
        if (!this.injected) {
            injected = true;
            ScreenInjector component = (ScreenInjector) generatedComponent();
            ((GpsSettingsScreen) this).viewModelAssistedFactory = (LayerEditFactory) ((DataComponent) component).factoryProvider.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater r0 = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the Hilt context wrapper instead of the plain inflater context.
        return r0.cloneInContext(FragmentComponentManager.createContextWrapper(r0, this));
    }
}
