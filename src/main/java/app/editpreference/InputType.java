/*
 * Lists eight input kinds, from ignored through text, measures and numbers.
 */
package app.editpreference;

public enum InputType {
    IGNORE,
    TEXT,
    TEXT_MULTI,
    PIXELS,
    PERCENT,
    UNIT,
    INTEGER,
    DECIMAL
}
