package app.map;

import com.dradenia.locus.maps.core.MapConfig;

import app.binary.ByteArrayReader;
import app.binary.ByteArrayWriter;
import app.coordinate.ServiceHelpers;
import geo.projection.GeometryUtils;
import org.locationtech.jts.geom.Geometry;

/**
 * Map config together with its base resolution and bounds geometry.
 */
public final class MapConfigRecord {
    public final MapConfig config;
    public final double factor;
    public Geometry payload;

    /**
     * Create record for the map config.
     * @param mapConfig map config item
     */
    public MapConfigRecord(MapConfig mapConfig) {
        this.config = mapConfig;
        this.factor = mapConfig.getBaseResolution();
        this.payload = mapConfig.getBoundsShape();
    }

    /** The area the level covers, the same as {@link #payload}. */
    public Geometry getCoverage() {
        return payload;
    }

    /** Same as setting {@link #payload}. */
    public void setCoverage(Geometry coverage) {
        this.payload = coverage;
    }

    /**
     * Write entry to writer.
     */
    public final void writeTo(ByteArrayWriter writer) {
        ServiceHelpers.writeParcelable(writer, config);
        // The geometry is written as WKB after the config, prefixed with its byte length so a
        // reader knows how many bytes to take.
        byte[] geometryBytes = GeometryUtils.toWKB(2, payload);

        writer.writeInt(geometryBytes.length);
        writer.write(geometryBytes);
    }

    /**
     * Read entry written by {@link #writeTo(ByteArrayWriter)}: the config, then the byte length
     * of the WKB geometry and the geometry itself.
     */
    public static MapConfigRecord readRecord(ByteArrayReader reader) {
        MapConfig config = (MapConfig) ServiceHelpers.readParcelable(reader, MapConfig.class);
        MapConfigRecord record = new MapConfigRecord(config);
        byte[] geometryBytes = reader.readBytes(reader.readInt());
        record.payload = GeometryUtils.readGeometryWKB2(geometryBytes);
        return record;
    }
}
