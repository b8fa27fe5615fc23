/*
 * Gives R-tree nodes and leaves an envelope through getBounds.
 */
package geo.rtree;

public interface BoundedItem {
    Object getBounds();
}
