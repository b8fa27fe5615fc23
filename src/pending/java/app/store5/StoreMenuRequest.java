/*
 * Configurable store request: callers set the scope, search text, label and region filters, an
 * optional bounding box, paging, and optionally a product id. buildUrl turns these into a URL, and
 * parseResponse turns the reply into a StoreScreenState. A positive productId overrides the scope
 * endpoint, but the filter and paging parameters are still appended. The best location is read
 * from LocationState at build time, so the same request can produce different URLs over time. copy
 * gives a separate request that can be changed without altering this one.
 */
package app.store5;

import app.errors.ErrorReporter;
import app.geo.BoundingBox;
import location.LocationState;
import app.mapmanager.SortComparator;
import app.store.ui.StoreScreenState;
import app.util8.ConversionUtils;
import com.dradenia.locus.api.v2.server.data.StoreDataItem;
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail;
import com.dradenia.locus.api.v2.server.data.StoreDataLabel;
import com.dradenia.locus.api.v2.server.data.StoreDataMenuFolder;
import com.dradenia.locus.api.v2.server.data.StoreDataRegion;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import locus.api.objects.extra.Location;
import okhttp3.HttpUrl;
import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import app.collections2.r_2;

public final class StoreMenuRequest implements StoreRequest {
    /**
     * Null or empty means no bbox or zoom parameters are sent.
     */
    public BoundingBox boundingBox;
    /**
     * Kept free of duplicates by addLabelId; each entry becomes its own labelid parameter.
     */
    public final ArrayList<Integer> labelIds;
    /**
     * Defaults to 20; a value of 0 or below leaves out the limit parameter.
     */
    public int limit;
    /**
     * Zero, the default, leaves out the parameter, so the first page sends no offset.
     */
    public int offset;
    public final StoreScope scope;
    public String query;
    /**
     * -1 means no product; only values above 0 select the product endpoint.
     */
    public long productId = -1;
    /**
     * Duplicates are kept out by addRegionId.
     */
    public final ArrayList<Integer> regionIds = new ArrayList<>();

    public StoreMenuRequest(StoreScope scope) {
        this.scope = scope;
        this.query = "";
        ArrayList arrayList = new ArrayList();
        this.labelIds = arrayList;
        this.limit = 20;
    }

