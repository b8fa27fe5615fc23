/*
 * Grows a bounding box point by point and turns it into rectangles, a corner location or a center.
 * Infinite sentinels mark an empty box, includePoint widens it, and normalize, run by toRect,
 * toFloatRect, toLocation and getBounds, fills remaining infinities, widens a zero-size box and,
 * for SPHERICAL, clamps it to the world. The projection fixes whether north holds the largest or
 * the smallest latitude. normalize changes the stored edges, so hasPoints and isValid should be
 * asked before converting.
 */
package app.geo5;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.errors.ErrorReporter;
import text.MessageBuilder;
import app.geometry.GeoRect;
import app.geocache.GeocacheIcons;

import locus.api.objects.extra.Location;

import app.util5.AppHelper;

public final class GeoBoundsBuilder {
    public final ProjectionType projection;
    /**
     * North and south begin at opposite infinities so that the first included latitude sets both.
     */
    public double north;
    public double south;
    public double west;
    public double east;
    /**
     * Becomes true when a point is included while north is already finite, so from the second
     * point onward.
     */
    public boolean dirty;

    public GeoBoundsBuilder(ProjectionType projection) {
        this.projection = projection;
        int ordinal = projection.ordinal();
        // SCREEN flips the latitude sentinels because there north keeps the smaller value.
        if (ordinal == 0) {
            north = Double.NEGATIVE_INFINITY;
            south = Double.POSITIVE_INFINITY;
            west = Double.POSITIVE_INFINITY;
            east = Double.NEGATIVE_INFINITY;
        } else if (ordinal == 1) {
            north = Double.POSITIVE_INFINITY;
            south = Double.NEGATIVE_INFINITY;
            west = Double.POSITIVE_INFINITY;
            east = Double.NEGATIVE_INFINITY;
        } else {
            ErrorReporter.report();
            throw null;
        }
        this.dirty = false;
    }

    public final void includeRect(GeoRect rect) {
        rect.getClass();
        // Corners are added NW, NE, SE, SW; the first non-finite corner stops the rest, leaving
        // earlier corners already included.
        if (!rect.isEmpty()) {
            if (!includePoint(rect.west, rect.north, true)) {
                return;
            }
            if (!includePoint(rect.east, rect.north, true)) {
                return;
            }
            if (!includePoint(rect.east, rect.south, true)) {
                return;
            }
            includePoint(rect.west, rect.south, true);
        }
    }

    /** X of the first corner: the west edge. */
    public final double getX1() {
        return west;
    }

    /** Y of the first corner: the south edge. */
    public final double getY1() {
        return south;
    }

    /** X of the opposite corner: the east edge. */
    public final double getX2() {
        return east;
    }

    /** Y of the opposite corner: the north edge. */
    public final double getY2() {
        return north;
    }

    /**
     * Same as {@link #includePoint(double, double, boolean)}.
     */
    public final boolean extend(double lon, double lat, boolean validateFinite) {
        return includePoint(lon, lat, validateFinite);
    }

