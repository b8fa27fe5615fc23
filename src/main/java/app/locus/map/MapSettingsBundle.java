/*
 * Holds a snapshot of map settings taken at construction and, when invoked as a Function1 with an
 * Android Bundle, writes each value into that bundle under a fixed key and returns the VoidValue
 * singleton.
 */
package app.locus.map;



import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import android.os.Bundle;

import app.request.VoidValue;

import kotlin.jvm.functions.Function1;

import java.util.List;


public final class MapSettingsBundle implements Function1 {

    public final int cooFormat;
    public final List geomCrs;
    public final int layersDb;
    public final int layersFile;
    public final int layersMap;
    public final String permission;
    public final int mapCrs;
    public final boolean isSample;

    public MapSettingsBundle(
            int mapCrs, int cooFormat, List geomCrs, int layersDb,
            int layersFile, int layersMap, String permission, boolean isSample) {
        this.mapCrs = mapCrs;
        this.cooFormat = cooFormat;
        this.geomCrs = geomCrs;
        this.layersDb = layersDb;
        this.layersFile = layersFile;
        this.layersMap = layersMap;
        this.permission = permission;
        this.isSample = isSample;
    }

    @Override
    public final Object invoke(Object obj) {
        Bundle bundle = (Bundle) obj;
        // The coordinate codes and the sample flag are written as strings, while the three layer
        // counts keep putInt.
        bundle.putString("map_crs", String.valueOf(mapCrs));
        bundle.putString("coo_format", String.valueOf(cooFormat));
        List list = geomCrs;
        // comma-separated list, limited to 100 characters
        bundle.putString("geom_crs", StringsKt.take(CollectionsKt.joinToString(list, ",", "", "", -1, "...", null), 100));
        // The count is the full list size, so it stays exact even when the joined text above was
        // cut at 100 characters.
        bundle.putInt("geom_crs_count", list.size());
        bundle.putInt("layers_db", layersDb);
        bundle.putInt("layers_file", layersFile);
        bundle.putInt("layers_map", layersMap);
        bundle.putString("permission", permission);
        bundle.putString("is_sample", String.valueOf(isSample));
        return VoidValue.INSTANCE;
    }
}
