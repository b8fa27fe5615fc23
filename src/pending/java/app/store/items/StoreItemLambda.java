/*
 * Composable bodies for one StoreDataItem, chosen by kind. Kind 0 shows the provider name, kind 1
 * shows the item name with underscores turned into spaces, and any other kind draws the item's
 * icon from its URL at IconSize.BIG. Every branch either composes its content or, when Compose may
 * skip, jumps to the end of the group.
 */
package app.store.items;

import com.dradenia.locus.api.v2.server.data.StoreDataItem;

import java.util.Objects;
import java.util.regex.Pattern;

import app.ui7.ComposablesKt;
import app.ui7.IconSize;
import app.ui7.StyledText;
import app.ui7.RemoteUri;
import app.ui7.StatusIconKt;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class StoreItemLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final StoreDataItem storeItem;

    public StoreItemLambda(StoreDataItem storeDataItem, int i) {
        this.kind = i;
        this.storeItem = storeDataItem;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        boolean z = false;
        StoreDataItem storeDataItem = this.storeItem;
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // the group may only be skipped when the changed flags report no change
                boolean shouldExecute = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Runs when the flags report a change or the composer is not skipping; e.g.
                // changed = 3 runs, while changed = 2 with skipping on skips.
                if (shouldExecute || !composerImpl.getSkipping()) {
                    // requireNonNull makes a missing provider name fail with NullPointerException
                    // instead of showing empty text.
                    ComposablesKt.configurableSurface(new StyledText(Objects.requireNonNull(storeDataItem.getProviderName()), 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 32766);
                    return unit;
                }
                composerImpl.skipToGroupEnd();
                return unit;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                boolean shouldExecute = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldExecute || !composerImpl.getSkipping()) {
                    String name = storeDataItem.getName();
                    // getClass acts as a null check, throwing NullPointerException on a null name;
                    // a name like "city_maps_pack" is then shown as "city maps pack".
                    name.getClass();
                    // The pattern is compiled again on every composition of this branch.
                    Pattern compile = Pattern.compile("_");
                    compile.getClass();
                    ComposablesKt.configurableSurface(new StyledText(Objects.requireNonNull(compile.matcher(name).replaceAll(" ")), 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 32766);
                    return unit;
                }
                composerImpl.skipToGroupEnd();
                return unit;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // z is always false, so this reduces to the same test as the other branches.
                boolean z2 = (changed & 3) != 2 ? true : z;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (z2 || !composerImpl.getSkipping()) {
                    StatusIconKt.drawAvatarImage(new RemoteUri(storeDataItem.getIconUrl(), 6), IconSize.BIG, null, null, null, composerImpl, 48, 28);
                    return unit;
                }
                composerImpl.skipToGroupEnd();
                return unit;
            }
        }
    }
}
