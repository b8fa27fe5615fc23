/*
 * Track shape kinds, each with the int code used in JSON.
 */
package com.dradenia.locus.api.v2.server.data;

public enum TrackShape {

    UNDEFINED(-1),
    POINT_TO_POINT(1),
    ROUND_TRIP(2);

    public final int code;

    TrackShape(final int code) {
        this.code = code;
    }
}