    @Override
    public final HttpUrl buildUrl() {
        HttpUrl.Builder newBuilder;
        if (this.productId > 0) {
            String str2 = StoreServerUtils.baseUrl;
            newBuilder = StoreServerUtils.buildUrl("rest", "products", String.valueOf(this.productId));
        } else {
            // Switches on the enum ordinal, so reordering the StoreScope constants changes each
            // scope's endpoint. BASE_TOP maps to menus/top, SEARCH to products/search,
            // SEARCH_AUTOCOMPLETE to search/autocomplete, SEARCH_MAP to
            // products/search/view/map/cluster, and SUGGESTIONS to products/suggested.
            switch (this.scope.ordinal()) {
                case 0:
                    String str4 = StoreServerUtils.baseUrl;
                    newBuilder = StoreServerUtils.buildUrl("rest", "menus", "top");
                    break;
                case 1:
                    String str5 = StoreServerUtils.baseUrl;
                    newBuilder = StoreServerUtils.buildUrl("rest", "products", "search");
                    break;
                case 2:
                    String str6 = StoreServerUtils.baseUrl;
                    newBuilder = StoreServerUtils.buildUrl("rest", "search", "autocomplete");
                    break;
                case 3:
                    String str7 = StoreServerUtils.baseUrl;
                    newBuilder = StoreServerUtils.buildUrl("rest", "products", "search", "view", "map", "cluster");
                    break;
                case 4:
                    String str8 = StoreServerUtils.baseUrl;
                    newBuilder = StoreServerUtils.buildUrl("rest", "products", "suggested");
                    break;
                default:
                    // Reports the unexpected scope and returns null instead of a URL.
                    ErrorReporter.report();
                    return null;
            }
        }
        // An empty query is left out rather than sent as an empty parameter.
        if (this.query.length() > 0) {
            newBuilder.addQueryParameter("query", this.query);
        }
        // Each id becomes a repeated parameter in insertion order, so labels 3 and 7 give
        // labelid=3&labelid=7.
        Iterator it = this.labelIds.iterator();
        while (it.hasNext()) {
            int intValue = ((Number) it.next()).intValue();
            newBuilder.addQueryParameter("labelid", String.valueOf(intValue));
        }
        Iterator it2 = this.regionIds.iterator();
        while (it2.hasNext()) {
            int intValue2 = ((Number) it2.next()).intValue();
            newBuilder.addQueryParameter("regionid", String.valueOf(intValue2));
        }
        BoundingBox boundingBox2 = this.boundingBox;
        if (boundingBox2 != null) {
            BoundingBox nonEmptyBox;
            if (!boundingBox2.isEmpty()) {
                nonEmptyBox = boundingBox2;
            } else {
                nonEmptyBox = null;
            }
            if (nonEmptyBox != null) {
                int i = 0;
                // The order is west, south, east, north, with five decimals. Locale.ROOT keeps a
                // dot as the decimal separator on any device locale. For example, west 14.4, south
                // 50, east 14.5 and north 50.1 give 14.40000,50.00000,14.50000,50.10000.
                Object[] copyOf = Arrays.copyOf(new Object[]{Double.valueOf(nonEmptyBox.west), Double.valueOf(nonEmptyBox.south), Double.valueOf(nonEmptyBox.east), Double.valueOf(nonEmptyBox.north)}, 4);
                newBuilder.addQueryParameter("bbox", String.format(Locale.ROOT, "%.5f,%.5f,%.5f,%.5f", copyOf));
                // Zoom is always sent as 0 whenever a bbox is present.
                newBuilder.addQueryParameter("zoom", String.valueOf(i));
            }
        }
        int i2 = this.limit;
        if (i2 > 0) {
            newBuilder.addQueryParameter("limit", String.valueOf(i2));
        }
        int i3 = this.offset;
        if (i3 > 0) {
            newBuilder.addQueryParameter("offset", String.valueOf(i3));
        }
        // When no location is known, lonlat is left out; otherwise the location's F and E values
        // are formatted in that order with five decimals.
        Location bestLocation = LocationState.instance.getBestLocation();
        if (bestLocation != null) {
            Object[] copyOf2 = Arrays.copyOf(new Object[]{Double.valueOf(bestLocation.F), Double.valueOf(bestLocation.E)}, 2);
            newBuilder.addQueryParameter("lonlat", String.format(Locale.ROOT, "%.5f,%.5f", copyOf2));
        }
        return newBuilder.build();
    }

