/*
 * Describes a map file by path, scale, pixel size, time span, bounds and configuration, and can
 * report whether the required fields are set.
 */
package mapdata;

import com.dradenia.locus.maps.core.MapConfig;

import geo.GeoPoint;

import app.util5.AppHelper;

public final class MapDefinition {
    public GeoPoint bounds;
    public MapConfig config;
    public long endTime;
    public String path;
    public long startTime;
    public double scale;
    public int width;
    public int height;

    public final boolean isValid() {
        // Only zero counts as unset, so negative sizes or times still pass. Bounds and config are
        // not checked.
        boolean valid = AppHelper.hasContent(this.path) && this.scale != 0.0d && this.width != 0 && this.height != 0 && this.startTime != 0 && this.endTime != 0;
        if (valid) {
            return true;
        }
        return false;
    }
}
