/*
 * Builds the icon grid adapter for one of three built-in icon collections, chosen by kind. Kind 0
 * lists the image files in the icons_poi asset folder and sorts them into the groups defined by
 * icons_poi/info.xml. Kind 1 lists drawable resources in fixed activity groups. Any other value
 * lists the fixed Garmin name arrays from PoiIcons. Each branch fills one flat list of header and
 * icon items through IconSet's helpers, wraps it in an IconAdapter and attaches that collection's
 * own click and long-click listeners.
 */
package app.icons;

import android.content.Context;
import android.content.res.AssetManager;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.ActionDispatcher;
import app.actions.AppHelpers;
import app.locus.handlers.TaggedDispatcher;
import app.common.AppContext;
import app.common.ResourceStrings;
import app.coordinate.ItemSerializer;
import app.coordinate.ListPref;
import app.coordinate.StringPref;
import app.coordinate.ValueMap;
import app.base.BaseApplication;
import app.location3.FileExtensions;
import app.iconmenu.IconMenuAction;
import app.iconmenu.IconMenuListener;
import app.limits.StreamCopier;
import app.text.StringOps;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class BuiltInIconSetProvider extends IconSet {

    /**
     * Shared instances for the three collections, so callers need not construct their own.
     */
    public static final BuiltInIconSetProvider POI = new BuiltInIconSetProvider(0);
    public static final BuiltInIconSetProvider ACTIVITIES = new BuiltInIconSetProvider(1);
    public static final BuiltInIconSetProvider GARMIN = new BuiltInIconSetProvider(2);

    /**
     * Only 0 and 1 are tested in createAdapter, so every other value, not just 2, produces the
     * Garmin set.
     */
    public final int kind; // 0 - POI, 1 - ACTIVITIES, 2 - GARMIN

    /**
     * The value is not checked; an out-of-range kind silently behaves as GARMIN.
     */
    public BuiltInIconSetProvider(int i) {
        kind = i;
    }

    @Override
    public final IconAdapter createAdapter(Context context, ActionDispatcher actionDispatcher) {
        // The whole body is wrapped so that checked IOExceptions from asset access leave through
        // sneakyThrow without being declared on the overriding method.
        try {
            if (kind == 0) {
                ArrayList headers = new ArrayList<>();
                // A failure to open the info file is not handled by the inner try below; it
                // propagates out of createAdapter.
                InputStream stream = AppContext.getApp().getAssets().open("icons_poi/info.xml");
                byte[] data = StreamCopier.readBytes(0, stream);
                // The parsed serializer's extras.items supply the group definitions used after the
                // folder listing.
                ItemSerializer serializer = new ItemSerializer(data);

                // collect all image files available in the POI assets folder
                ArrayList remainingIcons;
                // Only names that FileExtensions.isImageUrl accepts are kept, so other files in
                // the folder never reach the grid.
                try {
                    AssetManager assets = ((BaseApplication) AppContext.getApp()).getAssets();
                    remainingIcons = new ArrayList<>();
                    String[] names = assets.list("icons_poi");
                    for (String name : names) {
                        if (FileExtensions.isImageUrl(name)) {
                            remainingIcons.add(name);
                        }
                    }
                } catch (IOException e) {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 6) {
                        // Falls back to LoggerDefault.INSTANCE when no global logger has been
                        // installed, so the error is still reported.
                        ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger)
                                .logError(Logger.buildTag(category, null), "getLocusIconsName(icons_poi)", e);
                    }
                    // Listing failure is treated as an empty folder: no group receives icons, no
                    // header is added and the adapter shows nothing.
                    remainingIcons = new ArrayList<>();
                }

                // assign icons to groups defined in the info file
                for (ListPref set : (ArrayList<ListPref>) serializer.extras.items) {
                    ArrayList foundIcons = new ArrayList<>();
                    // For every search text only the first remaining name containing it is taken,
                    // so a text adds at most one icon. Example: texts "bar" and "cafe" with icons
                    // [bar.png, bar2.png, cafe.png] give the group bar.png and cafe.png, and
                    // bar2.png stays for later groups or the fallback group.
                    for (StringPref searchText : (ArrayList<StringPref>) set.items) {
                        for (String name : (ArrayList<String>) remainingIcons) {
                            if (StringOps.contains(name, searchText.key, true)) {
                                foundIcons.add(name);
                                // Removing while iterating remainingIcons is only possible because
                                // the loop breaks at once; continuing the iteration after remove
                                // would throw ConcurrentModificationException. The removal also
                                // keeps an icon from appearing in two groups.
                                remainingIcons.remove(name);
                                break;
                            }
                        }
                    }
                    // Groups that matched nothing get no header, so empty sections never show.
                    if (!foundIcons.isEmpty()) {
                        addAssetIcons(((ValueMap) set.valueMap).getValue(), headers,
                                (String[]) foundIcons.toArray(new String[0]), "icons_poi/");
                    }
                }
                // Leftover images go under the localized "various" title, so each listed image
                // still appears exactly once.
                if (!remainingIcons.isEmpty()) {
                    String various = ResourceStrings.getString(R.string.various);
                    addAssetIcons(various, headers, (String[]) remainingIcons.toArray(new String[0]), "icons_poi/");
                }

                IconAdapter adapter = new IconAdapter(context, headers);
                // Item tags hold the bare file name without the icons_poi/ prefix;
                // IconClickHandler in mode 0 turns that name into a CORE_POINTS SourceIcon.
                adapter.clickListener = new IconClickHandler(actionDispatcher, 0);
                adapter.longClickListener = new IconMenuAction(15);
                return adapter;
            }
            // The activity set uses compiled drawables in a fixed order, grouped as land, winter,
            // water, various activities, transportation and a general various group.
            if (kind == 1) {
                ArrayList headers = new ArrayList<>();
                String land = ResourceStrings.getString(R.string.activities_land);
                Integer[] landActivities = {
                    R.drawable.ic_type_walking, R.drawable.ic_type_nordic_walking,
                    R.drawable.ic_type_tourist, R.drawable.ic_type_tourists,
                    R.drawable.ic_type_mountaineering, R.drawable.ic_type_runner,
                    R.drawable.ic_type_runners, R.drawable.ic_type_cycle,
                    R.drawable.ic_type_road_bike, R.drawable.ic_type_gravel_bike,
                    R.drawable.ic_type_mountain_bike, R.drawable.ic_type_scooter,
                    R.drawable.ic_type_via_ferrata, R.drawable.ic_type_climbing,
                    R.drawable.ic_type_bouldering, R.drawable.ic_type_roller,
                    R.drawable.ic_type_skateboarding
                };
                // addResourceIcons tags each item with the drawable's resource name, not the
                // numeric id, so the selection stays meaningful as text.
                addResourceIcons(land, headers, landActivities);
                String winter = ResourceStrings.getString(R.string.activities_winter);
                Integer[] winterActivities = {
                    R.drawable.ic_type_snowshoeing, R.drawable.ic_type_cross_country_skiing,
                    R.drawable.ic_type_downhill_skiing, R.drawable.ic_type_snowboarding,
                    R.drawable.ic_type_ski_mountaineering, R.drawable.ic_type_ski_jumping,
                    R.drawable.ic_type_ice_skating, R.drawable.ic_type_sledding,
                    R.drawable.ic_type_snowkiting
                };
                addResourceIcons(winter, headers, winterActivities);
                String water = ResourceStrings.getString(R.string.activities_water);
                Integer[] waterActivities = {
                    R.drawable.ic_type_swim, R.drawable.ic_type_diving,
                    R.drawable.ic_type_kayaking, R.drawable.ic_type_rowing,
                    R.drawable.ic_type_canoeing, R.drawable.ic_type_powerkiting,
                    R.drawable.ic_type_sailing, R.drawable.ic_type_surfing,
                    R.drawable.ic_type_windsurfing, R.drawable.ic_type_waterskiing
                };
                addResourceIcons(water, headers, waterActivities);
                String various = ResourceStrings.getString(R.string.activities_various);
                Integer[] variousActivities = {
                    R.drawable.ic_type_paragliding, R.drawable.ic_type_glide,
                    R.drawable.ic_type_golf, R.drawable.ic_type_horse,
                    R.drawable.ic_type_workout, R.drawable.ic_type_tennis,
                    R.drawable.ic_type_dog_walking, R.drawable.ic_type_shopping
                };
                addResourceIcons(various, headers, variousActivities);
                String transport = ResourceStrings.getString(R.string.transportation);
                Integer[] transportIcons = {
                    R.drawable.ic_type_car, R.drawable.ic_type_car_fast,
                    R.drawable.ic_type_car_short, R.drawable.ic_type_car_4x4,
                    R.drawable.ic_type_motorcycle, R.drawable.ic_type_dirtbike,
                    R.drawable.ic_type_motorcycle_classic, R.drawable.ic_type_quadbike,
                    R.drawable.ic_type_motorboat, R.drawable.ic_type_water_scooter,
                    R.drawable.ic_type_boat, R.drawable.ic_type_snowmobile,
                    R.drawable.ic_type_aero, R.drawable.ic_type_helicopter,
                    R.drawable.ic_type_bus, R.drawable.ic_type_train,
                    R.drawable.ic_type_tram, R.drawable.ic_type_subway,
                    R.drawable.ic_type_truck
                };
                addResourceIcons(transport, headers, transportIcons);
                // This last group reuses the same R.string.various title as the POI leftovers.
                String other = ResourceStrings.getString(R.string.various);
                Integer[] otherIcons = {
                    R.drawable.ic_type_noactivity, R.drawable.ic_type_geocaching,
                    R.drawable.ic_tracks, R.drawable.ic_track_record,
                    R.drawable.ic_track_record_l1, R.drawable.ic_track_record_l2,
                    R.drawable.ic_text_record, R.drawable.ic_track_info,
                    R.drawable.ic_statistic, R.drawable.ic_type_accessible,
                    R.drawable.ic_type_city, R.drawable.ic_type_child_friendly,
                    R.drawable.ic_type_my_tracks, R.drawable.ic_type_osm,
                    R.drawable.ic_type_pets, R.drawable.ic_type_work,
                    R.drawable.ic_type_navy, R.drawable.ic_type_snow
                };
                addResourceIcons(other, headers, otherIcons);

                IconAdapter adapter = new IconAdapter(context, headers);
                // Activities use a TaggedDispatcher and IconMenuListener rather than
                // IconClickHandler, so their clicks follow a different path from the POI and
                // Garmin sets.
                adapter.clickListener = new TaggedDispatcher(actionDispatcher, 19);
                adapter.longClickListener = new IconMenuListener();
                return adapter;
            }
            // Garmin branch: groups come from fixed PoiIcons arrays, and addAssetIcons adds a
            // header for each array even when it is empty.
            ArrayList headers = new ArrayList<>();
            String outdoor = ResourceStrings.getString(R.string.outdoor);
            addAssetIcons(outdoor, headers, PoiIcons.OUTDOOR_ICONS, "icons_garmin/");
            String hunting = ResourceStrings.getString(R.string.hunting);
            addAssetIcons(hunting, headers, PoiIcons.HUNTING_ICONS, "icons_garmin/");
            String services = ResourceStrings.getString(R.string.transportation);
            addAssetIcons(services, headers, PoiIcons.SERVICES_ICONS, "icons_garmin/");
            String commerce = ResourceStrings.getString(R.string.business);
            addAssetIcons(commerce, headers, PoiIcons.COMMERCE_ICONS, "icons_garmin/");
            String waypoint = ResourceStrings.getString(R.string.marker);
            addAssetIcons(waypoint, headers, PoiIcons.WAYPOINT_ICONS, "icons_garmin/");
            String landmark = ResourceStrings.getString(R.string.civil);
            addAssetIcons(landmark, headers, PoiIcons.LANDMARK_ICONS, "icons_garmin/");
            String marine = ResourceStrings.getString(R.string.marine);
            addAssetIcons(marine, headers, PoiIcons.MARINE_ICONS, "icons_garmin/");
            String aviation = ResourceStrings.getString(R.string.aviation);
            addAssetIcons(aviation, headers, PoiIcons.AVIATION_ICONS, "icons_garmin/");
            String navaid = ResourceStrings.getString(R.string.navigation_aid);
            addAssetIcons(navaid, headers, PoiIcons.NAVAID_ICONS, "icons_garmin/");
            String contacts = ResourceStrings.getString(R.string.contacts);
            addAssetIcons(contacts, headers, PoiIcons.CONTACT_ICONS, "icons_garmin/");
            String dogs = ResourceStrings.getString(R.string.dogs);
            addAssetIcons(dogs, headers, PoiIcons.DOG_ICONS, "icons_garmin/");
            String letters = ResourceStrings.getString(R.string.letters);
            addAssetIcons(letters, headers, PoiIcons.LETTER_ICONS, "icons_garmin/");
            String numbers = ResourceStrings.getString(R.string.numbers);
            addAssetIcons(numbers, headers, PoiIcons.NUMBER_ICONS, "icons_garmin/");
            IconAdapter adapter = new IconAdapter(context, headers);
            // Mode 1 makes IconClickHandler wrap the bare asset names as GARMIN SourceIcons.
            adapter.clickListener = new IconClickHandler(actionDispatcher, 1);
            adapter.longClickListener = new AppHelpers();
            return adapter;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown as is while the
     * compiler treats it as unchecked. The method never returns; the RuntimeException return type
     * only lets callers write "throw sneakyThrow(t)" so the branch counts as ending.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