    /**
     * Builds a new StoreScreenState from whichever of the keys menuFolders, labels, regions, items
     * and itemDetail are present; absent keys leave that part empty. A present key whose value is
     * not a JSON array (or a JSON object, for itemDetail) throws ClassCastException.
     */
    @Override
    public final Object parseResponse(JSONObject jsonObject) {
        StoreScreenState storeScreenState = new StoreScreenState();
        if (jsonObject.containsKey("menuFolders")) {
            Object obj = jsonObject.get("menuFolders");
            Iterator it = ((JSONArray) obj).iterator();
            while (it.hasNext()) {
                StoreDataMenuFolder storeDataMenuFolder = new StoreDataMenuFolder((JSONObject) it.next());
                storeScreenState.allItems.add(storeDataMenuFolder);
            }
        }
        if (jsonObject.containsKey("labels")) {
            Object obj2 = jsonObject.get("labels");
            Iterator it2 = ((JSONArray) obj2).iterator();
            while (it2.hasNext()) {
                StoreDataLabel storeDataLabel = new StoreDataLabel((JSONObject) it2.next());
                ArrayList arrayList2 = storeScreenState.mapItems;
                // Removing an equal label before adding moves it to the end, so a label repeated
                // in the reply appears once, at its last position.
                if (arrayList2.contains(storeDataLabel)) {
                    arrayList2.remove(storeDataLabel);
                }
                arrayList2.add(storeDataLabel);
            }
        }
        if (jsonObject.containsKey("regions")) {
            Object obj3 = jsonObject.get("regions");
            Iterator it3 = ((JSONArray) obj3).iterator();
            while (it3.hasNext()) {
                StoreDataRegion storeDataRegion = new StoreDataRegion((JSONObject) it3.next());
                // Regions go into searchItems with the same remove-then-add rule as labels.
                ArrayList arrayList3 = storeScreenState.searchItems;
                if (arrayList3.contains(storeDataRegion)) {
                    arrayList3.remove(storeDataRegion);
                }
                arrayList3.add(storeDataRegion);
            }
        }
        if (jsonObject.containsKey("items")) {
            Object obj4 = jsonObject.get("items");
            Iterator it4 = ((JSONArray) obj4).iterator();
            while (it4.hasNext()) {
                StoreDataItem storeDataItem = new StoreDataItem((JSONObject) it4.next());
                // An item with id 0 whose name converts to a non-zero integer through getIntSafely
                // gets System.nanoTime() as its id. Items with id 0 whose name converts to 0 keep
                // id 0.
                if (storeDataItem.getItemId() == 0) {
                    String name = storeDataItem.getName();
                    // Throws NullPointerException if the item has no name.
                    name.getClass();
                    if (ConversionUtils.getIntSafely(0, name) != 0) {
                        storeDataItem.setItemId(System.nanoTime());
                    }
                }
                List<StoreDataLabel> labels = storeDataItem.getLabels();
                labels.getClass();
                r_2.I0(labels, new SortComparator(15));
                storeScreenState.addItem(storeDataItem, false);
            }
        }
        if (jsonObject.containsKey("itemDetail")) {
            Object obj5 = jsonObject.get("itemDetail");
            // A null itemDetail value throws NullPointerException here.
            obj5.getClass();
            StoreDataItemDetail storeDataItemDetail2 = new StoreDataItemDetail((JSONObject) obj5);
            List<StoreDataLabel> labels2 = storeDataItemDetail2.getLabels();
            labels2.getClass();
            r_2.I0(labels2, new SortComparator(15));
            storeScreenState.itemDetail = storeDataItemDetail2;
        }
        return storeScreenState;
    }

    /**
     * Adds the id only when no equal entry already exists; the list of matches is built just to
     * test whether any match was found.
     */
    public final void addLabelId(int i) {
        ArrayList arrayList = new ArrayList();
        for (Object next : this.labelIds) {
            if (((Number) next).intValue() == i) {
                arrayList.add(next);
            }
        }
        Iterator it = arrayList.iterator();
        if (it.hasNext()) {
            ((Number) it.next()).intValue();
            return;
        }
        this.labelIds.add(Integer.valueOf(i));
    }

    /**
     * Adds only ids not already present, so calling this twice with 5 leaves a single 5.
     */
    public final void addRegionId(int i) {
        Integer num = Integer.valueOf(i);
        ArrayList arrayList = this.regionIds;
        if (!arrayList.contains(num)) {
            arrayList.add(Integer.valueOf(i));
        }
    }

    /**
     * Starts from the constructor defaults and overwrites every field. The region list is copied
     * into the new request's own list, while the bounding box object is shared with the original.
     */
    public final StoreMenuRequest copy() {
        StoreMenuRequest storeMenuRequest = new StoreMenuRequest(this.scope);
        storeMenuRequest.query = this.query;
        storeMenuRequest.productId = this.productId;
        storeMenuRequest.labelIds.clear();
        Iterator it = this.labelIds.iterator();
        while (it.hasNext()) {
            // Labels are re-added one by one through addLabelId, so the copy holds each id once.
            storeMenuRequest.addLabelId(((Number) it.next()).intValue());
        }
        storeMenuRequest.regionIds.addAll(this.regionIds);
        storeMenuRequest.boundingBox = this.boundingBox;
        storeMenuRequest.limit = this.limit;
        storeMenuRequest.offset = this.offset;
        return storeMenuRequest;
    }
}
