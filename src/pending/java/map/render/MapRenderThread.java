/*
 * Runs the map drawing loop on a worker thread, drawing layers into the back bitmap of a swapping
 * frame buffer and then showing it. Each pass waits until the previous swap is no longer pending,
 * clears the back bitmap, applies offset and rotation to a reused canvas, draws every layer and
 * undoes the transforms. While the zoom is still changing, the pass sets frameReady, which hasWork
 * reports, and the frame is not swapped. Once the zoom has settled, the pass swaps the bitmaps,
 * marks the swap pending and invalidates the view. Each pass is paced to about 30 ms.
 */
package map.render;

import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.bridge2.ColorPalette;
import bridge.FrameBitmap;
import app.dispatch11.TypedDispatcher;
import framebuffer.BitmapBuffer;
import app.render2.BitmapSlot;
import framebuffer.SwappingFrameBuffer;
import sync.SwapLock;
import util.ViewportUtils;
import app.worker.ThreadPriority;
import app.worker.WorkerThread;

import core.MapPosition;
import core.MapRotation;
import core.ViewSize;

import projection.MapConfig;
import projection.TileMath;

import zoom.ZoomController;

import java.util.Iterator;

import org.mapsforge.map.android.view.MapView;

/**
 * Thread that updates the current frame buffer and triggers invalidation of the view.
 */
public final class MapRenderThread extends WorkerThread {
	public final MapView mapView;
	public final ZoomController mapModel;
	public final TypedDispatcher canvasWrapper;
	public final ObserverList layerList;
	/**
	 * Cleared at the start of every pass and set only when the zoom is still changing, so a pass
	 * that ends with a settled zoom reports no more work through hasWork.
	 */
	public boolean frameReady;

	public MapRenderThread(MapView mapView, ZoomController mapModel,
	                       ColorPalette palette) {
		this.mapView = mapView;
		this.mapModel = mapModel;

		// The canvas starts with no bitmap; each pass binds the current back bitmap before
		// drawing, and onStop drops it, so doWork must not run after onStop.
		this.canvasWrapper = new TypedDispatcher(new Canvas());

		this.layerList = new ObserverList();
		this.keepRunning = true;
	}

	@Override
	public final void onStop() {
		// Holds the layer list monitor so that layers are not destroyed while a draw loop is
		// iterating over them.
		synchronized (this.layerList) {
			for (Layer layer : this.layerList) {
				layer.onDestroy();
			}
		}

		this.canvasWrapper.value = null;
	}

