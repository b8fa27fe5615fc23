/*
 * Re-invokes one of four page composables of BackupManagerActivity, chosen by kind, passing the
 * stored scroll state and padding. The stored changed flags go through updateChangedFlags after
 * the low force bit is set on.
 */
package app.backup;

import app.tasks.v2_2;

import com.dradenia.locus.features.backup.BackupManagerActivity;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;


public final class PageLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final BackupManagerActivity activity;
    public final v2_2 scrollState;
    public final PaddingValues padding;
    /**
     * This is the caller's changed mask; invoke ignores its integer argument o1 and uses this
     * instead.
     */
    public final int changed;

    /**
     * The given scroll state is stored unchanged, and every page receives that same state.
     */
    public PageLambda(BackupManagerActivity activity, androidx.compose.foundation.ScrollState scrollState, PaddingValues padding, int changed, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.scrollState = scrollState;
        this.padding = padding;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Composer composer = (Composer) o;
        // 0 is the overview page, 1 the create page and 2 the restore page; every other value,
        // negative ones included, draws the settings page.
        switch (kind) {
            case 0:
                activity.overviewPage(scrollState, padding, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 1:
                activity.createPage(scrollState, padding, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 2:
                activity.restorePage(scrollState, padding, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            default:
                activity.settingsPage(scrollState, padding, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
        }
    }
}
