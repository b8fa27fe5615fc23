/*
 * ViewOutlineProvider whose behaviour is chosen by kind. Kinds 0 and 3, and any value above 3,
 * give a rectangle over the view's full bounds. Kind 1 copies the outline held by a ViewLayer.
 */
package app.ui;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.compose.ui.graphics.layer.ViewLayer;

import java.lang.reflect.Method;

public final class LayerOutlineProvider extends ViewOutlineProvider {
    public final int kind;

    public LayerOutlineProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final void getOutline(View target, Outline outline) {
        switch (this.kind) {
            case 0:
                int width = target.getWidth();
                int height = target.getHeight();
                outline.setRect(0, 0, width, height);
                // Alpha 0 keeps a rectangular outline for the view while making any shadow cast
                // from it fully transparent.
                outline.setAlpha(0.0f);
                break;
            case 1:
                // Any other view, or a ViewLayer whose e is null, leaves outline as the caller
                // passed it.
                if (target instanceof ViewLayer) {
                    Outline layerOutline = ((ViewLayer) target).e;
                    if (layerOutline != null) {
                        outline.set(layerOutline);
                        break;
                    }
                }
                break;
            case 2:
                androidx.compose.ui.platform.ViewLayer viewLayer = (androidx.compose.ui.platform.ViewLayer) target;
                Method method = androidx.compose.ui.platform.ViewLayer.c;
                viewLayer.getClass();
                throw null;
            case 3:
                // Same full-bounds rectangle with alpha 0 as kind 0, sized from the view's current
                // width and height.
                int rectWidth = target.getWidth();
                int rectHeight = target.getHeight();
                outline.setRect(0, 0, rectWidth, rectHeight);
                outline.setAlpha(0.0f);
                break;
            default:
                int fullWidth = target.getWidth();
                int fullHeight = target.getHeight();
                outline.setRect(0, 0, fullWidth, fullHeight);
                outline.setAlpha(0.0f);
                break;
        }
    }
}
