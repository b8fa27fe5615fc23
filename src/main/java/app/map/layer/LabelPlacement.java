/*
 * Six label placement choices, from no label through start, end, centre or automatic.
 */
package app.map.layer;

public enum LabelPlacement {
    NO_LABEL,
    START,
    END,
    START_END,
    CENTER,
    AUTO
}
