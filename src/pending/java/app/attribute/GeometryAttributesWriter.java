/*
 * Sends a snapshot of one map item's geometry, together with the zoom level and tolerance values
 * it was built with, as named text messages. It is built once with the captured values and then
 * called as a Function1. Its argument must be both a LogTarget and a MessageSender, since invoke
 * casts it to each, and a ClassCastException follows otherwise.
 */
package app.attribute;

import com.dradenia.locus.gis.data.DbItemSimple;

import app.logging2.LogTarget;
import app.messaging.MessageSender;
import geo.projection.GeometryUtils;

/**
 * Simple attribute writer with basic output about geometry.
 */
public final class GeometryAttributesWriter implements kotlin.jvm.functions.Function1 {
    public final DbItemSimple item;
    public final int zoomLevel;
    public final float mapPpm;
    public final float toleranceInPixels;
    public final float toleranceInMetres;
    public final double toleranceInWgs;

    public GeometryAttributesWriter(DbItemSimple item, int zoomLevel, float mapPpm,
            float toleranceInPixels, float toleranceInMetres, double toleranceInWgs) {
        this.item = item;
        this.zoomLevel = zoomLevel;
        this.mapPpm = mapPpm;
        this.toleranceInPixels = toleranceInPixels;
        this.toleranceInMetres = toleranceInMetres;
        this.toleranceInWgs = toleranceInWgs;
    }

    /**
     * Write geometry details into the given target.
     * @param s target to write data.
     */
    @Override
    public final Object invoke(Object s) {
        LogTarget target = (LogTarget) s;
        DbItemSimple item = this.item;
        // item.getGeometry() is called again on each message line; a null geometry throws here,
        // before any message is sent.
        String geometryType = item.getGeometry().getGeometryType();
        MessageSender sender = (MessageSender) target;

        // send basic geometry
        sender.postMessage("geometryType", geometryType);
        sender.postMessage("geometryNumPoints", String.valueOf(item.getGeometry().getNumPoints()));
        sender.postMessage("geometry", GeometryUtils.toWKT(2, item.getGeometry()));

        // send additional details
        sender.postMessage("zoomLevel", String.valueOf(zoomLevel));
        sender.postMessage("mapPpm", String.valueOf(this.mapPpm));
        sender.postMessage("toleranceInPixels", String.valueOf(toleranceInPixels));
        sender.postMessage("toleranceInMetres", String.valueOf(toleranceInMetres));
        sender.postMessage("toleranceInWgs", String.valueOf(toleranceInWgs));
        // Unit is returned to satisfy the Kotlin function contract; the result carries no data.
        return kotlin.Unit.INSTANCE;
    }
}
