/*
 * Keeps one solid-color ColorBitmap and at most one pending size-and-color request, gated by the
 * shapeType state of queue. enqueue records a request unless the state is -1. takeBitmap, in state
 * 0, turns the pending request into a fresh RGB_565 bitmap filled with the color and then moves
 * the state to 1. Both methods take queue first and lock second.
 */
package app.render2;

import android.graphics.Bitmap;

import app.bridge2.ColorBitmap;
import app.bridge2.ColorPalette;
import app.dispatch.StateHolder;
import app.shape.handler.ShapeHandler;

import geometry.PixelSize;

import java.util.logging.Logger;

import render.RenderFlags;

public final class BitmapSlot {
    public static final Logger LOGGER = Logger.getLogger(BitmapSlot.class.getName());
    public ColorBitmap bitmap = null;
    public StateHolder pending = null;
    public final Object lock = new Object();
    public final ShapeHandler queue = new ShapeHandler(13, false, false);

    public final void enqueue(ColorPalette owner, PixelSize size, int color) {
        // The inner synchronized block on the same queue does not block, because Java monitors are
        // reentrant for the thread that already holds them.
        synchronized (this.queue) {
            ShapeHandler shapeHandler = this.queue;
            boolean idle;
            synchronized (shapeHandler) {
                idle = shapeHandler.shapeType == -1;
            }
            // A request made while the state is -1 is dropped. Otherwise it replaces any earlier
            // pending request, so only the latest one survives.
            if (!idle) {
                synchronized (this.lock) {
                    this.pending = new StateHolder(owner, size, color, 14);
                }
            }
        }
    }

    public final ColorBitmap takeBitmap() {
        ColorBitmap result;
        synchronized (this.queue) {
            ShapeHandler shapeHandler = this.queue;
            boolean ready;
            synchronized (shapeHandler) {
                ready = shapeHandler.shapeType == 0;
            }
            if (ready) {
                synchronized (this.lock) {
                    if (this.pending != null) {
                        ColorBitmap colorBitmap = this.bitmap;
                        if (colorBitmap != null) {
                            colorBitmap.safeRecycle();
                            this.bitmap = null;
                        }
                        StateHolder stateHolder = this.pending;
                        // enqueue stores the PixelSize as the payload and the color as the value.
                        PixelSize pixelSize = (PixelSize) stateHolder.payload;
                        int width = pixelSize.width;
                        ColorBitmap created;
                        int height;
                        // A zero or negative side produces no bitmap. For example, a 0 x 480 size
                        // leaves bitmap null, so the state below stays 0, and the old bitmap has
                        // already been recycled.
                        if (width > 0 && (height = pixelSize.height) > 0) {
                            boolean renderEnabled = RenderFlags.enabled;
                            created = new ColorBitmap(width, height, Bitmap.Config.RGB_565);
                            created.bitmap.eraseColor(stateHolder.value);
                        } else {
                            created = null;
                        }
                        this.bitmap = created;
                        this.pending = null;
                    }
                }
                if (this.bitmap != null) {
                    ShapeHandler handler = this.queue;
                    synchronized (handler) {
                        // The state is re-checked under the handler lock and moves only from 0 to
                        // 1.
                        if (handler.shapeType == 0) {
                            handler.shapeType = 1;
                        }
                    }
                }
            }
            result = this.bitmap;
        }
        return result;
    }
}