    public final boolean includePoint(double lon, double lat, boolean validateFinite) {
        // With validateFinite false no check runs: a NaN never wins a comparison and is ignored,
        // but an infinity is stored.
        if (validateFinite && (!AppHelper.isFiniteDouble(lon) || !AppHelper.isFiniteDouble(lat))) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = LoggerDefault.INSTANCE;
                }
                String tag = Logger.buildTag(category, null);
                ProjectionType pType = this.projection;
                String msg = MessageBuilder.surroundBuilder("addPoint(", ", ", lon).append(lat).append(", true), invalid!!, type:").append(pType).toString();
                logger.logWarning(tag, msg, null);
            }
            // A rejected point leaves the bounds and dirty untouched.
            return false;
        }
        double curNorth = this.north;
        // Example: first point (10, 50) finds north infinite, so dirty stays false; a second point
        // (12, 48) finds north 50 and sets it.
        if (curNorth != Double.NEGATIVE_INFINITY && curNorth != Double.POSITIVE_INFINITY) {
            this.dirty = true;
        }
        int ordinal = this.projection.ordinal();
        if (ordinal == 0) {
            if (lat > this.north) {
                this.north = lat;
            }
            if (lat < this.south) {
                this.south = lat;
            }
            if (lon < this.west) {
                this.west = lon;
            }
            if (lon > this.east) {
                this.east = lon;
            }
            return true;
        }
        // SCREEN: north keeps the smallest y and south the largest, so points at y 100 and 40 give
        // north 40, south 100.
        if (ordinal == 1) {
            if (lat < this.north) {
                this.north = lat;
            }
            if (lat > this.south) {
                this.south = lat;
            }
            if (lon < this.west) {
                this.west = lon;
            }
            if (lon > this.east) {
                this.east = lon;
            }
            return true;
        }
        ErrorReporter.report();
        return false;
    }

    public final void normalize() {
        // An empty box gets east +∞ and west −∞, spanning every longitude.
        if (!AppHelper.isFiniteDouble(this.east)) {
            this.east = Double.POSITIVE_INFINITY;
        }
        if (!AppHelper.isFiniteDouble(this.west)) {
            this.west = Double.NEGATIVE_INFINITY;
        }
        int ordinal = this.projection.ordinal();
        if (ordinal == 0) {
            if (!AppHelper.isFiniteDouble(this.south)) {
                this.south = Double.NEGATIVE_INFINITY;
            }
            if (!AppHelper.isFiniteDouble(this.north)) {
                this.north = Double.POSITIVE_INFINITY;
            }
            // A single point is widened by 1e-5 on each side, e.g. latitude 50 gives 49.99999 to
            // 50.00001; later calls see unequal edges and change nothing.
            if (this.south == this.north) {
                this.south -= 1.0E-5d;
                this.north += 1.0E-5d;
            }
            if (this.east == this.west) {
                this.east += 1.0E-5d;
                this.west -= 1.0E-5d;
            }
            // Clamping runs after widening, so an empty box ends as the whole world, −90..90 and
            // −180..180, with north now finite.
            this.north = Math.min(this.north, 90.0d);
            this.south = Math.max(this.south, -90.0d);
            this.west = Math.max(this.west, -180.0d);
            this.east = Math.min(this.east, 180.0d);
            return;
        }
        // No clamping here, and a zero-size box grows by 1 only eastward and southward: point (5,
        // 7) gives east 6, south 8.
        if (ordinal == 1) {
            // An empty box keeps infinite north and south, now swapped so south is +∞ and north
            // −∞.
            if (!AppHelper.isFiniteDouble(this.south)) {
                this.south = Double.POSITIVE_INFINITY;
            }
            if (!AppHelper.isFiniteDouble(this.north)) {
                this.north = Double.NEGATIVE_INFINITY;
            }
            if (this.east == this.west) {
                this.east += 1.0d;
            }
            if (this.south == this.north) {
                this.south += 1.0d;
                return;
            }
            return;
        }
        ErrorReporter.report();
    }

    /** The {@link #dirty} flag: a point was included after the first one. */
    public final boolean isDirty() {
        return this.dirty;
    }

    /**
     * True only while north is finite and dirty is false: after exactly one point, or after
     * normalize on an empty SPHERICAL box, which makes north 90.
     */
    public final boolean isValid() {
        return !this.dirty && this.north != Double.NEGATIVE_INFINITY && this.north != Double.POSITIVE_INFINITY;
    }

    /** Exactly one point was included: the same test as {@link #isValid()}. */
    public final boolean isSinglePoint() {
        return isValid();
    }

    /** Same as {@link #toRect()}. */
    public final GeoRect build() {
        return toRect();
    }

    /**
     * GeoRect takes west, north, east, south in that order.
     */
    public final GeoRect toRect() {
        normalize();
        return new GeoRect(this.west, this.north, this.east, this.south);
    }

    /**
     * Same edges as toRect narrowed to float, so small offsets like the 1e-5 widening can round
     * away at large coordinates.
     */
    public final GeocacheIcons toFloatRect() {
        normalize();
        return new GeocacheIcons((float) this.west, (float) this.north, (float) this.east, (float) this.south);
    }

    /**
     * The location is the north-west corner, not the center; under SCREEN that is the smallest y.
     */
    public final Location toLocation() {
        normalize();
        Location loc = new Location();
        loc.setLatitude(this.north);
        loc.setLongitude(this.west);
        return loc;
    }

    /**
     * The bounds after normalizing, as map-item bounds: x the longitude (west to east), y the
     * latitude (south to north).
     */
    public final geometry.GeoRect getBounds() {
        normalize();
        // Argument order differs from toRect: west, south, east, north.
        return new geometry.GeoRect(this.west, this.south, this.east, this.north);
    }

    /** Includes the corners of map-item bounds, as {@link #includeRect(GeoRect)} does. */
    public final void addBounds(geometry.GeoRect rect) {
        rect.getClass();
        if (!rect.isEmpty()) {
            // Two opposite corners already set all four edges; the second is skipped if the first
            // is rejected.
            if (includePoint(rect.minX, rect.maxY, true)) {
                includePoint(rect.maxX, rect.minY, true);
            }
        }
    }

    /** At least one point was included (north is finite). */
    public final boolean hasPoints() {
        return this.north != Double.NEGATIVE_INFINITY && this.north != Double.POSITIVE_INFINITY;
    }

    /** The middle of the included points' box; for a single point the point itself. */
    public final Location getCenter() {
        // No normalize runs here, so an empty box gives NaN, as the two opposite infinities sum to
        // NaN.
        Location loc = new Location();
        loc.setLatitude((this.north + this.south) / 2.0d);
        loc.setLongitude((this.west + this.east) / 2.0d);
        return loc;
    }

    /** Same as {@link #toFloatRect()}, for a SCREEN builder. */
    public final GeocacheIcons getScreenRect() {
        return toFloatRect();
    }

    /** Same as {@link #normalize()}. */
    public final void finish() {
        normalize();
    }
}
