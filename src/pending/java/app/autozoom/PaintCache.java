package app.autozoom;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import app.map.view.MapContent;

/**
 * Lazily builds one image paint and one text paint per layer. Both are thrown away whenever the
 * opacity or blend mode really changes.
 */
public final class PaintCache {
    /**
     * Static, so one lock is shared by every instance.
     */
    public static final Object lock = new Object();
    public PorterDuff.Mode colorMode;
    public boolean enabled;
    public Paint imagePaint;
    public int opacity;
    public Paint textPaint;
    public final MapContent settings;
    public final MapLayerType type;

    public boolean hidden;
    public boolean valid;

    // --- mainact: per-layer draw state set by TileLayer and MapContent ---
    /** Placeholder tiles are being drawn in the first pass (the layer is the current one). */
    public boolean primaryPass;
    /** Placeholder tiles are being drawn in the second pass (over the other layers). */
    public boolean secondaryPass;
    /** Whether the layer's draw parameters were prepared; cleared to rebuild them. */
    public boolean prepared;
    /** Whether the layer must be redrawn with fresh parameters. */
    public boolean dirty;
    /** Colour filter built for the layer's colour mode, dropped on reset. */
    public android.graphics.ColorFilter filterCache;
    /** Paint built from the layer's parameters, dropped on reset. */
    public Paint paintCache;
    // --- end mainact ---

    public PaintCache() {
        this(MapLayerType.BASIC, null);
    }

    public PaintCache(MapLayerType type, MapContent settings) {
        this.type = type;
        this.settings = settings;
        // Opacity is preset to 100 so the call below finds nothing changed: it only stores enabled
        // and leaves both paints unbuilt.
        this.opacity = 100;
        setOpacityAndMode(100, null, true);
        this.hidden = false;
        this.valid = true;
    }

    public final Paint getImagePaint() {
        Object obj = lock;
        synchronized (obj) {
            Paint paint = this.imagePaint;
            if (paint == null) {
                // Copies the shared paint so that alpha and xfermode changes here never reach
                // other layers.
                Paint newPaint = new Paint(MapPaints.getPaintForType2(this.type, PaintTarget.IMAGE, this.settings));
                newPaint.setStyle(Paint.Style.FILL);
                newPaint.setFilterBitmap(true);
                int currentOpacity = this.opacity;
                if (currentOpacity == 0) {
                    newPaint.setAlpha(0);
                } else if (currentOpacity != 100) {
                    // Maps the 0..100 opacity to 0..255 alpha with truncation, e.g. 50 gives 127.
                    newPaint.setAlpha((int) (currentOpacity * 2.55d));
                } else {
                    newPaint.setAlpha(255);
                }
                PorterDuff.Mode mode = this.colorMode;
                if (mode != null) {
                    newPaint.setXfermode(new PorterDuffXfermode(mode));
                } else {
                    // Explicitly cleared, because the copied paint could carry a mode.
                    newPaint.setXfermode(null);
                }
                this.imagePaint = newPaint;
                paint = newPaint;
            }
            return paint;
        }
    }

    public final Paint getTextPaint() {
        Paint paint;
        Object obj = lock;
        synchronized (obj) {
            if (this.textPaint == null) {
                this.textPaint = new Paint(MapPaints.getPaintForType2(this.type, PaintTarget.TEXT, this.settings));
            }
            paint = this.textPaint;
        }
        return paint;
    }

    /**
     * Opacity is clamped to 0..100. Enabled is always stored, even when nothing else changes.
     */
    public final void setOpacityAndMode(int newOpacity, PorterDuff.Mode mode, boolean enabled) {
        Object obj = lock;
        synchronized (obj) {
            this.enabled = enabled;
            if (newOpacity < 0) {
                newOpacity = 0;
            }
            if (newOpacity > 100) {
                newOpacity = 100;
            }
            // A change in opacity or mode, with null counting as a mode, drops both cached paints.
            // Identical values keep them.
            boolean opacityChanged = this.opacity != newOpacity;
            boolean changed = true;
            if (!opacityChanged) {
                PorterDuff.Mode currentMode = this.colorMode;
                if (mode != null) {
                    if (mode == currentMode) {
                        changed = false;
                    }
                } else if (currentMode == null) {
                    changed = false;
                }
            }
            if (!changed) {
                return;
            }
            this.opacity = newOpacity;
            this.colorMode = mode;
            this.imagePaint = null;
            this.textPaint = null;
        }
    }

    /**
     * Adds a list item for the blend mode, the one {@link MapPaints#addBlendModeItem} builds: titled
     * by the mode's display name, tagged with the mode.
     */
    public static void addBlendMode(java.util.List<app.listitem.ListItemParams> items, PorterDuff.Mode mode) {
        MapPaints.addBlendModeItem((java.util.ArrayList<app.listitem.ListItemParams>) items, mode);
    }
}
