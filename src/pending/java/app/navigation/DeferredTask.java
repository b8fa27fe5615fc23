/*
 * Runnable that performs one deferred action chosen by kind, using target and argument set by the
 * constructors. Kinds 0 to 5 forward argument to a navigation item view, an r_2 object, a list of
 * result callbacks, an index listener, a RecyclerView or a slider; kind 6 writes a bitmap to a PNG
 * file; any other kind updates map zoom buttons. The kind 6 constructor sets neither field, so
 * target must hold a Bitmap and argument the file number before run is called.
 */
package app.navigation;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.internal.r_2;
import com.google.android.material.navigation.NavigationBarItemView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.mapsforge.map.android.input.MapZoomControls;

import app.reflect2.MathUtils;
import app.bridge2.CachePolicy;
import app.bridge2.ColorPalette;
import badge.util.CommonUtils;
import callbacks.ResultListener;
import handlers.MultiTypeHandler;
import indexing.IndexListener;
import listeners.ListenerHolder;
import streams.StreamUtils;

public final class DeferredTask implements Runnable {
    public final int kind;
    /**
     * target and argument stay writable so kind 6 tasks can be filled in after the no-argument
     * constructor.
     */
    public Object target;
    public int argument;

    // ArrayList callback notification
    public DeferredTask(List initCallbacks, int argument, Throwable ignored) {
        this.kind = 2;
        MathUtils.requireNonNull(initCallbacks, "initCallbacks cannot be null");
        // Copies the list so that callers changing theirs after construction do not change which
        // callbacks run.
        this.target = new ArrayList(initCallbacks);
        this.argument = argument;
    }

    public DeferredTask(Object target, int argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    // ListenerHolder-based task
    public DeferredTask(int argument, ListenerHolder target) {
        this.kind = 4;
        this.argument = argument;
        this.target = target;
    }

    // Slider task constructor
    public DeferredTask(com.google.android.material.slider.b_2 target) {
        this.kind = 5;
        this.target = target;
        // argument is fixed at -1, which run passes to D.x together with 4.
        this.argument = -1;
    }

    public DeferredTask() {
        this.kind = 6;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: { // NavigationBarItemView
                NavigationBarItemView navView = (NavigationBarItemView) target;
                navView.updateActiveIndicatorLayoutParams(argument);
                break;
            }

            case 1: {
                r_2 listener = (r_2) target;
                listener.e(argument);
                break;
            }

            case 2: { // Init callbacks
                ArrayList<ResultListener> callbacks = (ArrayList) target;
                int itemCount = callbacks.size();

                // Argument 1 means failure and calls onFailure on each callback; any other value,
                // including 0, calls onSuccess.
                if (argument != 1) {
                    for (int i = 0; i < itemCount; i++) {
                        callbacks.get(i).onSuccess();
                    }
                } else {
                    for (int i = 0; i < itemCount; i++) {
                        callbacks.get(i).onFailure();
                    }
                }
                break;
            }

            case 3: { // MultiTypeHandler callback
                MultiTypeHandler multiTypeHandler = (MultiTypeHandler) target;
                int currentIndex = argument;
                IndexListener indexListener = (IndexListener) multiTypeHandler.getTarget();
                // The handler may hold no listener; then the index is dropped.
                if (indexListener != null) {
                    indexListener.onIndex(currentIndex);
                }
                break;
            }

            case 4: { // RecyclerView
                RecyclerView recyclerView = (RecyclerView) target;
                recyclerView.p0(argument);
                break;
            }

            case 5: { // Slider
                com.google.android.material.slider.b_2 slider = (com.google.android.material.slider.b_2) target;
                slider.D.x(argument, 4);
                break;
            }

            case 6: { // Save the bitmap as PNG file
                // Builds the file name from argument with an svg- prefix and a .png suffix, so
                // each number maps to its own file.
                String svgName = CommonUtils.concatStringIntString("svg-", argument, ".png");
                FileOutputStream fout = null;

                try {
                    fout = ColorPalette.instance.openOutput(svgName);
                    // PNG is lossless, so the quality value 0 does not reduce quality; a false
                    // result means the bitmap was not written and is only logged.
                    if (!((Bitmap) target).compress(Bitmap.CompressFormat.PNG, 0, fout)) {
                        CachePolicy.logger.warning("SVG Failed to write svg bitmap " + svgName);
                    }
                } catch (IllegalStateException e) {
                    // Both exceptions are logged and swallowed, and the stream is closed in
                    // finally either way.
                    CachePolicy.logger.warning("SVG Failed to stream bitmap to file " + svgName);
                } catch (FileNotFoundException e) {
                    CachePolicy.logger.warning("SVG Failed to create file for svg bitmap " + svgName);
                } finally {
                    StreamUtils.close(fout);
                }
                break;
            }

            default: { // MapZoomControls - enable zoom buttons
                // Every kind outside 0 to 6 reaches this branch.
                MapZoomControls controls = (MapZoomControls) target;

                // Zoom in is enabled only while argument is below the maximum zoom, and zoom out
                // only while it is above the minimum. Example: maximum 20, argument 20: no zoom in.
                boolean zoomInEnabled = argument < controls.getZoomLevelMax();
                controls.getButtonZoomIn().setEnabled(zoomInEnabled);

                boolean zoomOutEnabled = argument > controls.getZoomLevelMin();
                controls.getButtonZoomOut().setEnabled(zoomOutEnabled);
                break;
            }
        }
    }
}
