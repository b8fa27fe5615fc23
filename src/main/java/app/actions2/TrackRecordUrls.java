package app.actions2;

import kotlin.text.Regex;

public abstract class TrackRecordUrls {

    /**
     * Pattern of track-record action URLs.
     */
    public static final Regex TRACK_RECORD_PATTERN = new Regex("locus-actions://track-record/(\\w+)-?(\\w+)?");
}
