/*
 * Holds the state of a location pick: a flow with the current location, a flow with SearchParams
 * for a dialog, and a random UUID label per instance.
 */
package app.getlocation.ui;

import app.coordinate.ServiceHelpers;
import app.dialog.EventViewModel;
import app.util.AppUtils;

import compat.SearchParams;

import com.dradenia.locus.features.getLocation.GetLocationValue;

import kotlinx.coroutines.flow.MutableStateFlow;

import locus.api.objects.geoData.Point;
import kotlinx.coroutines.flow.StateFlowKt;

public final class GetLocationViewModel extends EventViewModel {
    /**
     * Read at construction, so the main task queue's map camera must already exist; the start
     * value is tagged SCREEN_CENTER.
     */
    public final MutableStateFlow<GetLocationValue> locationState = StateFlowKt.MutableStateFlow(new GetLocationValue(new Point("", ServiceHelpers.getMainTaskQueue().mapCamera.getLocation()), "SCREEN_CENTER"));
    public final MutableStateFlow dialogState = StateFlowKt.MutableStateFlow(new SearchParams());
    public final String label = app.util2.AppUtils.Companion.newUuid().toString();
}
