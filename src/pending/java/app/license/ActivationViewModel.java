package app.license;

import app.coroutines3.LicenseManager;

import app.dialog.EventViewModel;

import app.notify.BasePreference;

import app.premium.Restrictions;

import app.uistate.SearchEmpty;

import app.variant.AppVariants;

import k1.y0_2;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;


public final class ActivationViewModel extends EventViewModel {
    public final y0_2 productKey;
    public final MutableStateFlow uiState;

    public ActivationViewModel() {
        String strG = "";
        // The key is prefilled only when restrictions are active and the variant ordinal is 5, 8
        // or 9. Otherwise it starts empty.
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
        this.productKey = androidx.compose.runtime.d_2.j(strG);
        this.uiState = StateFlowKt.MutableStateFlow(new SearchEmpty());
        // Clears requireAtStart as soon as this model is created.
        BasePreference.setValue(LicenseManager.requireAtStart, Boolean.FALSE, false, false, 14);
    }
}
