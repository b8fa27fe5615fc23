/*
 * Calls back into one of five composable sections of BackupManagerActivity, chosen by kind, so a
 * single Function2 class serves every section's re-invocation with the stored changed flags.
 */
package app.backup;

import com.dradenia.locus.features.backup.BackupManagerActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ActivityContentLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final BackupManagerActivity activity;
    public final int changed;

    public ActivityContentLambda(BackupManagerActivity activity, int changed, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Composer composer = (Composer) o;
        // Kinds 0 to 3 map to topBar, dialogHost, mainContent and effects; every other value,
        // negative ones included, falls through to bottomBar.
        switch (kind) {
            case 0:
                // ORing with 1 sets bit 0, the Compose force bit, before updateChangedFlags; e.g.
                // a stored 0 is passed in as 1.
                activity.topBar(RecomposeScopeImplKt.updateChangedFlags(changed | 1), composer);
                return unit;
            case 1:
                activity.dialogHost(RecomposeScopeImplKt.updateChangedFlags(changed | 1), composer);
                return unit;
            case 2:
                activity.mainContent(RecomposeScopeImplKt.updateChangedFlags(changed | 1), composer);
                return unit;
            case 3:
                activity.effects(RecomposeScopeImplKt.updateChangedFlags(changed | 1), composer);
                return unit;
            default:
                activity.bottomBar(RecomposeScopeImplKt.updateChangedFlags(changed | 1), composer);
                return unit;
        }
    }
}