	@Override
	public final void doWork() throws InterruptedException {
		long startTime = System.nanoTime();
		this.frameReady = false;

		BitmapSlot frameBuffer = this.mapView.getFrameBuffer();
		SwappingFrameBuffer swappingBuffer = (SwappingFrameBuffer) frameBuffer;
		FrameBitmap frame;
		// The swap lock stays held from the wait through the erase, so the bitmaps cannot be
		// swapped in between; wait() releases the monitor while blocked.
		synchronized (swappingBuffer.lock) {
			// wait until a pending swap (state 1) is done
			SwapLock lock = swappingBuffer.lock;
			synchronized (lock) {
				try {
					while (lock.state == 1) {
						lock.wait();
					}
				} catch (InterruptedException e) {
					BitmapBuffer.LOGGER.fine("Frame buffer interrupted");
				}
			}
			frame = swappingBuffer.buffer.getBackBitmap();
			// With no back bitmap, nothing is drawn or swapped, and only the pacing sleep runs.
			if (frame != null) {
				frame.bitmap.eraseColor(swappingBuffer.displaySettings.getBackgroundColor());
			}
		}

		if (frame != null) {
			((Canvas) this.canvasWrapper.value).setBitmap(frame.bitmap);
			// A single snapshot gives every layer, and lastPosition, the same position even if the
			// model changes during drawing.
			MapPosition mapPosition = this.mapModel.snapshot();

			MapRotation rotation = this.mapView.getMapRotation();
			int tileSize = this.mapView.getModel().displayModel.getBaseSize();
			ViewportUtils.updateViewport(mapPosition, rotation, tileSize, new ViewSize(((Canvas) this.canvasWrapper.value).getWidth(), ((Canvas) this.canvasWrapper.value).getHeight()), this.mapView.getMapViewCenterX(), this.mapView.getMapViewCenterY());
			long mapSize = TileMath.getMapSize(tileSize, mapPosition.zoomLevel);
			float px = TileMath.toPixelX(mapSize, mapPosition.center.longitude);
			float py = TileMath.toPixelY(mapSize, mapPosition.center.latitude);
			px = Math.round(px);
			py = Math.round(py);
			float offsetX = this.mapView.getOffsetX();
			float offsetY = this.mapView.getOffsetY();
			// The rotation pivot is shifted by half the size difference between the canvas and the
			// view; for example, canvas width 1200, view width 1000 and pivotX 500 give 600.
			float centerX = rotation.pivotX + (float) (((Canvas) this.canvasWrapper.value).getWidth() - this.mapView.getWidth()) * 0.5F;
			float centerY = rotation.pivotY + (float) (((Canvas) this.canvasWrapper.value).getHeight() - this.mapView.getHeight()) * 0.5F;
			// The canvas is reused across frames, so transforms applied here are undone after
			// drawing in reverse order: first the rotation, then the translation.
			if (!MapConfig.viewTransform) {
				if (offsetX != 0.0F || offsetY != 0.0F) {
					((Canvas) this.canvasWrapper.value).translate(offsetX, offsetY);
				}

				if (!MapRotation.noRotation(rotation)) {
					if (rotation.degrees != 0.0F) {
						((Canvas) this.canvasWrapper.value).rotate(rotation.degrees, centerX, centerY);
					}
				}
			}

			synchronized (this.layerList) {
				Iterator iterator = this.layerList.iterator();

				while (iterator.hasNext()) {
					Layer layer = (Layer) iterator.next();
					layer.draw(rotation, canvasWrapper, mapPosition);
				}
			}

			if (!MapConfig.viewTransform) {
				if (!MapRotation.noRotation(rotation)) {
					if (-rotation.degrees != 0.0F) {
						((Canvas) this.canvasWrapper.value).rotate(-rotation.degrees, centerX, centerY);
					}
				}

				if (offsetX != 0.0F || offsetY != 0.0F) {
					((Canvas) this.canvasWrapper.value).translate(-offsetX, -offsetY);
				}
			}

			// With fractional zoom, the zoom is still changing while level + 1 is below logZoom;
			// otherwise the scale must equal 2^level exactly, so level 3 with a scale of 7.5
			// rather than 8.0 means another pass.
			if (MapConfig.fractionalZoom ? this.mapModel.level + 1 < this.mapModel.getLogZoom() : this.mapModel.scale != Math.pow(2.0, (double) this.mapModel.level)) {
				// zoom is still changing, draw the frame again
				this.frameReady = true;
			} else {
				// The swap, lastPosition and the move from state 0 to pending state 1 happen
				// together under the swap lock; the next pass blocks until the state leaves 1.
				synchronized (swappingBuffer.lock) {
					swappingBuffer.lastPosition = mapPosition;
					BitmapBuffer buffer = swappingBuffer.buffer;
					synchronized (buffer.bitmaps) {
						buffer.bitmaps.swap();
					}
					// mark the swap as pending
					SwapLock lock = swappingBuffer.lock;
					synchronized (lock) {
						if (lock.state == 0) {
							lock.state = 1;
						}
					}
				}

				View view = this.mapView;
				// View.invalidate must run on the UI thread, so postInvalidate is used from any
				// other thread.
				if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
					view.invalidate();
				} else {
					view.postInvalidate();
				}
			}
		}

		long diffTime = (System.nanoTime() - startTime) / 1000000L;
		// Elapsed time is counted in milliseconds against a 30 ms budget: a 12 ms pass sleeps 18
		// ms, while a 29 ms pass leaves 1 ms and does not sleep.
		long timeToSleep = 30L - diffTime;
		if (timeToSleep > 1L && !this.isInterrupted()) {
			sleep(timeToSleep);
		}

	}

	@Override
	public final ThreadPriority priorityLevel() {
		return ThreadPriority.NORMAL;
	}

	@Override
	public final boolean hasWork() {
		return this.frameReady;
	}
}
