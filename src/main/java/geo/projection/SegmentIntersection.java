/*
 * An immutable value that pairs an IntersectionType with two points, (x1, y1) and (x2, y2); the
 * constructor sets them once and checks none of them.
 */
package geo.projection;

public final class SegmentIntersection {
    public final IntersectionType type;
    public final double x1, y1, x2, y2;

    public SegmentIntersection(IntersectionType type, double x1, double y1, double x2, double y2) {
        this.type = type;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

}
