/*
 * Click action on a GnssManagerFragment, chosen by kind. Kinds 0, 2 and 4 show a new NTRIP
 * manager, NMEA logger or tolerances manager fragment in the host activity. Kind 1 calls the
 * fragment's device action. Kind 3 opens the sensor manager, and any other value opens the
 * compass, both from the fragment's view model. Each call returns VoidValue.INSTANCE.
 */
package app.tasks3;

import com.dradenia.locus.features.skyplotScreen.GpsCompassActivity;

import app.classmap.CommonUtils;
import app.fragments.NmeaLoggerFragment;
import app.ntrip.ui.NtripManagerFragment;
import app.tolerance.TolerancesManagerFragment;
import app.util3.AppHelpers;
import app.request.VoidValue;
import kotlin.jvm.functions.Function0;
import androidx.fragment.app.FragmentActivity;
import app.helper.FragmentHelper;

public final class NavigationAction implements Function0 {
    public final int kind;
    public final GnssManagerFragment receiver;

    public NavigationAction(GnssManagerFragment gnssManagerFragment, int i) {
        kind = i;
        receiver = gnssManagerFragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        VoidValue result = VoidValue.INSTANCE;
        GnssManagerFragment receiver = this.receiver;
        switch (kind) {
            case 0:
                {
                    // requireActivity() yields the FragmentActivity that every navigation in this class goes
                    // through.
                    FragmentActivity host = receiver.requireActivity();
                    // Every invocation builds a new fragment instance. requireActivity throws
                    // IllegalStateException if the fragment is not attached when the action runs.
                    FragmentHelper.showFragment(new NtripManagerFragment(), host);
                    return result;
                }
            case 1:
                receiver.onDeviceAction();
                return result;
            case 2:
                {
                    FragmentActivity host = receiver.requireActivity();
                    FragmentHelper.showFragment(new NmeaLoggerFragment(), host);
                    return result;
                }
            case 3:
                // The sensor manager is opened from the fragment's view model, not through
                // FragmentHelper and the host activity.
                AppHelpers.showSensorManager(receiver.viewModel());
                return result;
            case 4:
                {
                    FragmentActivity host = receiver.requireActivity();
                    FragmentHelper.showFragment(new TolerancesManagerFragment(), host);
                    return result;
                }
            default:
                {
                    // Reading the field makes sure the compass activity class is initialized.
                    int initialTab = GpsCompassActivity.INITIAL_TAB;
                    CommonUtils.openCompass(receiver.viewModel());
                    return result;
                }
        }
    }
}
