/*
 * Mutable holder of a map item's name, with no other state.
 */
package mapdata;

public final class MapItem {
    public String name;
}
