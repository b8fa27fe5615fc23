package com.dradenia.locus.api.v2.server.admin;

/**
 * Representation of possible values for track conversion type before upload.
 */
public enum TrackConversion {

    /**
     * No conversion.
     */
    NONE,

    /**
     * Convert from gpx to lb.
     */
    GPX2LB,

    /**
     * Add elevation data to the track.
     */
    ADD_TRACK_ELE
}
