/*
 * Immutable bundle for one label: an int type, a Color2 pen, an int size, an icon bitmap and a
 * DelegateHolder, stored as given with no checks.
 */
package app.disk;

import app.locus.delegates.DelegateHolder;
import app.map.style.Bitmap2;
import app.map.style.Color2;

public final class LabelRecord {
    public final int type;
    public final Color2 pen;
    public final int size;
    public final Bitmap2 icon;
    public final DelegateHolder bitmap;

    public LabelRecord(int type, Color2 pen, int size, Bitmap2 icon, DelegateHolder bitmap) {
        this.type = type;
        this.pen = pen;
        this.size = size;
        this.icon = icon;
        this.bitmap = bitmap;
    }
}
