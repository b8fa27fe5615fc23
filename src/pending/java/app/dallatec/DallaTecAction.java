/*
 * Runs one of four map-menu actions for a selected vertex, chosen by the integer type fixed at
 * construction. Types 0, 1 and 2 open a layer picker limited to point, line or polygon layers. The
 * picker's result comes back through a fragment result listener keyed by a fresh random string.
 * Any other type opens the coordinate details screen for the vertex location. Each invoke shows
 * its fragment through FragmentHelper on the stored activity and returns Unit, so the object can
 * serve directly as a menu entry's click callback.
 */
package app.dallatec;

import android.os.Bundle;

import audio.BundleResultCallback;

import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint;

import app.coordinate.ServiceHelpers;

import app.coordinates.CoordinatesDetailsFragment;

import app.helper.FragmentHelper;

import editor.SelectionCallback;

import app.attachment.gallery.AttachmentActionsLambda;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.layers4.GeometryFilter;
import app.layers4.LayerSelectionFragment;

import locus.api.objects.extra.Location;

import badge.util.CommonUtils;

public final class DallaTecAction implements Function0 {

    /**
     * Selects the branch in invoke: 0 new point, 1 new line, 2 new polygon, anything else
     * coordinate details. The vertex menu passes 3 for the details case.
     */
    public final int type;
    public final FragmentActivity fragment;
    public final SelectionPoint point;

    public DallaTecAction(FragmentActivity fragment, SelectionPoint point, int type) {
        this.type = type;
        this.fragment = fragment;
        this.point = point;
    }

    @Override
    public final Object invoke() {
        String requestKey;
        GeometryFilter filter;
        LayerSelectionFragment layerSelectionFragment;
        switch (this.type) {
            case 0: {
                final AttachmentActionsLambda callback = new AttachmentActionsLambda(9, this.fragment, this.point);
                final FragmentActivity fragment = this.fragment;
                // Each invocation gets a new random key, so each picker gets its own listener.
                // Registering again under an existing key would replace the earlier listener. The
                // same key goes into the picker's "request_key" argument, so its result reaches
                // this listener.
                requestKey = CommonUtils.randomUuid();
                // The activity is passed as lifecycle owner, so the listener is tied to the
                // activity's lifecycle rather than to the picker fragment.
                fragment.getSupportFragmentManager().setFragmentResultListener(requestKey, fragment, new BundleResultCallback(callback, fragment, requestKey, 5));
                filter = GeometryFilter.POINT;
                layerSelectionFragment = new LayerSelectionFragment();
                final Bundle bundle = new Bundle();
                bundle.putString("request_key", requestKey);
                bundle.putSerializable("filter", filter);
                layerSelectionFragment.setArguments(bundle);
                FragmentHelper.showFragment(layerSelectionFragment, this.fragment);
                break;
            }
            case 1: {
                // The line and polygon branches differ only in this callback's second argument and
                // in the geometry filter handed to the picker.
                SelectionCallback selectionCallback = new SelectionCallback(this.point, 3);
                FragmentActivity fragmentHost = this.fragment;
                requestKey = CommonUtils.randomUuid();
                fragmentHost.getSupportFragmentManager().setFragmentResultListener(requestKey, fragmentHost, new BundleResultCallback(selectionCallback, fragmentHost, requestKey, 5));
                filter = GeometryFilter.LINE;
                layerSelectionFragment = new LayerSelectionFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("request_key", requestKey);
                bundle2.putSerializable("filter", filter);
                layerSelectionFragment.setArguments(bundle2);
                FragmentHelper.showFragment(layerSelectionFragment, this.fragment);
                break;
            }
            case 2: {
                SelectionCallback selectionCallback = new SelectionCallback(this.point, 2);
                FragmentActivity fragmentHost2 = this.fragment;
                requestKey = CommonUtils.randomUuid();
                fragmentHost2.getSupportFragmentManager().setFragmentResultListener(requestKey, fragmentHost2, new BundleResultCallback(selectionCallback, fragmentHost2, requestKey, 5));
                filter = GeometryFilter.POLYGON;
                layerSelectionFragment = new LayerSelectionFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putString("request_key", requestKey);
                bundle3.putSerializable("filter", filter);
                layerSelectionFragment.setArguments(bundle3);
                FragmentHelper.showFragment(layerSelectionFragment, this.fragment);
                break;
            }
            // Reached with type 3 from the vertex menu. Unlike the other branches, no result
            // listener is registered; the details screen only receives the vertex location under
            // "location".
            default: {
                final Location location = this.point.location;
                final FragmentActivity fragment = this.fragment;
                CoordinatesDetailsFragment detailsFragment = new CoordinatesDetailsFragment();
                final Bundle bundle2 = new Bundle();
                ServiceHelpers.putParcelableBundle(bundle2, "location", location);
                detailsFragment.setArguments(bundle2);
                FragmentHelper.showFragment(detailsFragment, fragment);
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
