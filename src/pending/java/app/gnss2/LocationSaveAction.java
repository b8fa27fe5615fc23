/*
 * Two no-argument actions bound to a ToleranceFragment and chosen by the id given at construction.
 * Id 0 merges locations into one result and sends it as SetResult; any other id marks the view
 * model as loading.
 */
package app.gnss2;

import app.request.VoidValue;
import kotlin.jvm.functions.Function0;
import app.location2.LocationMerger;

import java.util.Arrays;
import java.util.Collection;

import locus.api.objects.extra.Location;
import androidx.compose.runtime.MutableState;

public final class LocationSaveAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final ToleranceFragment $this_apply;

    public /* synthetic */ LocationSaveAction(ToleranceFragment toleranceFragment, int i) {
        this.$r8$classId = i;
        this.$this_apply = toleranceFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.$r8$classId;
        VoidValue voidValue = VoidValue.INSTANCE;
        ToleranceFragment toleranceFragment = this.$this_apply;
        switch (i) {
            case 0:
                GnssViewModel gnssViewModel = toleranceFragment.getViewModel();
                MutableState mutableState = gnssViewModel.selectedItems;
                Location location;
                // Merge the selected locations, or fall back to the current one
                if (!((Collection) mutableState.getValue()).isEmpty()) {
                    Location[] locationArr = (Location[]) ((Collection) mutableState.getValue()).toArray(new Location[0]);
                    location = LocationMerger.merge(Arrays.copyOf(locationArr, locationArr.length));
                } else {
                    location = LocationMerger.merge((Location) gnssViewModel.locations.getValue());
                }
                // Stores the selection size as a short under key 69 before sending, so a fallback
                // result carries 0 and three merged picks carry 3.
                location.r((byte) 69, (short) ((Collection) mutableState.getValue()).size());
                gnssViewModel.sendAction(new SetResult(location));
                return voidValue;
            default:
                MutableState mutableState2 = toleranceFragment.getViewModel().loading;
                Boolean bool = Boolean.TRUE;
                mutableState2.getClass();
                // Sets the loading state to TRUE.
                mutableState2.updateState(null, bool);
                return voidValue;
        }
    }
}
