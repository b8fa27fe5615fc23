/*
 * Base class for map popups tied to one GeoData item. Subclasses inflate the view and supply the
 * location it points to, and this class keeps the view pinned to that spot as the map moves. The
 * constructor registers each instance with the app event bus, so event handlers declared on
 * subclasses receive events. The public view and mapView fields must be set before updatePosition
 * or centerToLabelLocation run, since neither checks mapView for null. As a global-layout listener
 * it repositions once, after the first layout has measured the view, then unregisters itself.
 */
package app.map.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.maps.MapScreenView;

import app.animation2.AnimationDuration;
import app.animation2.LocationAction;
import app.colors.IconBuilder;
import app.common.ScreenMetrics;
import messages.AppEvent;
import geo.LocationUtils;
import app.map.view.QueueMode;
import app.map3.MapTransform;

import bus.AppEventBus;
import bus.EventHandler;

import label.LabelAnchor;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.GeoData;

import views.ViewUtils;

public abstract class LabelPopup implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Item the popup shows. Subclasses cast it to their own item type, so the type must match.
     */
    public GeoData geoData;
    public View view;
    public MapScreenView mapView;
    /**
     * Read by centerToLabelLocation. Nothing in this class sets it.
     */
    public Location location;

    public LabelPopup(GeoData geoData) {
        this.geoData = geoData;
        AppEventBus.getDefault().register(this);
    }

    public abstract View createView(Context context);

    /**
     * Returns where the popup should point, or null to make updatePosition remove the label. What
     * the two flags mean is left to each subclass.
     */
    public abstract Location resolveLocation(boolean z, boolean z2);

    /**
     * Hook for new location fixes; PointLabelPopup overrides it to refresh its distance line.
     */
    public void updateLocation(Location location) {
    }

    /**
     * Puts icon resource i as the left compound drawable and records the id as a string tag. An id
     * of 0 gives the empty drawable.
     */
    public static void setTextIcon(TextView textView, int i) {
        if (textView.getTag() != Integer.toString(i)) {
            IconBuilder iconBuilder = new IconBuilder();
            iconBuilder.iconRes = -1;
            // a zero id falls back to the empty drawable
            Integer iconRes = i;
            if (i == 0) {
                iconRes = null;
            }
            iconBuilder.iconRes = iconRes != null ? iconRes.intValue() : R.drawable.var_empty;
            textView.setCompoundDrawables(iconBuilder.build(), null, null, null);
            textView.setTag(Integer.toString(i));
        }
    }

    /**
     * Skips setText when the text is unchanged, and always makes the view visible (0 is
     * View.VISIBLE).
     */
    public static void setTextIfChanged(TextView textView, CharSequence text) {
        if (!textView.getText().equals(text)) {
            textView.setText(text);
        }
        ViewUtils.setVisibility(textView, 0, null);
    }

    /**
     * Places the view with its horizontal centre on the item's projected pixel and its top edge on
     * that pixel's row; z is passed on as resolveLocation's first flag. Example: a point projected
     * to (500, 300) with a 200 px wide view puts the view at x 300, y 300.
     */
    public final void updatePosition(boolean z) {
        // There is nothing to position until the view has been stored.
        if (view == null) {
            return;
        }
        Location imageSent = resolveLocation(z, true);
        if (imageSent == null) {
            mapView.getMapLabels().removeLabel(false);
            return;
        }
        MapTransform u = mapView.getMapContent().getTransform();
        // geoToPixels takes longitude first. The same array is read afterwards, so transformPoints
        // converts the pixel in place to the map's current transform.
        float[] projectedTouchPoint = u.geoToPixels(new double[]{imageSent.getLongitude(), imageSent.getLatitude()}, null);
        u.transformPoints(projectedTouchPoint);
        this.view.setX(projectedTouchPoint[0] - (this.view.getWidth() / 2.0f));
        this.view.setY(projectedTouchPoint[1]);
    }

    @EventHandler
    public void onEvent(AppEvent e) {
    }

    @Override
    public final void onGlobalLayout() {
        // Removing the listener first makes it run only once; by now the view is laid out, so the
        // width used for centring is measured.
        ViewTreeObserver viewTreeObserver = this.view.getViewTreeObserver();
        viewTreeObserver.removeOnGlobalLayoutListener(this);
        updatePosition(false);
    }

    /**
     * The same as {@link #centerToLabelLocation()}, under the name LayoutChangeListener uses.
     */
    public final void centerToLabelLocation2() {
        centerToLabelLocation();
    }

    /**
     * Pans the map so the popup at location keeps a margin from each screen edge. The pixel
     * distances from the location to the left, top, right and bottom edges are compared with the
     * required margins. The needed shift is added to the camera's pixel position, turned back into
     * a location and queued as a medium-length animated move.
     */
    public final void centerToLabelLocation() {
        if (LocationUtils.isValid(this.location)) {
            MapScreenView mapScreenView = this.mapView;
            Location location = this.location;
            int width = this.view.getWidth();
            int height = this.view.getHeight();
            try {
                // Corner 0 serves as the west-north corner and corner 1 as the east-south corner,
                // by how the differences below are taken.
                Location[] g = mapScreenView.mapContent.viewport.getCorners();
                double d = g[1].getLongitude();
                double d2 = g[0].getLongitude();
                double d3 = g[0].getLatitude();
                double d4 = g[1].getLatitude();
                // degrees per pixel in both directions
                double screenWidth = (d - d2) / ((double) ScreenMetrics.screenWidth);
                double screenHeight = (d3 - d4) / ((double) ScreenMetrics.screenHeight);
                // Distances to the left, top, right and bottom edges, in pixels. Example: 1000 px
                // spanning 0.01 degrees gives 0.00001 degrees per pixel, so a point 0.0005 degrees
                // east of the west edge is 50 px from it.
                int i2 = (int) ((location.getLongitude() - d2) / screenWidth);
                int i3 = (int) ((d3 - location.getLatitude()) / screenHeight);
                int i4 = (int) ((d - location.getLongitude()) / screenWidth);
                int i5 = (int) ((location.getLatitude() - d4) / screenHeight);
                // Fallback margins (left, top, right, bottom) for a view that has not been
                // measured yet.
                int i6 = (int) ScreenMetrics.dpToPixels(128.0f);
                int i7 = (int) ScreenMetrics.dpToPixels(24.0f);
                int i8 = (int) ScreenMetrics.dpToPixels(128.0f);
                int i = (int) ScreenMetrics.dpToPixels(140.0f);
                // Once measured, the popup needs half its width on each side and its full height
                // below the point, because updatePosition hangs it below the location.
                if (width > 0 && height > 0) {
                    i6 = width / 2;
                    i8 = width / 2;
                    i = height;
                }
                // parentBounds, when set, adds one offset per side taken from its label positions.
                if (mapScreenView.parentBounds != null) {
                    i6 += mapScreenView.parentBounds.getLabelPosition(LabelAnchor.CC_LC).x;
                    i7 += mapScreenView.parentBounds.getLabelPosition(LabelAnchor.CC_CT).y;
                    i8 += mapScreenView.parentBounds.getLabelPosition(LabelAnchor.CC_RC).x;
                    i += mapScreenView.parentBounds.getLabelPosition(LabelAnchor.CC_CB).y;
                }
                // shift needed to keep the label inside the margins
                int i9 = 0;
                // Example: a point 30 px from the left edge with a 100 px margin gives -70, which
                // moves the camera 70 px left. The left side is checked before the right, so when
                // both are too tight only the left margin is kept.
                if (i2 < i6) {
                    i6 = i2 - i6;
                } else if (i4 < i8) {
                    i6 = i8 - i4;
                } else {
                    i6 = 0;
                }
                // The top is checked before the bottom, in the same way.
                if (i3 < i7) {
                    i9 = i3 - i7;
                } else if (i5 < i) {
                    i9 = i - i5;
                }
                if (!(i6 == 0 && i9 == 0)) {
                    // screenToProj returns longitude first, hence a[1], a[0] for the new Location.
                    float[] f = mapScreenView.mapContent.getCooTransform().locationToPixels(mapScreenView.mapContent.mapCamera.getLocation());
                    double[] a = mapScreenView.mapContent.getTransform().screenToProj(new float[]{f[0] + ((float) i6), f[1] + ((float) i9)});
                    LocationAction locationAction = new LocationAction(new Location(a[1], a[0]), null, null, 6);
                    locationAction.animation = AnimationDuration.MEDIUM;
                    mapScreenView.getMapContent().executeAction(locationAction, QueueMode.QUEUE);
                }
            } catch (Exception e) {
                // Any exception is only logged at debug level, and the map is not moved.
                Logger.d(e, "centerToLabelLocation(" + location + ")");
            }
        }
    }
}
