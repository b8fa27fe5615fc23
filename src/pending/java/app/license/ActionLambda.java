/*
 * One zero-argument action bound to a ManageLicenseFragment, with the branch chosen by the id
 * passed at construction. Id 0 resets the trial and requires a license through LicenseManager; any
 * other id removes the fragment from its host. Both branches return Unit.
 */
package app.license;

import app.coroutines3.LicenseManager;

import app.dialog.SidePanelActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class ActionLambda implements Function0 {
    /**
     * Chooses the branch in invoke; only 0 is treated specially.
     */
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ ManageLicenseFragment f$0;

    public /* synthetic */ ActionLambda(ManageLicenseFragment manageLicenseFragment, int i) {
        this.$r8$classId = i;
        this.f$0 = manageLicenseFragment;
    }

    @Override
    public final Object invoke() {
        Unit voidValueD;
        int i = this.$r8$classId;
        Unit voidValue = Unit.INSTANCE;
        ManageLicenseFragment manageLicenseFragment = this.f$0;
        switch (i) {
            case 0:
                voidValueD = Unit.INSTANCE;
                // The cast needs the value from requireActivity() to be a SidePanelActivity, or it throws.
                LicenseManager.resetTrialAndRequireLicense((SidePanelActivity) manageLicenseFragment.requireActivity());
                break;
            default:
                manageLicenseFragment.removeFromHost();
                voidValueD = voidValue;
                break;
        }
        return voidValueD;
    }
}
