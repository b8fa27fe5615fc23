/*
 * Holds shared animation defaults as static constants built once at class load: an animation spec,
 * a work-spec query and a default spring.
 */
package app.async2;

import androidx.compose.animation.core.AnimationSpec;
import app.route2.Animations;
import animation.DefaultSpec;
import app.work.WorkSpecQuery;

public abstract class AnimationDefaults {
    public static final AnimationSpec defaultAnimationSpec = Animations.animationSpec(0, 7, null);
    public static final WorkSpecQuery defaultComparator = new WorkSpecQuery(29);
    public static final DefaultSpec defaultSpring = Animations.defaultSpec();
}
