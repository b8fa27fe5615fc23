package com.dradenia.locus.maps.gui.labels;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import animation.AnimationUtils;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.maps.MapScreenView;

import core.ViewUtils;

import app.holder.LocationFlag;

import geo.projection.GeometryUtils;

import jobs.DelayedAction;

import app.map.layer.MapItemManager;
import app.map.layer.RepaintReason;
import app.map.layer.TrackItem;

import app.navigation.LayoutChangeListener;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.GeoData;
import locus.api.objects.geoData.Track;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.map.popup.LabelPopup;

import resources.ResourceUtils;

import tasks.ViewActionTask;

import app.animation.VisibilityAnimation;

/**
 * Overlay that tracks one LabelPopup at a time: addLabel overwrites the field, and removeLabel
 * clears it.
 */
public class MapViewLabels extends FrameLayout {

    public static final int DEFAULT_MODE = 0;

    public final MapScreenView mapView;
    public LabelPopup label;

    public MapViewLabels(Context context, MapScreenView mapView) {
        super(context);
        setWillNotDraw(false);
        this.mapView = mapView;
    }

    /**
     * Add on map some new MapLabel.
     *
     * @param item label to be added
     * @param llh location of the label
     */
    public final void addLabel(LabelPopup item, Location llh) {
        // Invalid coordinates leave the current label and views untouched.
        if (!GeometryUtils.isValidLatLon(llh.getLatitude(), llh.getLongitude())) {
            Logger.logW("addLabel(" + item + ", " + llh + "), invalid item or it's location");
            return;
        }

        ViewUtils.unbindViews(this, false);

        // initialize view
        label = item;
        // Location and map view are assigned before createView runs. Keep this order if createView
        // reads them.
        label.location = llh;
        label.mapView = mapView;
        label.view = label.createView(mapView.getContext());
        label.view.setElevation(ResourceUtils.getDimension(R.dimen.elevation_medium));

        // add layout change listener
        label.view.getViewTreeObserver().addOnGlobalLayoutListener(label);
        label.view.addOnLayoutChangeListener(new LayoutChangeListener(label, 2));

        // hide view from interface and add it to map
        label.view.setVisibility(View.GONE);
        mapView.getMapLabels().addView(label.view, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // animate showing
        AnimationUtils.animate(label.view, VisibilityAnimation.ALPHA);

        // request layout for new label
        mapView.requestLayout();

        // refresh layout
        invalidate();
    }

    /**
     * Remove some label from map.
     *
     * @param animate if label has to be hidden by animation or not
     * @return <code>true</code> if label had a view to remove, <code>false</code> otherwise
     */
    public final boolean removeLabel(final boolean animate) {
        if (label != null) {
            // cache some information about current popup
            final View removeView = label.view;

            MapItemManager itemManager = label.mapView.getMapContent().getItemManager();
            GeoData geoData = label.geoData;
            // Precondition: label.geoData is dereferenced without a check, so it must be set
            // before the label is removed.
            geoData.l(2, false);

            // clean tap state of the track item if somehow marked
            if (geoData instanceof Track) {
                TrackItem trackItem = itemManager.findTrackItem(((Track) geoData).a);
                if (trackItem != null) {
                    trackItem.setTapState(false, -1, RepaintReason.UNDEFINED);
                }
            }

            // unregister from event bus
            EventBus.getDefault().unregister(label);

            // finally remove from map view
            label = null;
            ViewUtils.runDelayed(0L, new ViewActionTask(this, removeView, animate, 6));
            // The result only reports that a view existed. The removal itself happens later in the
            // posted task.
            if (removeView != null) {
                return true;
            }
        }
        return false;
    }

    public LabelPopup getLabel() {
        return label;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // register on event bus
        if (!isInEditMode()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // unregister from event bus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts a new task on every draw while a label is shown.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        // perform action only if we have a valid label
        if (label != null && mapView != null) {
            // post the action without delay
            ViewUtils.runDelayed(0L, new DelayedAction(this, false, 9));
        }
    }

    /**
     * Delivered on the main thread, so updateLocation may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationFlag event) {
        if (label != null) {
            label.updateLocation(event.location);
        }
    }

}
