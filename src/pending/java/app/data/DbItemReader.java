/*
 * Converts one ResultSet row into a DbItemSimple, optionally keeping it only when a polygon check
 * on its geometry passes. GeoDbHelper.createDbItem receives the layer id, the key, title and extra
 * fields, the extras map and the layer scheme's geometry CRS. A null return means the row produced
 * no item, either because the filter rejected it or because creation or the check threw.
 * Exceptions go to MultiHandler.wrapRuntime, and if that call returns, the row yields null.
 */
package app.data;

import com.dradenia.locus.gis.data.DbItemSimple;
import com.dradenia.locus.gis.project.layers.LayerDb;

import app.connection.GeoConnector;
import app.filter2.GeoDbHelper;
import app.image.MultiHandler;

import labels.MapItem;

import java.sql.ResultSet;
import java.util.HashMap;

import org.locationtech.jts.geom.Polygon;

public final class DbItemReader implements kotlin.jvm.functions.Function1 {
    public final MapItem extraField;
    public final HashMap extras;
    public final boolean filterEnabled;
    public final Polygon filter;
    public final LayerDb layer;
    public final GeoConnector mapper;
    public final MapItem titleField;
    public final MapItem keyField;

    /**
     * filter is read only when filterEnabled is true, so it can be null when filtering is off.
     */
    public DbItemReader(GeoConnector mapper, LayerDb layer, MapItem keyField, MapItem titleField, MapItem extraField, HashMap extras, boolean filterEnabled, Polygon filter) {
        this.mapper = mapper;
        this.layer = layer;
        this.keyField = keyField;
        this.titleField = titleField;
        this.extraField = extraField;
        this.extras = extras;
        this.filterEnabled = filterEnabled;
        this.filter = filter;
    }

    @Override
    public Object invoke(Object input) {
        DbItemSimple simpleItem;
        try {
            // A non-ResultSet input throws ClassCastException inside this try, so it is handled
            // like any other creation failure.
            simpleItem = GeoDbHelper.createDbItem((ResultSet) input, this.layer.getId(), this.keyField, this.titleField, this.extraField, this.extras, this.layer.getScheme().getGeomCRS());
        } catch (Exception ex) {
            MultiHandler.wrapRuntime(ex);
            return null;
        }

        if (!this.filterEnabled) {
            return simpleItem;
        }
        try {
            // The item is kept only when filter.K returns true for its geometry. A null filter
            // throws NullPointerException here and, like any failure, yields null.
            if (this.filter.K(simpleItem.getGeometry())) {
                return simpleItem;
            }
            return null;
        } catch (Exception ex) {
            MultiHandler.wrapRuntime(ex);
            return null;
        }
    }
}
