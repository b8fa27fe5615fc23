/*
 * Holds a shared instance plus static scroll defaults built at class load: a spring spec and a
 * standard fling decay.
 */
package app.async2;

import app.route2.Animations;
import app.route2.Keyframes;

public final class ScrollDefaults {
    public static final ScrollDefaults defaults = new ScrollDefaults();
    public static final Keyframes springSpec = Animations.spring(0.0F, 0.0F, null, 7);
    public static final StandardFlingDecay flingDecay = new StandardFlingDecay();
}
