/*
 * Shows a map on which the user picks a location, and returns it to the calling activity as a
 * Point in the result Intent. onCreate sets up the toolbar with a cancel action, installs a
 * MapTapHandler and an ActionClickListener on the top button, and restores the camera from the
 * static pendingState left by an earlier instance. onDestroy stores the camera location and a
 * ZoomValue from the navigator back into pendingState, so the next opening starts from there.
 * returnPickedLocation sets RESULT_OK with the point, or RESULT_CANCELED, and then finishes.
 */
package com.dradenia.locus.features.getLocation;

import app.dispatch.ItemDetailState;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.dradenia.android.library.androidCore.ui.views.ProgressFloatingActionButton;
import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.maps.MapContentState;
import com.dradenia.locus.maps.MapViewFragment;
import com.google.android.gms.common.api.internal.c0_2;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.util5.AppHelper;

import app.dialog.NavigationButton;

import app.ui4.AnalyticsParams;
import app.kml2.ViewHelper;

import app.store3.MapTapHandler;

import app.shape.ToolbarController;

import app.common.ResourceStrings;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;

import app.map.view.MapContent;

import app.map3.ZoomValue;

import app.locus.dispatch.FabPanelController;

import app.ui8.ContextAction;

import app.colors.ColorPalette;

import app.coordinate.CoordUtils;

import app.ui10.BaseActivity;

import app.map3.MapCamera;

import app.map3.RotateMode;

import app.map3.ShiftMode;

import app.dialogs.ActionClickListener;

import app.geo4.PointHelper;

import app.geo.StreamCloser;

/**
 * Activity to pick a location on the map and return it as a Point.
 */
public class GetLocationFromMap extends BaseActivity {

    /**
     * Static, so it outlives each activity instance. It is null until the first onDestroy, and
     * every onDestroy replaces it with a new state that sets location and sourceId.
     */
    public static MapContentState pendingState;

    public MapViewFragment mapFragment;
    public FabPanelController bottomPanel;

    @Override
    public final boolean onNavigationButton(NavigationButton button) {
        // When the map view consumes Back, handleBack returns true; setTopButtonVisibility(0,
        // true) then reverses the (0, false) call made in onCreate, and the event stops here.
        // Otherwise the base class handles it.
        if (button == NavigationButton.BACK_BUTTON && mapFragment.getMapView().handleBack()) {
            bottomPanel.setTopButtonVisibility(0, true);
            return true;
        }
        return super.onNavigationButton(button);
    }

    /**
     * Get given location, update it and if needed and return it to caller
     *
     * @param title requested title of point, can be <code>null</code>
     * @param loc   location to send and reformat
     */
    public final void returnPickedLocation(String title, Location loc) {

        // Only a location accepted by StreamCloser.isValid yields RESULT_OK. Otherwise the
        // location is logged and RESULT_CANCELED is set, and finish() runs in both cases.
        if (StreamCloser.isValid(loc)) {
            // default values
            if (!AppHelper.hasText(title)) {
                // Without a usable title, the point is named after its coordinates, formatted from
                // loc.E and loc.F with the flag false.
                title = CoordUtils.formatCoords(loc.E, loc.F, false).toString();
            }

            // create point
            loc = new Location(loc);
            Point p = new Point(title, loc);
            PointHelper.updateLocation(p, loc, true, true);

            // return selected location
            Intent resultIntent = new Intent();
            // The point reaches the caller only through these extras on the Intent delivered with
            // RESULT_OK.
            PointHelper.putPointExtras(resultIntent, p);
            setResult(Activity.RESULT_OK, resultIntent);

        } else {
            Logger.e("Problem in result - loc:" + loc);
            setResult(Activity.RESULT_CANCELED);
        }

        // finally close activity
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
        STEP 1 - init views
         */
        setContentView(R.layout.get_location_from_map_screen);
        ViewHelper.setWindowWidthDefault(getWindow());

        // init toolbar
        ToolbarController tb = new ToolbarController(this);
        int backgroundColor = ColorPalette.primary;
        Toolbar toolbar = (Toolbar) tb.toolbar;
        toolbar.setBackgroundColor(backgroundColor);
        int textColor = ColorPalette.onPrimary;
        toolbar.setTitleTextColor(textColor);
        // The collapsing layout is optional; only when it is present does its collapsed title get
        // the same text color as the toolbar title.
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) tb.collapsingLayout;
        if (collapsingToolbar != null) {
            collapsingToolbar.setCollapsedTitleTextColor(textColor);
        }
        tb.setTitle(ResourceStrings.getString(R.string.pick_on_map));
        tb.setNavigationIcon(R.drawable.ic_map, null);
        ContextAction contextAction = new ContextAction(tb, 1);
        // Cancel action with id 1400, handled by an ItemDetailState built around the ContextAction
        // created above.
        tb.addAction(1400, R.string.cancel, R.drawable.ic_cancel, new ItemDetailState(14, contextAction));
        mapFragment = (MapViewFragment) y()
                .D(R.id.fragment_map_view);
        mapFragment.setTapHandler(new MapTapHandler(this,  3));
        mapFragment.getMapContent().rotateEnabled = false;

