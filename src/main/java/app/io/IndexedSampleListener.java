/*
 * Keeps an index fixed at construction and overrides the AppUtils updateTimestamp hook; the
 * override only copies the index to a local, and the four private sample methods are empty.
 */
package app.io;

import app.support3.AppUtils;

public final class IndexedSampleListener extends AppUtils {

    public final int index;

    public IndexedSampleListener(int index) {
        super();
        this.index = index;
    }

    private final void onSampleK(int value, long time) {
    }

    private final void onSampleL(int value, long time) {
    }

    private final void onSampleM(int value, long time) {
    }

    private final void onSampleN(int value, long time) {
    }

    @Override
    public final void updateTimestamp(int value, long time) {
        int index = this.index;
    }
}
