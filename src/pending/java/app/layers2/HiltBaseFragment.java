/*
 * Fragment base that gives Hilt a component-wrapped context, layout inflater and ViewModel
 * factory, and injects four editor fields once the fragment is attached. The
 * FragmentComponentManager is created lazily under componentLock. The context wrapper is built on
 * the first attach or getContext call and reused after that. Injection casts this fragment to
 * AddEditRuleFragment and the component to DataComponent, so the concrete fragment must be that
 * class. The injected flag makes repeated attaches skip injection.
 */
package app.layers2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider.Factory;

import app.dialog.BaseComposeFragment;
import app.dialog.EventViewModel;
import app.sensors.factory.AttributeEditor;
import app.sensors.factory.ConditionEditor;
import app.sensors.factory.DataComponent;
import app.sensors.factory.FilterEditor;
import app.sensors.factory.StyleEditor;
import dagger.hilt.internal.Preconditions;

public abstract class HiltBaseFragment<VM extends EventViewModel> extends BaseComposeFragment<VM> implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Volatile so that the unlocked first check in generatedComponent sees a fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    /**
     * True when Hilt's fragment context fix is disabled; getContext then returns the wrapper even
     * while the base context is null.
     */
    public boolean componentContextValid = false;
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentManager;

    /**
     * Builds the wrapper only once and later attaches reuse it, which is why onAttach(Activity)
     * checks that it belongs to the same activity.
     */
    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.componentContextValid = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Inflaters handed out by this fragment are bound to the same dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper wrapper type.
        return layoutInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: at most one dagger.hilt.android.internal.managers.FragmentComponentManager is created even if d() races.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }

    /** The generated component under the name the injecting code of this class calls. */
    public final Object d() {
        return generatedComponent();
    }

    @Override
    public final Factory getDefaultViewModelProviderFactory() {
        // Hilt's ViewModel factory, built with the superclass default factory as its delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // no wrapped context once detached, unless the context fix is disabled
        if (super.getContext() == null && !this.componentContextValid) {
            return null;
        }
        // A null base context can only reach this point when the context fix is disabled.
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentManager = this.componentManager;
        // Throws IllegalStateException when an existing wrapper belongs to a different activity
        // than the one now attaching.
        Preconditions.checkState(componentManager == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        // Runs after the wrapper exists, and the injected flag limits it to the first attach.
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }

    public final void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Resolving the component here creates the component manager if none exists yet.
        AddEditRuleFragmentInjector injector = (AddEditRuleFragmentInjector) d();
        AddEditRuleFragment addEditRuleFragment = (AddEditRuleFragment) this;
        DataComponent dataComponent = (DataComponent) injector;
        // Each field is filled from its own DataComponent provider; a provider of the wrong type
        // fails with ClassCastException at this point.
        addEditRuleFragment.conditionEditor = (ConditionEditor) dataComponent.providerE.get();
        addEditRuleFragment.attributeEditor = (AttributeEditor) dataComponent.providerF.get();
        addEditRuleFragment.styleEditor = (StyleEditor) dataComponent.providerG.get();
        addEditRuleFragment.filterEditor = (FilterEditor) dataComponent.providerH.get();
    }
}
