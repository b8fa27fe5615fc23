/*
 * Hilt base for LayerDbDetailsActivity. It owns the activity's generated component, builds that
 * component lazily on first request and routes the default ViewModel factory through Hilt. It
 * calls into the component only after super.onCreate and after super.onDestroy have run.
 */
package app.attr.editor;

import android.os.Bundle;

import app.mapmanager.ActivityCallback;
import app.ui10.BaseActivity;

import com.dradenia.locus.gis.gui.layerDb.LayerDbDetailsActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class LayerDbDetailsBaseActivity extends BaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager {

    public volatile h40.b_2 component;
    public final Object componentLock;
    public boolean injected;

    public LayerDbDetailsBaseActivity() {
        this.componentLock = new Object();
        injected = false;

        // Because of this cast, any subclass other than LayerDbDetailsActivity fails with
        // ClassCastException at construction.
        addOnContextAvailableListener(new ActivityCallback(5, (LayerDbDetailsActivity) this));
    }

    @Override
    public final Object generatedComponent() {
        return getActivityComponent().d();
    }

    public final h40.b_2 getActivityComponent() {
        // Double-checked creation: the volatile field lets later readers skip the lock once it is
        // set, and the second check under componentLock keeps two threads from building two
        // components.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new h40.b_2(this);
                }
            }
        }
        return component;
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().c();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivityComponent().a();
    }
}
