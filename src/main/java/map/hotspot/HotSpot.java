/*
 * Tests points and line segments against a unit square centred on (centerX, centerY). contains
 * first multiplies the coordinate by scale. intersects uses its end points as given, so callers
 * pass segments that are already in the scaled space.
 */
package map.hotspot;

import org.locationtech.jts.io.WKTWriter;

import org.locationtech.jts.geom.Coordinate;

import util.ViewUtils;

public final class HotSpot {
    public Coordinate coordinate;
    public double scale;
    public double centerX;
    public double centerY;
    public boolean enabled;

    // Checks whether the scaled coordinate falls into the unit cell around the center
    public final boolean contains(Coordinate coordinate) {
        double pX = coordinate.x * this.scale;
        double pY = coordinate.y * this.scale;
        // Low edges count as inside and high edges as outside. Example: centre (3, 3), scale 2,
        // coordinate (1.75, 1.5) gives pX 3.5, which equals centerX + 0.5 and is rejected; (1.4,
        // 1.6) gives (2.8, 3.2) and passes.
        if (pX >= this.centerX + 0.50d) {
            return false;
        }
        if (pX < this.centerX - 0.50d) {
            return false;
        }
        if (pY >= this.centerY + 0.50d) {
            return false;
        }
        return !(pY < this.centerY - 0.50d);
    }

    // Checks whether the line segment crosses the unit cell around the center
    public final boolean intersects(double startX, double startY, double stopX, double stopY) {
        double minX = this.centerX - 0.50d;
        double maxX = this.centerX + 0.50d;
        double minY = this.centerY - 0.50d;
        double maxY = this.centerY + 0.50d;
        // Order the end points so that the segment runs from left to right
        if (startX > stopX) {
            double tmpX = startX;
            double tmpY = startY;
            startX = stopX;
            startY = stopY;
            stopX = tmpX;
            stopY = tmpY;
        }
        // Rejects segments whose extent misses the cell, using the same half-open edges as
        // contains. For centre (2, 2), the segment (3, 0)-(3, 5) has minimum x 3 ≥ 2.5 and fails
        // here.
        if (Math.min(startX, stopX) >= maxX || Math.max(startX, stopX) < minX || Math.min(startY, stopY) >= maxY || Math.max(startY, stopY) < minY) {
            return false;
        } else if (startX == stopX) {
            return true;
        } else {
            if (startY == stopY) {
                return true;
            }
            // Corners are tested against the segment's line, and two corners with different
            // results mean the line passes between them. A zero result returns at once, with the
            // answer decided by whether the left-to-right segment rises or falls.
            int sideRU = ViewUtils.lineSide(startX, startY, stopX, stopY, minX, maxY);
            if (sideRU == 0) {
                return !(startY < stopY);
            }
            int sideRD = ViewUtils.lineSide(startX, startY, stopX, stopY, maxX, maxY);
            if (sideRD == 0) {
                return !(startY > stopY);
            }
            if (sideRU != sideRD) {
                return true;
            }
            int sideLU = ViewUtils.lineSide(startX, startY, stopX, stopY, minX, minY);
            if (sideLU == 0) {
                return true;
            }
            if (sideLU != sideRU) {
                return true;
            }
            int sideLD = ViewUtils.lineSide(startX, startY, stopX, stopY, maxX, minY);
            if (sideLD == 0) {
                return !(startY < stopY);
            }
            if (sideLU != sideLD) {
                return true;
            }
            return sideLD != sideRD;
        }
    }

    @Override
    public final String toString() {
        return "HP(" + WKTWriter.format(this.coordinate) + ")";
    }
}
