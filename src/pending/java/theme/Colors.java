/*
 * Holds one complete palette of the app as seventeen color values packed in longs, plus a nested
 * ColorsState for status colors. AppTheme chooses a light or a dark instance and provides it to
 * composition, and readers get it back through AppTheme.colors. Instances never change after
 * construction and are compared by value. equals, hashCode and toString all cover the same
 * seventeen colors and the state, so two palettes built from the same numbers are interchangeable.
 */
package theme;

import app.ui.delegate.Color2;
import format.HtmlFormatter;
import badge.util.CommonUtils;

/**
 * The class is final and has only final fields, so one instance can be shared between compositions
 * without copying.
 */
public final class Colors {
    /**
     * Each long holds a color in the packed form that Color2.colorToString reads.
     */
    public final long primary;
    public final long onPrimary;
    public final long primaryContainer;
    public final long onPrimaryContainer;
    public final long secondary;
    public final long onSecondary;
    public final long secondaryContainer;
    public final long onSecondaryContainer;
    public final long background;
    public final long backgroundVariant;
    /**
     * AppTheme also provides this value as the default content color.
     */
    public final long onBackground;
    public final long backgroundView;
    public final long onBackgroundView;
    public final long outline;
    public final long outlineVariant;
    public final long viewAboveMedia;
    public final long onViewAboveMedia;
    /**
     * This must be non-null: equals and hashCode dereference it and throw NullPointerException on
     * null.
     */
    public final ColorsState state;

