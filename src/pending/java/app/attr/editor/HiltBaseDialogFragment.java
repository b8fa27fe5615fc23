package app.attr.editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.dialog.EventViewModel;

/**
 * Hilt base that wraps the fragment context of {@link AddEditEnumerationsFragment}.
 */
public abstract class HiltBaseDialogFragment<VM extends EventViewModel> extends app.dialog.BaseComposeFragment<VM>
        implements j40.c_2 {

    public h40.i_2 componentManager;
    public boolean contextFlag = false;
    public final Object lock = new Object();
    public volatile h40.g_2 generatedComponentManager;
    public boolean componentInjected = false;

    /**
     * Builds the wrapper and contextFlag together, once, even if the base context changes later.
     */
    public final void ensureComponentManager() {
        if (componentManager == null) {
            this.componentManager = new h40.i_2(super.W(), this);
            contextFlag = q50.c_2.E(super.W());
        }
    }

    @Override
    public final Context W() {
        // Gives null only with no base context and contextFlag unset; otherwise it always gives
        // the wrapper.
        if (super.W() == null && !contextFlag) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    @Override
    public final Object d() {
        // This is double-checked locking; volatile on the field keeps a thread that skips the lock
        // from seeing a half-built instance.
        if (generatedComponentManager == null) {
            synchronized (lock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new h40.g_2(this);
                }
            }
        }
        return generatedComponentManager.d();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory j() {
        return z00.p_2.G(this, super.j());
    }

    @Override
    public final void j0(Activity activity) {
        d0 = true;
        h40.i_2 contextWrapper = componentManager;
        // A second attach is accepted only before a wrapper exists or when the wrapper maps to
        // this activity.
        da.b_2.c(contextWrapper == null || h40.g_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentManager();
        // componentInjected keeps this step to one run across j0 and k0.
        if (!componentInjected) {
            componentInjected = true;
            HiltComponent injector = (HiltComponent) d();
            // Only AddEditEnumerationsFragment may extend this class; any other subclass fails
            // this cast on first attach.
            AddEditEnumerationsFragment fragment = (AddEditEnumerationsFragment) this;
            // nothing is injected into this fragment, only the component is checked
            injector.getClass();
        }
    }

    @Override
    public final void k0(Context context) {
        super.k0(context);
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
    public final LayoutInflater r0(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.r0(savedInstanceState);
        // Inflated views get the wrapped context rather than the plain one.
        return defaultInflater.cloneInContext(new h40.i_2(defaultInflater, this));
    }
}
