/*
 * Publishes one shared instance and two static HelmertParams sets. The forward set holds seven
 * fixed datum-shift values. The inverse set is filled afterwards, in the same static initializer,
 * by negating each forward field. Both are public, so a change to either field value is seen by
 * every user of the class.
 */
package app.geo.grid;

import datum.HelmertParams;

import format.ErrorFormatter;

public final class DatumShifts extends ErrorFormatter {
    public static final DatumShifts INSTANCE = new DatumShifts();

    // Helmert transformation parameters and their inverse
    public static final HelmertParams FORWARD_PARAMS = new HelmertParams();
    public static final HelmertParams INVERSE_PARAMS;

    static {
        FORWARD_PARAMS.translationX = 482.53;
        FORWARD_PARAMS.translationY = -130.596;
        FORWARD_PARAMS.translationZ = 564.557;
        FORWARD_PARAMS.rotationX = -1.042;
        FORWARD_PARAMS.rotationY = -0.214;
        FORWARD_PARAMS.rotationZ = -0.631;
        FORWARD_PARAMS.scale = 8.150;

        // This must run after every forward field is set, because each inverse value is its
        // forward value with the sign flipped; e.g. rotationX -1.042 becomes 1.042.
        INVERSE_PARAMS = new HelmertParams();
        INVERSE_PARAMS.translationX = -FORWARD_PARAMS.translationX;
        INVERSE_PARAMS.translationY = -FORWARD_PARAMS.translationY;
        INVERSE_PARAMS.translationZ = -FORWARD_PARAMS.translationZ;
        INVERSE_PARAMS.rotationX = -FORWARD_PARAMS.rotationX;
        INVERSE_PARAMS.rotationY = -FORWARD_PARAMS.rotationY;
        INVERSE_PARAMS.rotationZ = -FORWARD_PARAMS.rotationZ;
        INVERSE_PARAMS.scale = -FORWARD_PARAMS.scale;
    }
}
