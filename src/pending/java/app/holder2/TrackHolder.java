package app.holder2;

import app.ui.helpers.BaseDatabase;

/**
 * Holds one database reference, assigned once in the constructor.
 */
public final class TrackHolder {

    public final BaseDatabase track;

    public TrackHolder(BaseDatabase track) {
        this.track = track;
    }
}
