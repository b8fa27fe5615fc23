/*
 * Origin of an item: none, the system, or the map.
 */
package notification;

public enum SourceType {

    NONE, SYSTEM, MAP;

}
