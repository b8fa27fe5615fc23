/*
 * Builds a table from ImportFormat ordinals to the case numbers used by switches over that enum,
 * leaving unassigned ordinals at 0. For example, ordinal 3 maps to case 2 and ordinal 1 to case 3.
 * Each entry sits in its own try block, so a NoSuchFieldError raised for one entry leaves the
 * others in place.
 */
package app.importer;

import app.formats.ImportFormat;

/**
 * Maps ordinals of {@link ImportFormat} to switch case indexes.
 */
public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$app$formats$ImportFormat;

    static {
        int[] map = new int[ImportFormat.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[5] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$formats$ImportFormat = map;
    }
}
