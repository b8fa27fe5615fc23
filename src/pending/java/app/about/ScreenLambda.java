/*
 * Draws one part of a Translator page, chosen by kind: kind 0 its name, 1 its description, 2 its
 * image as a big avatar, 3 its menu items, and any other kind the whole row through
 * AboutScreenKt.MenuItemRow. Branches 0 to 3 share one skip check and expect a ComposerImpl and
 * Integer flags.
 */
package app.about;

import com.dradenia.gis.t4gis.R;


import kotlin.Unit;

import app.ui7.ComposablesKt;
import app.ui7.IconSize;
import app.ui7.MenuItemBase;
import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ScreenLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Fixed at construction: 4 from the two-argument constructor, the caller's value from the
     * byte-marked one.
     */
    public final int kind;
    public final Translator $page;

    // the second argument is ignored, this form always draws the item row
    public ScreenLambda(Translator page, int changed) {
        this.kind = 4;
        this.$page = page;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Unit unit = Unit.INSTANCE;
        Translator page = this.$page;
        switch (this.kind) {
            case 0:
                {
                    int changed = (Integer) o1;
                    ComposerImpl composer = (ComposerImpl) o;
                    // Drawing is skipped only when the low two flag bits equal 2 and the composer
                    // can skip; flags 2 while skipping jump to the group end, flags 0 always draw.
                    if ((changed & 3) != 2 || !composer.getSkipping()) {
                        // Only page.name and the composer are given real values; the remaining
                        // arguments are passed as zero, null or false.
                        ComposablesKt.drawText(page.name, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                                null, composer, 8, 0, 524286);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    int changed = (Integer) o1;
                    ComposerImpl composer = (ComposerImpl) o;
                    if ((changed & 3) != 2 || !composer.getSkipping()) {
                        ComposablesKt.drawText(page.description, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                null, null, composer, 8, 0, 524286);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    int changed = (Integer) o1;
                    ComposerImpl composer = (ComposerImpl) o;
                    if ((changed & 3) != 2 || !composer.getSkipping()) {
                        MenuItemBase icon = page.image;
                        // A page without an image gets the var_empty_48 resource, so the avatar is
                        // drawn even when page.image is null.
                        StatusIconKt.drawAvatarImage(icon == null ? new ResourceImage(R.drawable.var_empty_48, null, 6) : icon,
                                IconSize.BIG, null, null, null, composer, 48, 28);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    int changed = (Integer) o1;
                    ComposerImpl composer = (ComposerImpl) o;
                    if ((changed & 3) != 2 || !composer.getSkipping()) {
                        // page.menuItems is passed as is, with no null or empty check here.
                        ComposablesKt.drawContent(null, page.menuItems, false, null, composer, 0, 247);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // This branch ignores o1 and casts o to Composer, while the other branches expect
                    // ComposerImpl and an Integer.
                    Composer composer = (Composer) o;
                    // The flags are the constant 1 run through updateChangedFlags, not values
                    // carried by the caller.
                    AboutScreenKt.MenuItemRow(page, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
        }
    }

    /**
     * The byte parameter only gives this constructor a signature distinct from (Translator, int);
     * its value is unused.
     */
    public ScreenLambda(Translator page, int kind, byte marker) {
        this.kind = kind;
        this.$page = page;
    }
}
