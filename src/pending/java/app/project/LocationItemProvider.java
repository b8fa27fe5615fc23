/*
 * Builds the list of location sources offered to the user, in a fixed order. The order is my
 * location, the middle point, one source per external activity answering the get-location intent
 * action, then screen centre, typed coordinates and projection. Before each external source wraps
 * its launch Intent in an IntentLocationCodec, that intent is loaded with the current map centre
 * as bytes. It also gets a GPS location as bytes when one is available.
 */
package app.project;

import app.listitem.ListItemParams;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.collect.ItemCollector;
import app.collections2.CollectionUtils;
import app.common.Registry;
import app.coordinate.ServiceHelpers;
import app.fragment.FragmentUtils;
import app.getlocation.ContractSource;
import app.getlocation.SourceOption;
import app.getlocation.SourceOptions;
import app.gis.GisUtils;
import app.intent2.IntentHelper;
import location.LocationState;
import app.map.view.MapContent;
import app.middlepoint.MiddlePointTools;
import serialization.SerializableObject;
import app.textutil.StringUtils;
import app.ui7.StyledText;
import app.ui7.TintedDrawablePainter;
import app.util.android.AndroidUtils;

public final class LocationItemProvider {
    public final List getLocationItems() {
        ItemCollector collector;
        collector = new ItemCollector(6);
        collector.add(SourceOptions.myLocation);
        collector.add(MiddlePointTools.middlePoint);

        ArrayList<ListItemParams> intentItems = new ArrayList<ListItemParams>();
        IntentHelper intentHelper = Registry.dispatcher;
        var items = intentItems;
        String action = "locus.api.android.INTENT_ITEM_GET_LOCATION";
        int requestCode = 10;
        // The loop below expects each resulting entry's tag to be the Intent that launches the
        // answering activity.
        IntentHelper.prepareListItems(action, null, items, requestCode);
        ArrayList<ListItemParams> desiredCapacity = intentItems;
        int integer = CollectionUtils.collectionSizeOrDefault(desiredCapacity, 10);
        ArrayList<ContractSource> destination = new ArrayList<ContractSource>(integer);

        for (ListItemParams item : desiredCapacity) {
            Object itemTag = item.tag;
            // The tag must be non-null, and the cast below fails unless it is an Intent.
            itemTag.getClass();
            Intent tag = (Intent) itemTag;
            MapContent mapContent  = ServiceHelpers.getMainTaskQueue();
            LocationState instance = LocationState.instance;
            int flag = 3;
            SerializableObject location = LocationState.getLocationByFlags(flag);
            // The map centre is written on every pass and replaces any earlier value under the
            // same key.
            tag.putExtra("INTENT_EXTRA_LOCATION_MAP_CENTER", mapContent.mapCamera.getCenter().getAsBytes());
            if (location != null) {
                Intent it = tag.putExtra("INTENT_EXTRA_LOCATION_GPS", location.getAsBytes());
                it.getClass();
            } else {
                // When no location is found for flags 3, the GPS extra is removed so the intent
                // carries no leftover location from an earlier build.
                tag.removeExtra("INTENT_EXTRA_LOCATION_GPS");
            }
            ComponentName componentName = tag.getComponent();
            componentName.getClass();
            String className = componentName.getClassName();
            className.getClass();
            String lastName = StringUtils.lastSegment(className, ".");
            // The pattern matches each position that follows any character and comes before an
            // uppercase letter. With an underscore inserted there, a segment such as PickLocation
            // becomes Pick_Location, then PICK_LOCATION after the upper-casing below.
            String replacedName = FragmentUtils.replaceRegex("(?<=.)(?=\\p{Upper})", lastName, "_");
            replacedName = replacedName.toUpperCase(Locale.ROOT);
            replacedName.getClass();
            String title = item.title.toString() ;
            StyledText styledTitle = new StyledText(title, 0);
            Drawable drawable  = AndroidUtils.getIntentIcon(tag);
            TintedDrawablePainter painter = new TintedDrawablePainter(
                    Objects.requireNonNull(drawable),null, 6);
            IntentLocationCodec intentCodec = new IntentLocationCodec(tag);
            ContractSource contractSource = new ContractSource(replacedName,styledTitle,painter,intentCodec);
            destination.add(contractSource);
        }
        ContractSource[] sources = destination.toArray(new ContractSource[0]);
        collector.addAll(sources);

        collector.add(SourceOptions.screenCenter);
        collector.add(SourceOptions.coordinates);
        collector.add(SourceOptions.projection);

        ArrayList materialized = collector.items;
        // The array keeps the order of the add calls above: the fixed entries around the external
        // sources.
        SourceOption[] resultArray = (SourceOption[]) materialized.toArray(new SourceOption[materialized.size()]);
        return GisUtils.asList(resultArray);
    }
}
