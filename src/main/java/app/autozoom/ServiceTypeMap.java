/*
 * Maps each services Type constant to a small case number for switch statements.
 */
package app.autozoom;

import com.dradenia.locus.maps.services.Type;

public abstract class ServiceTypeMap {

    public static final int[] $SwitchMap$com$dradenia$locus$maps$services$Type;

    static {
        // Entries stay 0 for any constant not listed below.
        int[] values = new int[Type.values().length];
        // A constant missing at run time throws NoSuchFieldError, which is swallowed so the
        // remaining entries still fill in.
        try {
            values[Type.WMS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            values[Type.WMTS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            values[Type.WFS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$dradenia$locus$maps$services$Type = values;
    }
}
