package app.actions2;

import text.MediaTypes;

public abstract class TrackRecordUrls {

    /**
     * Pattern of track-record action URLs.
     */
    public static final MediaTypes TRACK_RECORD_PATTERN = new MediaTypes("locus-actions://track-record/(\\w+)-?(\\w+)?");
}
