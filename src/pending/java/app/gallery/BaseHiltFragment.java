/*
 * Hilt support base for fragments. It lazily creates a component manager and a wrapped context,
 * then hands the wrapped context out through getContext and the layout inflater. Both onAttach
 * overloads set up the wrapper and run the injection step once. The component manager is created
 * lazily under a lock, so concurrent first calls share one instance.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider.Factory;

import app.dialog.BaseComposeFragment;
import app.dialog.EventViewModel;

import app.media.AppUtils;

import app.classmap.FileUtils;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;

import java.util.Objects;

public abstract class BaseHiltFragment<VM extends EventViewModel> extends BaseComposeFragment<VM> implements GeneratedComponentManager {

    /**
     * The wrapper is created once, on first attach or first context request, and then reused.
     */
    public FragmentContextWrapper componentContext;
    /**
     * volatile so the unlocked null check in generatedComponent sees a fully published manager.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    /**
     * Set from the Hilt flag when the wrapper is created. When true, getContext returns the
     * wrapper even after the base context is gone.
     */
    public boolean contextReady = false;
    public final Object componentLock = new Object();
    /**
     * Shared by both onAttach overloads, so injection runs once per fragment instance.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching again to a different activity throws. Only the first attach, or a re-attach to
        // the same activity, passes.
        FileUtils.checkState(this.componentContext == null
                || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not "
                                                                         + "be retained.");
        initComponentManager();
        // Injection runs only on the first attach
        if (!this.injected) {
            this.injected = true;
            GalleryFragmentInjector injector = (GalleryFragmentInjector) generatedComponent();
            GalleryFragment fragment = (GalleryFragment) this;
            Objects.requireNonNull(injector);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        if (!this.injected) {
            this.injected = true;
            GalleryFragmentInjector injector = (GalleryFragmentInjector) generatedComponent();
            GalleryFragment fragment = (GalleryFragment) this;
            Objects.requireNonNull(injector);
        }
    }

    public final void initComponentManager() {
        if (this.componentContext == null) {
            // The context flag is read at the same time, so it always matches the wrapper it was
            // read with.
            this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the base context is null and the flag is not set.
        if (super.getContext() != null || this.contextReady) {
            initComponentManager();
            return this.componentContext;
        }
        return null;
    }

    @Override
    public final Factory getDefaultViewModelProviderFactory() {
        return AppUtils.createViewModel(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater see the fragment's wrapped context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on componentLock: the second check inside the lock stops two
        // threads from each creating a manager.
        if (this.generatedComponentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }
}