    /**
     * Arguments are stored in declaration order without checks; because every color is a long,
     * swapping two of them compiles and only shows up as wrong colors on screen.
     */
    public Colors(long primary, long onPrimary, long primaryContainer, long onPrimaryContainer, long secondary, long onSecondary, long secondaryContainer, long onSecondaryContainer, long background, long backgroundVariant, long onBackground, long backgroundView, long onBackgroundView, long outline, long outlineVariant, long viewAboveMedia, long onViewAboveMedia, ColorsState state) {
        this.primary = primary;
        this.onPrimary = onPrimary;
        this.primaryContainer = primaryContainer;
        this.onPrimaryContainer = onPrimaryContainer;
        this.secondary = secondary;
        this.onSecondary = onSecondary;
        this.secondaryContainer = secondaryContainer;
        this.onSecondaryContainer = onSecondaryContainer;
        this.background = background;
        this.backgroundVariant = backgroundVariant;
        this.onBackground = onBackground;
        this.backgroundView = backgroundView;
        this.onBackgroundView = onBackgroundView;
        this.outline = outline;
        this.outlineVariant = outlineVariant;
        this.viewAboveMedia = viewAboveMedia;
        this.onViewAboveMedia = onViewAboveMedia;
        this.state = state;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null argument also fails instanceof, so equals(null) returns false instead of
        // throwing.
        if (!(o instanceof Colors)) {
            return false;
        }
        Colors colors = (Colors) o;
        // Colors are compared bit for bit as raw longs, the first mismatch short-circuits to
        // false, and the state is compared with its own equals.
        if (!(this.primary == colors.primary) || !(this.onPrimary == colors.onPrimary) || !(this.primaryContainer == colors.primaryContainer) || !(this.onPrimaryContainer == colors.onPrimaryContainer) || !(this.secondary == colors.secondary) || !(this.onSecondary == colors.onSecondary) || !(this.secondaryContainer == colors.secondaryContainer) || !(this.onSecondaryContainer == colors.onSecondaryContainer) || !(this.background == colors.background) || !(this.backgroundVariant == colors.backgroundVariant) || !(this.onBackground == colors.onBackground) || !(this.backgroundView == colors.backgroundView) || !(this.onBackgroundView == colors.onBackgroundView) || !(this.outline == colors.outline) || !(this.outlineVariant == colors.outlineVariant) || !(this.viewAboveMedia == colors.viewAboveMedia) || !(this.onViewAboveMedia == colors.onViewAboveMedia) || !this.state.equals(colors.state)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = Color2.hashSeed;
        // Folds the colors from primary outward to onViewAboveMedia, seeding with
        // Long.hashCode(primary)*31 and passing 31 to every combine step, then adds the state's
        // hash; it reads exactly the fields equals compares, which keeps equal palettes hashing
        // alike.
        return this.state.hashCode() + CommonUtils.combineLongHash(this.onViewAboveMedia, CommonUtils.combineLongHash(this.viewAboveMedia, CommonUtils.combineLongHash(this.outlineVariant, CommonUtils.combineLongHash(this.outline, CommonUtils.combineLongHash(this.onBackgroundView, CommonUtils.combineLongHash(this.backgroundView, CommonUtils.combineLongHash(this.onBackground, CommonUtils.combineLongHash(this.backgroundVariant, CommonUtils.combineLongHash(this.background, CommonUtils.combineLongHash(this.onSecondaryContainer, CommonUtils.combineLongHash(this.secondaryContainer, CommonUtils.combineLongHash(this.onSecondary, CommonUtils.combineLongHash(this.secondary, CommonUtils.combineLongHash(this.onPrimaryContainer, CommonUtils.combineLongHash(this.primaryContainer, CommonUtils.combineLongHash(this.onPrimary, Long.hashCode(this.primary) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // All colors are turned into text before the builder starts, in field order.
        String colorToString = Color2.colorToString(this.primary);
        String colorToString2 = Color2.colorToString(this.onPrimary);
        String colorToString3 = Color2.colorToString(this.primaryContainer);
        String colorToString4 = Color2.colorToString(this.onPrimaryContainer);
        String colorToString5 = Color2.colorToString(this.secondary);
        String colorToString6 = Color2.colorToString(this.onSecondary);
        String colorToString7 = Color2.colorToString(this.secondaryContainer);
        String colorToString8 = Color2.colorToString(this.onSecondaryContainer);
        String colorToString9 = Color2.colorToString(this.background);
        String colorToString10 = Color2.colorToString(this.backgroundVariant);
        String colorToString11 = Color2.colorToString(this.onBackground);
        String colorToString12 = Color2.colorToString(this.backgroundView);
        String colorToString13 = Color2.colorToString(this.onBackgroundView);
        String colorToString14 = Color2.colorToString(this.outline);
        String colorToString15 = Color2.colorToString(this.outlineVariant);
        String colorToString16 = Color2.colorToString(this.viewAboveMedia);
        String colorToString17 = Color2.colorToString(this.onViewAboveMedia);
        StringBuilder sb = new StringBuilder("Colors(primary=");
        sb.append(colorToString);
        sb.append(", onPrimary=");
        sb.append(colorToString2);
        sb.append(", primaryContainer=");
        // Each appendFields call appends a value, the next label, the next value and the label
        // after that, so the labels here must stay in field order to line up with the values.
        HtmlFormatter.appendFields(sb, colorToString3, ", onPrimaryContainer=", colorToString4, ", secondary=");
        HtmlFormatter.appendFields(sb, colorToString5, ", onSecondary=", colorToString6, ", secondaryContainer=");
        HtmlFormatter.appendFields(sb, colorToString7, ", onSecondaryContainer=", colorToString8, ", background=");
        HtmlFormatter.appendFields(sb, colorToString9, ", backgroundVariant=", colorToString10, ", onBackground=");
        HtmlFormatter.appendFields(sb, colorToString11, ", backgroundView=", colorToString12, ", onBackgroundView=");
        HtmlFormatter.appendFields(sb, colorToString13, ", outline=", colorToString14, ", outlineVariant=");
        HtmlFormatter.appendFields(sb, colorToString15, ", viewAboveMedia=", colorToString16, ", onViewAboveMedia=");
        sb.append(colorToString17);
        sb.append(", state=");
        // The state is appended through its own toString, giving nested output such as
        // Colors(primary=..., state=ColorsState(error=...)).
        sb.append(this.state);
        sb.append(")");
        return sb.toString();
    }
}
