/*
 * Holds a decoded icon bitmap and a DelegateHolder. SectionLoader leaves the holder null when the
 * record's bit 3 is clear.
 */
package app.disk;

import app.locus.delegates.DelegateHolder;
import app.map.style.Bitmap2;

public final class LabelPair {
    public final Bitmap2 icon;
    public final DelegateHolder bitmap;

    public LabelPair(Bitmap2 icon, DelegateHolder bitmap) {
        this.icon = icon;
        this.bitmap = bitmap;
    }
}
