/*
 * Maps progress x to a scale rising linearly from 0.4 to 1; x 0.5 gives 0.7.
 */
package app.navigation;

import app.ui.actions.ProgressTransform;
import motion.Interpolation;

public final class FadeInInterpolator extends ProgressTransform {

    @Override
    public final float scaleFactor(float x) {
        return Interpolation.lerp(0.4f, 1f, x);
    }

    public FadeInInterpolator(int kind) {
        super(kind);
    }
}
