package app.shared;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.PainterResources_androidKt;

/**
 * Gives, inside a composition, the painter of the Android drawable resource resId.
 */
public final class ResourcePainterFactory implements kotlin.jvm.functions.Function2 {
    public final int resId;
    public final int kind;

    public ResourcePainterFactory(int resId, int kind) {
        this.resId = resId;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return PainterResources_androidKt.painterResource(resId, (Composer) composer, 0);
    }
}
