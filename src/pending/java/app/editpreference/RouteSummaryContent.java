/*
 * Draws the formatter's icon for its default decimals with drawAvatarImage. id picks the colour
 * source: 0 passes ThemeWrapper.INSTANCE and any other id passes ThemeColorProvider.DEFAULT.
 */
package app.editpreference;

import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;
import app.ui7.ThemeColorProvider;
import app.units.UnitFormatter;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;
import androidx.compose.runtime.ComposerImpl;

public final class RouteSummaryContent implements Function2 {
    public final int id;
    public final UnitFormatter formatter;

    public RouteSummaryContent(UnitFormatter track, int i) {
        this.id = i;
        this.formatter = track;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        int changed = (Integer) obj2;
        switch (this.id) {
            case 0:
                // Draws unless the low two bits of changed equal 2 while the composer is skipping;
                // in that case it skips to the group end and keeps the earlier output.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    // Both branches differ only in the second ResourceImage argument, so an icon
                    // change must be made in both.
                    StatusIconKt.drawAvatarImage(new ResourceImage(this.formatter.getIconRes(this.formatter.getDefaultDecimals()), ThemeWrapper.INSTANCE, 4), null, null, null, null, composer, 0, 30);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    StatusIconKt.drawAvatarImage(new ResourceImage(this.formatter.getIconRes(this.formatter.getDefaultDecimals()), ThemeColorProvider.DEFAULT, 4), null, null, null, null, composer, 0, 30);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
