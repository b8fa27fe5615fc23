/*
 * Composable lambdas for one changelog entry. Index 0 shows the entry's text on a surface, and any
 * other index draws an icon chosen by the entry's change type. Both receive a ComposerImpl and
 * Integer change flags and return VoidValue.INSTANCE. Each skips its work when the composer allows
 * it and the flags say nothing changed.
 */
package changelog;

import com.dradenia.gis.t4gis.R;

import kotlin.jvm.functions.Function2;


import app.ui7.ComposablesKt;
import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;

import app.request.VoidValue;
import androidx.compose.runtime.ComposerImpl;

public final class NewsIconComposable implements Function2 {
    public final int index;
    public final ChangelogEntry link;

    public NewsIconComposable(ChangelogEntry newsEntry, int i) {
        this.index = i;
        this.link = newsEntry;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        VoidValue voidValue = VoidValue.INSTANCE;
        ChangelogEntry changelogEntry = this.link;
        switch (i) {
            case 0:
                int intValue = (Integer) obj2;
                ComposerImpl composer = (ComposerImpl) obj;
                // Drawing is skipped only when the low two flag bits equal 2 and the composer is
                // skipping. For example, flags 2 with skipping on jumps to the group end, while
                // flags 0 or 3 always draws.
                if (!((intValue & 3) != 2 || !composer.getSkipping())) {
                    composer.skipToGroupEnd();
                    return voidValue;
                }
                // Only the entry text and the composer carry data; every other argument is a zero,
                // null or false default.
                ComposablesKt.configurableSurface(changelogEntry.toText(), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer, 0, 0, 32766);
                return voidValue;
            default:
                int intValue2 = (Integer) obj2;
                ComposerImpl composer2 = (ComposerImpl) obj;
                if (!((intValue2 & 3) != 2 || !composer2.getSkipping())) {
                    composer2.skipToGroupEnd();
                    return voidValue;
                }
                // The NewsChangeType ordinal decides the icon and tint: ADDED gets an add circle,
                // FIXED a bug check, CHANGED an edit circle, INFORMATION an info icon and REMOVED
                // a minus circle. Reordering the enum changes which icon each type gets.
                StatusIconKt.drawAvatarImage(switch (changelogEntry.getChangeType().ordinal()) {
                    case 0:
                        yield new ResourceImage(R.drawable.ic_add_circle, ColorProvider.defaultColor, 4);
                    case 1:
                        yield new ResourceImage(R.drawable.ic_bug_check, ColorProvider.accentColor, 4);
                    case 2:
                        yield new ResourceImage(R.drawable.ic_edit_circle, ColorProvider.warningColor, 4);
                    case 3:
                        yield new ResourceImage(R.drawable.ic_info, ColorProvider.infoColor, 4);
                    case 4:
                        yield new ResourceImage(R.drawable.ic_minus_circle, ColorProvider.disabledColor, 4);
                    // TITLE, UNDEFINED and any later constant get a small circle with no color
                    // provider and 6 instead of 4 as the last argument.
                    default:
                        yield new ResourceImage(R.drawable.ic_circle_small, null, 6);
                }, null, null, null, null, composer2, 0, 30);
                return voidValue;
        }
    }
}
