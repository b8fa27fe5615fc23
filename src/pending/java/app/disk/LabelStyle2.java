/*
 * Immutable label style: an int type, a Color2 pen, a float size and a float offset, an icon
 * bitmap and a DelegateHolder, all kept as passed without validation.
 */
package app.disk;

import app.locus.delegates.DelegateHolder;
import app.map.style.Bitmap2;
import app.map.style.Color2;

public final class LabelStyle2 {
    public final int type;
    public final Color2 pen;
    public final float size;
    public final float offset;
    public final Bitmap2 icon;
    public final DelegateHolder bitmap;

    public LabelStyle2(int type, Color2 pen, float size, float offset, Bitmap2 icon, DelegateHolder bitmap) {
        this.type = type;
        this.pen = pen;
        this.size = size;
        this.offset = offset;
        this.icon = icon;
        this.bitmap = bitmap;
    }
}
