/*
 * Keeps the list of no-go places, stores it in a cache file and draws it on the map as a point
 * layer keyed MAP_ITEM_NOGO_AREAS. The constructor loads the stored list and registers for bus
 * events. When a navigation channel is present, it also schedules follow-up work with that
 * channel. Code that changes places should call showPlaces, which saves the whole list and then
 * rebuilds or removes the layer. Each place becomes a Point that carries the place under the key
 * 'nogo', which NoGoPlaceOverlay reads back to draw the radius halo. Bus events rebuild the layer
 * on the main map when a ManeuverGuidanceTrack arrives, and remove it when the map is cleared.
 */
package app.nogo;

import android.graphics.Bitmap;

import app.colors.ButtonStyle;
import app.colors.ColorPalette;
import app.colors.IconBuilder;
import app.common.ResourceStrings;
import app.common.ScreenMetrics;
import app.contentprovider.CacheFileHelper;
import app.contentprovider.DirType;
import app.coordinate.ServiceHelpers;
import app.export5.ActionLambda;
import app.gis.GisUtils;
import app.geo4.PointHelper;
import app.holder.ClearMapEvent;
import app.holder.ValueHolder;
import icons.IconHotSpot;
import app.location3.FileUtils;
import app.map.layer.MapItemManager;
import app.map.layer.PointLayer;
import app.map.points.PointRenderer;
import app.map.view.MapContent;
import app.navigation2.ChannelHolder;
import app.navigation2.ManeuverGuidanceTrack;
import app.ui4.ViewUtils;
import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.data.directions.nogo.NoGoPlace;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;
import locus.api.objects.styles.GeoDataStyle;
import locus.api.objects.styles.IconStyle;

import org.greenrobot.eventbus.ThreadMode;

public final class NoGoManager {
    public static NoGoManager instance;
    /**
     * The list order is the order written to disk and added to the layer.
     */
    public final ArrayList<NoGoPlace> places = new ArrayList<>();

    public NoGoManager() {
        this.places.clear();
        byte[] bytes = FileUtils.instance.readBytes(getPlacesFile(), -1);
        // A missing or empty file leaves the list empty.
        if (bytes != null && bytes.length != 0) {
            try {
                // readList finishes before addAll runs, so a parse failure adds nothing and the
                // manager starts with no places.
                this.places.addAll(new ObjectReader(bytes).readList(NoGoPlace.class));
            } catch (Exception e) {
                LogCategory category = LogCategory.GENERAL;
                if (category.minPriority.value <= 6) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger)
                            .logError(Logger.buildTag(category, null), "loadPlaces()", e);
                }
            }
        }
        // Registration is needed for both onEvent handlers below, which are delivered on the main
        // thread.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        ChannelHolder channel = ServiceHelpers.getBillingManager().activeNavigation;
        if (channel != null) {
            // Runs with zero delay, passing this manager and the channel; it is skipped when
            // activeNavigation is null.
            ViewUtils.runDelayed(0L, new ActionLambda(20, this, channel));
        }
    }

    public static File getPlacesFile() {
        // the legacy areas file is removed whenever the places file is resolved
        FileUtils.deleteQuietly(new File(CacheFileHelper.getDirectory(DirType.VARIOUS), "nogo_areas.lb"), true);
        return new File(CacheFileHelper.getDirectory(DirType.VARIOUS), "nogo_places.lb");
    }

    public final void savePlaces() {
        try {
            ObjectWriter objectWriter = new ObjectWriter();
            // The full list is rewritten on each save; a failure is only logged.
            objectWriter.writeList(this.places);
            FileUtils.instance.saveBytes(objectWriter.toByteArray(), getPlacesFile(), false);
        } catch (Exception e) {
            LogCategory category = LogCategory.GENERAL;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logError(Logger.buildTag(category, null), "savePlaces()", e);
            }
        }
    }

    public final void addPlacesToLayer(MapContent mapView) {
        // The old layer is removed first so that places are not drawn twice.
        mapView.getItemManager().removeItem("MAP_ITEM_NOGO_AREAS");
        mapView.refreshOverlays();
        MapItemManager itemManager = mapView.getItemManager();
        PointLayer pointLayer = (PointLayer) itemManager.getItem("MAP_ITEM_NOGO_AREAS");
        if (pointLayer == null) {
            IconBuilder iconBuilder = new IconBuilder();
            iconBuilder.iconRes = -1;
            Integer num = Integer.valueOf(R.drawable.ic_map_icon_nogo_place);
            if (num != null) {
                iconBuilder.iconRes = num.intValue();
            } else {
                iconBuilder.iconRes = R.drawable.var_empty;
            }
            iconBuilder.tint = ColorPalette.icon;
            iconBuilder.style = ButtonStyle.DEFAULT;
            // The icon is 4 dp, converted to pixels for the current screen.
            iconBuilder.size = (int) ScreenMetrics.dpToPixels(4.0f);
            Bitmap bitmapD = iconBuilder.buildBitmap();
            GeoDataStyle styleFromBitmap = locus.api.objects.extra.c_2.a(bitmapD);
            if (styleFromBitmap != null) {
                IconStyle iconStyle = styleFromBitmap.c;
                if (iconStyle != null) {
                    iconStyle.e = IconHotSpot.DEFAULT;
                }
            }
            pointLayer = new PointLayer(styleFromBitmap);
            // swap in the no-go renderer, keeping the owner of the previous one
            PointRenderer renderer = new NoGoPlaceOverlay();
            PointRenderer previousRenderer = pointLayer.renderer;
            pointLayer.renderer = renderer;
            renderer.owner = previousRenderer.owner;
            // Labels are never shown, only the icon and the halo.
            pointLayer.labelMode = ResourceStrings.getInteger(R.integer.VALUE_LABEL_SHOW_NEVER);
            itemManager.addItem("MAP_ITEM_NOGO_AREAS", pointLayer, pointLayer.zoomLevel);
        }
        Iterator it = this.places.iterator();
        while (it.hasNext()) {
            NoGoPlace noGoPlace = (NoGoPlace) it.next();
            String name = noGoPlace.name;
            Location location = noGoPlace.location;
            Point point = new Point(name, location);
            GisUtils.setGeoDataFlag(point, (byte) 60);
            PointHelper.updateLocation(point, location, true, true);
            // NoGoPlaceOverlay looks up this 'nogo' key; a point without it is not drawn at all.
            point.o(noGoPlace, "nogo");
            pointLayer.addPoint(point);
        }
        mapView.refreshOverlays();
    }

    public final void showPlaces(MapContent mapView) {
        // Saving comes first so the stored list matches the map, even when the list is empty.
        savePlaces();
        // With no places, the layer is removed rather than left empty.
        if (this.places.isEmpty()) {
            mapView.getItemManager().removeItem("MAP_ITEM_NOGO_AREAS");
            mapView.refreshOverlays();
        } else {
            addPlacesToLayer(mapView);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(ValueHolder event) {
        // Values of any other type in a ValueHolder are ignored.
        if (event.value instanceof ManeuverGuidanceTrack) {
            MapContent mainTaskQueue = ServiceHelpers.getMainTaskQueue();
            addPlacesToLayer(mainTaskQueue);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(ClearMapEvent clearMapEvent) {
        MapContent mainTaskQueue = ServiceHelpers.getMainTaskQueue();
        mainTaskQueue.getItemManager().removeItem("MAP_ITEM_NOGO_AREAS");
        mainTaskQueue.refreshOverlays();
    }
}
