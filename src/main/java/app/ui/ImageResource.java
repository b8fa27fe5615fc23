package app.ui;

import app.shared.ResourcePainterFactory;

/**
 * Gives, inside a composition, the painter of the Android drawable resource resId; hands on to
 * ResourcePainterFactory.
 */
public final class ImageResource implements kotlin.jvm.functions.Function2 {
    public final ResourcePainterFactory factory;

    public ImageResource(int resId, int kind) {
        this.factory = new ResourcePainterFactory(resId, kind);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return factory.invoke(composer, changed);
    }
}
