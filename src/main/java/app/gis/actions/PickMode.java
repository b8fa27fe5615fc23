/*
 * Three modes in fixed order; DEFAULT has ordinal 0 and ADD_PICK_SOURCE has ordinal 2.
 */
package app.gis.actions;

public enum PickMode {
    DEFAULT,
    ADD_PICK_LAYER,
    ADD_PICK_SOURCE
}
