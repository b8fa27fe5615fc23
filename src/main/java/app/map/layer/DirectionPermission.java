/*
 * Three permission values: declined, allowed forward, or allowed backward.
 */
package app.map.layer;

public enum DirectionPermission {
    DECLINED,
    ALLOWED_FORWARD,
    ALLOWED_BACKWARD
}
