/*
 * Render stage that keeps the current PixelSize, a Matrix held in matrixHolder, and two
 * BitmapSlots. updateLayout ignores a repeated size and sends each new size, with the scale
 * config's color, to both slots. applyScale pre-scales the matrix around the center of the current
 * size.
 */
package app.render2;

import android.graphics.Matrix;

import app.bridge2.ColorPalette;
import app.shape.handler.ShapeHandler;

import geometry.ImageTransform;
import geometry.PixelSize;

import handlers.MultiTypeHandler;

import zoom.ScaleConfig;
import zoom.ZoomTarget;

public final class ImageLayer extends RenderStage {
    public PixelSize size;
    public ImageTransform transform;
    public final BitmapSlot firstSlot;
    public final BitmapSlot secondSlot;
    public final ShapeHandler handler;
    public final ZoomTarget zoomTarget;
    public final ScaleConfig scaleConfig;
    public final ColorPalette palette;
    public final MultiTypeHandler matrixHolder;

    public ImageLayer(ZoomTarget zoomTarget, ScaleConfig scaleConfig, ColorPalette matrixSource) {
        this.firstSlot = new BitmapSlot();
        this.secondSlot = new BitmapSlot();
        this.handler = new ShapeHandler(13, false, false);
        this.zoomTarget = zoomTarget;
        this.scaleConfig = scaleConfig;
        this.palette = matrixSource;
        // getClass() throws at once if matrixSource is null.
        matrixSource.getClass();
        this.matrixHolder = new MultiTypeHandler(7);
        handler.signalDone();
    }

    // Scales the matrix around the center of the current size, shifted by the given offsets.
    public final void applyScale(float scale, float offsetX, float offsetY) {
        // A scale of 1 changes nothing and is skipped. updateLayout must have set size first. With
        // a size of 200 x 100 and offsets (10, 0), the pivot is (110, 50).
        if (scale != 1.0F) {
            PixelSize pixelSize = this.size;
            float pivotX = pixelSize.width * 0.5F + offsetX;
            float pivotY = pixelSize.height * 0.5F + offsetY;
            ((Matrix) this.matrixHolder.getTarget()).preScale(scale, scale, pivotX, pivotY);
        }
    }

    public final void updateLayout(PixelSize size) {
        synchronized (this.matrixHolder) {
            PixelSize pixelSize = this.size;
            // The size check and the write run under matrixHolder's lock. An equal size queues
            // nothing.
            if (pixelSize != null && pixelSize.equals(size)) {
                return;
            }
            this.size = size;
        }
        synchronized (this.handler) {
            this.secondSlot.enqueue(this.palette, size, this.scaleConfig.getColor());
            this.firstSlot.enqueue(this.palette, size, this.scaleConfig.getColor());
        }
    }
}
