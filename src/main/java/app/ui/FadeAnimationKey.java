/*
 * Wraps one composable transition as a value key: two keys are equal only when they hold the very
 * same lambda instance, and the hash comes from that lambda.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;

public final class FadeAnimationKey {
    public final ComposableLambda transition;

    public FadeAnimationKey(ComposableLambda transition) {
        this.transition = transition;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof FadeAnimationKey)) {
            return false;
        }
        FadeAnimationKey other = (FadeAnimationKey)object;
        return this.transition == other.transition;
    }

    @Override
    public final int hashCode() {
        // A null transition makes this throw NullPointerException, while equals still accepts one.
        return this.transition.hashCode();
    }

    @Override
    public final String toString() {
        return "FadeInFadeOutAnimationItem(key=null, transition=" + this.transition + ")";
    }
}