        // if possible, restore old map surface state
        if (pendingState != null) {
            MapContent mc = mapFragment.getMapContent();
            MapCamera mapCamera = mc.mapCamera;
            c0_2 mn = mc.mapNavigator;

            // apply location
            Location loc = pendingState.location;
            // Each saved field is applied only when non-null. A state missing a field leaves the
            // map's current value for that field untouched.
            if (loc != null) {
                c0_2.k(mn, loc);
            }
            // apply scale
            ZoomValue scale = pendingState.sourceId;
            if (scale != null) {
                mn.y(scale.cameraScale);
            }
            // apply rotate mode
            RotateMode rotateMode = pendingState.visibility;
            if (rotateMode != null) {
                mapCamera.setRotateMode(rotateMode);
            }
            // apply paddings
            ShiftMode shiftMode = pendingState.mode;
            if (shiftMode != null) {
                // The shift offsets come from minScale and maxScale and are assigned before
                // setShiftMode runs, so that call already finds them in place.
                mapCamera.shiftX = pendingState.minScale;
                mapCamera.shiftY = pendingState.maxScale;
                mapCamera.setShiftMode(shiftMode);
            }
        }

        // init view controllers for bottom buttons
        bottomPanel = new FabPanelController(findViewById(R.id.map_bottom_panel_left));
        ActionClickListener confirmListener = new ActionClickListener(this, 16);
        ProgressFloatingActionButton topButton = bottomPanel.getTopButton();
        // getTopButton may return null. Only an existing button gets the ok icon, the confirm
        // listener and the (0, false) visibility.
        if (topButton != null) {
            ViewHelper.setupFab(topButton.getFab(), R.drawable.ic_ok, confirmListener, null);
            bottomPanel.setTopButtonVisibility(0, false);
        }

        // A second controller for the right-hand panel is bound to the map content and shows the
        // center and zoom buttons. It is not kept in a field.
        FabPanelController rightPanel = new FabPanelController(findViewById(R.id.map_bottom_panel_right));
        rightPanel.attachAndUpdate(mapFragment.getMapContent());
        rightPanel.updateCenterButtons(true);
        rightPanel.setZoomButtonsVisible(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // save current map surface state
        MapContent ms = mapFragment.getMapContent();
        MapCamera mapCamera = ms.mapCamera;
        MapContentState state = new MapContentState();
        // This runs on every destroy, including configuration changes, so a recreated or reopened
        // screen restores this camera position in onCreate.
        state.location = mapCamera.getLocation();
        state.sourceId = (ZoomValue) ms.mapNavigator.e;
        pendingState = state;

        // closing without valid result must return back RESULT_CANCEL
        if (isFinishing()) {
            setResult(RESULT_CANCELED);
        }
    }

    @Override
    public final AnalyticsParams getContent() {
        return new AnalyticsParams("Get location from map", "GetLocationFromMap", null, null);
    }
}
