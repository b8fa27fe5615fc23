/*
 * The two outcome kinds that SegmentIntersection stores in its type field.
 */
package geo.projection;

public enum IntersectionType {
    LIES_OUTSIDE,
    INTERSECTION,
}
