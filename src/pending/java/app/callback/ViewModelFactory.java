/*
 * Creates one of four view models, chosen by classId, each from data read off its host object. Ids
 * 0, 1 and 2 give the share, store item and auth models, and every other id gives the map search
 * model. The requested class is ignored, so the id and the host type must match the model the
 * caller expects, or a cast fails. Null intents throw when they are checked. For the store item, a
 * blank or missing viewId argument gives a model with no screen state.
 */
package app.callback;


import kotlin.text.StringsKt;
import android.os.BaseBundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.account3.AuthPresenter;
import app.common.AppContext;
import app.mapmanager2.MapSearchViewModel;
import app.store.ui.StoreScreenState;
import app.store.ui2.StoreItemViewModel;
import app.store.ui2.StoreMapFragment;
import app.text.StringUtils;

import com.dradenia.locus.features.firebase.auth.FirebaseAuthActivity;
import com.dradenia.locus.features.mapManager.MapManagerActivity;

import java.util.Objects;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    // Selects which view model this factory creates for its host.
    public final int classId;
    public final Object host;

    public ViewModelFactory(Object obj, int i) {
        this.classId = i;
        this.host = obj;
    }

    @Override
    public final ViewModel create(Class cls) {
        StoreScreenState screenState;
        StoreMapFragment storeMapFragment;
        // Host types must match: 0 ShareServiceDialog, 1 StoreMapFragment, 2 FirebaseAuthActivity,
        // others MapManagerActivity; a mismatch throws ClassCastException.
        switch (this.classId) {
            default:
                return new MapSearchViewModel(Objects.requireNonNull(((MapManagerActivity) this.host).getIntent()));
            case 0:
                return new ShareServiceViewModel(((ShareServiceDialog) this.host).service);
            case 1:
                storeMapFragment = (StoreMapFragment) this.host;
                screenState = null;
                BaseBundle bundle = storeMapFragment.arguments;
                // Missing arguments or a missing key both yield null here.
                String string = bundle != null ? bundle.getString("viewId") : null;
                if (string != null) {
                    // A whitespace-only id such as "  " is treated like a missing one, so no
                    // lookup is made and the model gets null.
                    if (StringsKt.isBlank(string)) {
                        string = null;
                    }
                }
                if (string != null) {
                    // Only a non-blank id reaches the lookup, and findById's result, which may be
                    // null, is passed on as is.
                    screenState = storeMapFragment.selectedPoint().getScreenStates().findById(string);
                }
                return new StoreItemViewModel(screenState);
            case 2:
                return new AuthPresenter(AppContext.getApp(), Objects.requireNonNull(((FirebaseAuthActivity) this.host).getIntent()));
        }
    }
}
