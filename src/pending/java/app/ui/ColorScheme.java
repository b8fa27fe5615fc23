/*
 * Holds twelve color values stored as longs and gives them value equality. equals and hashCode
 * both read every one of the twelve fields, so a field added or removed must be handled in both. A
 * static Compose helper, separate from the fields, picks an animation spec from a toggle state:
 * the fast effect set only for Off, the default set for every other state.
 */
package app.ui;

import app.route2.Keyframes;
import effects.EffectSet;
import app.ui.delegate.Color2;
import badge.util.CommonUtils;
import toggle.ToggleState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ColorScheme {
    public final long containerColor;
    public final long contentColor;
    public final long accentColor;
    public final long borderColor;
    public final long surfaceColor;
    public final long outlineColor;
    public final long highlightColor;
    public final long shadowColor;
    public final long iconColor;
    public final long labelColor;
    public final long dividerColor;
    public final long indicatorColor;

    public ColorScheme(long containerColor, long contentColor, long accentColor, long borderColor, long surfaceColor, long outlineColor, long highlightColor, long shadowColor, long iconColor, long labelColor, long dividerColor, long indicatorColor) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.accentColor = accentColor;
        this.borderColor = borderColor;
        this.surfaceColor = surfaceColor;
        this.outlineColor = outlineColor;
        this.highlightColor = highlightColor;
        this.shadowColor = shadowColor;
        this.iconColor = iconColor;
        this.labelColor = labelColor;
        this.dividerColor = dividerColor;
        this.indicatorColor = indicatorColor;
    }

    /**
     * Each branch opens a replace group with its own key before reading the spec and closes it
     * before returning. Switching the toggle therefore swaps group contents instead of reusing the
     * other branch's slots.
     */
    public static Keyframes animationSpec(ToggleState toggleState, Composer composer) {
        Keyframes cubicBezierEasing;
        // The check is by identity, so a null toggle state takes the default-effects branch.
        if (toggleState == ToggleState.Off) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            composerImpl.startReplaceGroup(1539262271);
            cubicBezierEasing = AuthHost.animationSpecFor(EffectSet.FastEffects, composerImpl);
            composerImpl.endReplaceGroup();
        } else {
            ComposerImpl composerImpl2 = (ComposerImpl) composer;
            composerImpl2.startReplaceGroup(1539355581);
            cubicBezierEasing = AuthHost.animationSpecFor(EffectSet.DefaultEffects, composerImpl2);
            composerImpl2.endReplaceGroup();
        }
        return cubicBezierEasing;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any object that is not a ColorScheme, including null, is unequal. After the cast the
        // twelve longs are compared in declaration order, and the first mismatch returns false.
        if (other == null || !(other instanceof ColorScheme)) {
            return false;
        }
        ColorScheme colorScheme = (ColorScheme) other;
        if (!(this.containerColor == colorScheme.containerColor)) {
            return false;
        }
        if (!(this.contentColor == colorScheme.contentColor)) {
            return false;
        }
        if (!(this.accentColor == colorScheme.accentColor)) {
            return false;
        }
        if (!(this.borderColor == colorScheme.borderColor)) {
            return false;
        }
        if (!(this.surfaceColor == colorScheme.surfaceColor)) {
            return false;
        }
        if (!(this.outlineColor == colorScheme.outlineColor)) {
            return false;
        }
        if (!(this.highlightColor == colorScheme.highlightColor)) {
            return false;
        }
        if (!(this.shadowColor == colorScheme.shadowColor)) {
            return false;
        }
        if (!(this.iconColor == colorScheme.iconColor)) {
            return false;
        }
        if (!(this.labelColor == colorScheme.labelColor)) {
            return false;
        }
        if (!(this.dividerColor == colorScheme.dividerColor)) {
            return false;
        }
        if (!(this.indicatorColor == colorScheme.indicatorColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int seed = Color2.hashSeed;
        // The hash starts from containerColor's hash times 31. It then folds contentColor through
        // dividerColor, in declaration order, with combineLongHash and multiplier 31, and finally
        // adds indicatorColor's hash.
        return Long.hashCode(this.indicatorColor) + CommonUtils.combineLongHash(this.dividerColor, CommonUtils.combineLongHash(this.labelColor, CommonUtils.combineLongHash(this.iconColor, CommonUtils.combineLongHash(this.shadowColor, CommonUtils.combineLongHash(this.highlightColor, CommonUtils.combineLongHash(this.outlineColor, CommonUtils.combineLongHash(this.surfaceColor, CommonUtils.combineLongHash(this.borderColor, CommonUtils.combineLongHash(this.accentColor, CommonUtils.combineLongHash(this.contentColor, Long.hashCode(this.containerColor) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }
}
