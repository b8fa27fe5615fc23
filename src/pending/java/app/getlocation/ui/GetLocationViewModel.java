package app.getlocation.ui;

import app.coordinate.ServiceHelpers;
import app.dialog.EventViewModel;
import app.util.AppUtils;

import compat.SearchParams;

import com.dradenia.locus.features.getLocation.GetLocationValue;

import k80.o1_2;
import k80.o_2;

import locus.api.objects.geoData.Point;

public final class GetLocationViewModel extends EventViewModel {
    /**
     * Starts at the main map center's location, tagged SCREEN_CENTER, with an empty point name.
     */
    public final o1_2 locationState = o_2.c(new GetLocationValue(new Point("", ServiceHelpers.getMainTaskQueue().mapCenter.getLocation()), "SCREEN_CENTER"));
    public final o1_2 dialogState = o_2.c(new SearchParams(null, 63));
    /**
     * A new UUID is drawn for every view model instance.
     */
    public final String label = AppUtils.newUuid().toString();
}
