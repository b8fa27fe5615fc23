/*
 * Menu item that shows an Android drawable with a tint color source. It hands the drawable, icon
 * defaults and tint to its base class, always uses the shared default zoom, and defines value
 * equality over drawable, tint and zoom.
 */
package app.ui7;

import android.graphics.drawable.Drawable;
import app.attr.editor.ComposeLambda;

public final class TintedDrawablePainter extends MenuItemBase {
    public final Drawable drawable;
    public final kotlin.jvm.functions.Function2 tint;
    public final ComposablesKt zoom;

    public TintedDrawablePainter(Drawable drawable, kotlin.jvm.functions.Function2 function2, int i) {
        // Bit 1 of the mask marks a defaulted tint
        if ((i & 2) != 0) {
            function2 = ThemeColorProvider.colorsIcon;
        }
        // The zoom is always this single instance, so zoom never makes two of these painters
        // unequal.
        DefaultZoom toolbar = DefaultZoom.INSTANCE;
        super(new ComposeLambda(drawable, 26), IconDefaults.INSTANCE, function2);
        this.drawable = drawable;
        this.tint = function2;
        this.zoom = toolbar;
    }

    @Override
    public final kotlin.jvm.functions.Function2 getTrailing() {
        return this.tint;
    }

    @Override
    public final ComposablesKt getButton() {
        return this.zoom;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TintedDrawablePainter) {
                TintedDrawablePainter tintedDrawablePainter = (TintedDrawablePainter) obj;
                // The drawable must be non-null, because equals and hashCode call its methods
                // directly. A defaulted tint compares equal across painters since all of them hold
                // the same colorsIcon instance.
                if (this.drawable.equals(tintedDrawablePainter.drawable) && this.tint.equals(tintedDrawablePainter.tint) && this.zoom.equals(tintedDrawablePainter.zoom)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combined as zoom + 31 × (tint + 31 × drawable). For example, hashes of 1, 2 and 3 for
        // drawable, tint and zoom give 3 + 31 × 33 = 1026.
        return this.zoom.hashCode() + ((this.tint.hashCode() + (this.drawable.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Drawable(drawable=" + this.drawable + ", tint=" + this.tint + ", zoom=" + this.zoom + ")";
    }
}
