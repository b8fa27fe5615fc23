/*
 * Holds the editable product key as Compose state and the activation screen state as a flow that
 * starts at SearchEmpty. The key is prefilled only while Restrictions is active and the app
 * variant has one of three specific ordinals; otherwise it starts empty. Constructing it also
 * stores false in LicenseManager.requireAtStart.
 */
package app.license;

import app.coroutines3.LicenseManager;

import app.dialog.EventViewModel;

import app.notify.BasePreference;

import app.premium.Restrictions;

import app.state.SearchEmpty;

import app.variant.AppVariants;


import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class ActivationViewModel extends EventViewModel {
    public final MutableState productKey;
    public final MutableStateFlow uiState;

    public ActivationViewModel() {
        String strG = "";
        if (Restrictions.getInstance().isActive()) {
            int iOrdinal = AppVariants.current().ordinal();
            if (iOrdinal == 5) {
                strG = "XXXX-0001";
            } else if (iOrdinal == 8) {
                strG = "XXXX-0002";
            } else if (iOrdinal == 9) {
                strG = "XXXX-0003";
            }
        }
        // Structural equality means assigning an equal string triggers no recomposition.
        this.productKey = SnapshotStateKt.mutableStateOf(strG, SnapshotStateKt.structuralEqualityPolicy());
        this.uiState = StateFlowKt.MutableStateFlow(new SearchEmpty());
        BasePreference.setValue(LicenseManager.requireAtStart, Boolean.FALSE, false, false, 14);
    }
}
