/*
 * Adapts the section renderers of BackupManagerActivity to a five-argument composable lambda, and
 * the kind fixed at construction picks which renderer invoke calls. Each call receives a
 * ScrollState, two PaddingValues, the Composer and an Integer of changed flags. invoke null-checks
 * the three values and fills in missing change bits for the arguments it tracks. It then either
 * calls the renderer with the trimmed flags or skips the whole group. Kinds 3 and 5 share
 * renderBackupItemGroups and differ only in which view-model item list they read, and any kind
 * outside 0 to 5 renders the migration info.
 */
package app.backup;

import com.dradenia.locus.features.backup.BackupManagerActivity;

import locus.ui.helpers.TrackUiHelpers;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.foundation.ScrollState;

/**
 * Holds no mutable state, so what invoke draws depends only on kind and the activity it was given.
 */
public final class BackupActivityComposable implements kotlin.jvm.functions.Function5 {

    public final BackupManagerActivity activity;
    public final int kind;

    /**
     * Any int is accepted. Values 0 to 5 pick their own renderer, and every other value, negative
     * ones included, falls into the default branch.
     */
    public BackupActivityComposable(BackupManagerActivity backupManagerActivity, int i) {
        this.kind = i;
        this.activity = backupManagerActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        int i = this.kind;
        boolean z = false;
        kotlin.Unit voidValue = kotlin.Unit.INSTANCE;
        BackupManagerActivity backupManagerActivity = this.activity;
        // each case adds the "changed" bits of its parameters before deciding whether to recompose
        switch (i) {
            case 0:
                ScrollState transformEffect = (ScrollState) obj;
                PaddingValues layoutScope = (PaddingValues) obj2;
                PaddingValues layoutScope2 = (PaddingValues) obj3;
                Composer composer = (Composer) obj4;
                int intValue = ((Integer) obj5).intValue();
                int initMarker = BackupManagerActivity.initMarker;
                // getClass on each argument throws NullPointerException for a null before the
                // composer is touched. This includes the second PaddingValues, which only kind 0
                // passes on.
                transformEffect.getClass();
                layoutScope.getClass();
                layoutScope2.getClass();
                // A caller that already knows the argument's state has set one of the bits in 6,
                // and those bits are kept. Otherwise changed asks the composer, giving 4 when the
                // scroll state differs from the last composition and 2 when it matches.
                if ((intValue & 6) == 0) {
                    // The cast to ComposerImpl throws ClassCastException for any other Composer
                    // implementation, here and at every later cast.
                    intValue |= ((ComposerImpl) composer).changed(transformEffect) ? 4 : 2;
                }
                if ((intValue & 48) == 0) {
                    intValue |= ((ComposerImpl) composer).changed(layoutScope) ? 32 : 16;
                }
                // Only kind 0 tracks the third argument, because only renderRestoreState receives
                // it.
                if ((intValue & 384) == 0) {
                    intValue |= ((ComposerImpl) composer).changed(layoutScope2) ? 256 : 128;
                }
                ComposerImpl composerImplB = (ComposerImpl) composer;
                // Worked case: flags 1024 with all three arguments unchanged become 1024+2+16+128
                // = 1170, and 1170 & 1171 is 1170, so the group is skipped when the composer is
                // skipping. A changed scroll state sets 4 instead of 2, so the 2 bit is clear and
                // the renderer runs. A set force bit of value 1 always fails the comparison.
                if ((intValue & 1171) != 1170 ? true : z || !composerImplB.getSkipping()) {
                    // Masking with 1022 keeps the bits from 2 to 512, which are the three argument
                    // groups. It drops the force bit and everything from 1024 up before the
                    // renderer sees the flags.
                    backupManagerActivity.renderRestoreState(transformEffect, layoutScope, layoutScope2, composerImplB, intValue & 1022);
                } else {
                    // skipToGroupEnd has the composer keep what this group emitted last time
                    // instead of drawing it again.
                    composerImplB.skipToGroupEnd();
                }
                return voidValue;
            case 1:
                ScrollState transformEffect2 = (ScrollState) obj;
                PaddingValues layoutScope3 = (PaddingValues) obj2;
                PaddingValues layoutScope4 = (PaddingValues) obj3;
                Composer composer2 = (Composer) obj4;
                int intValue2 = ((Integer) obj5).intValue();
                int initMarker2 = BackupManagerActivity.initMarker;
                transformEffect2.getClass();
                layoutScope3.getClass();
                layoutScope4.getClass();
                if ((intValue2 & 6) == 0) {
                    intValue2 |= ((ComposerImpl) composer2).changed(transformEffect2) ? 4 : 2;
                }
                if ((intValue2 & 48) == 0) {
                    intValue2 |= ((ComposerImpl) composer2).changed(layoutScope3) ? 32 : 16;
                }
                ComposerImpl composerImplB2 = (ComposerImpl) composer2;
                // This and every later kind compare against 1043 = 1024+16+2+1, leaving the 128
                // group out. For example, flags 1024 with both tracked arguments unchanged become
                // 1042, which matches and allows a skip.
                if ((intValue2 & 1043) != 1042 ? true : z || !composerImplB2.getSkipping()) {
                    // Masking with 126 passes only the bits from 2 to 64, the groups of the two
                    // arguments this renderer receives.
                    backupManagerActivity.renderMainMenuItems(transformEffect2, layoutScope3, composerImplB2, intValue2 & 126);
                } else {
                    composerImplB2.skipToGroupEnd();
                }
                return voidValue;
            case 2:
                ScrollState transformEffect3 = (ScrollState) obj;
                PaddingValues layoutScope5 = (PaddingValues) obj2;
                PaddingValues layoutScope6 = (PaddingValues) obj3;
                Composer composer3 = (Composer) obj4;
                int intValue3 = ((Integer) obj5).intValue();
                int initMarker3 = BackupManagerActivity.initMarker;
                transformEffect3.getClass();
                layoutScope5.getClass();
                layoutScope6.getClass();
                if ((intValue3 & 6) == 0) {
                    intValue3 |= ((ComposerImpl) composer3).changed(transformEffect3) ? 4 : 2;
                }
                if ((intValue3 & 48) == 0) {
                    intValue3 |= ((ComposerImpl) composer3).changed(layoutScope5) ? 32 : 16;
                }
                ComposerImpl composerImplB3 = (ComposerImpl) composer3;
                if ((intValue3 & 1043) != 1042 ? true : z || !composerImplB3.getSkipping()) {
                    backupManagerActivity.renderAutoBackupSection(transformEffect3, layoutScope5, composerImplB3, intValue3 & 126);
                } else {
                    composerImplB3.skipToGroupEnd();
                }
                return voidValue;
            case 3:
                ScrollState transformEffect4 = (ScrollState) obj;
                PaddingValues layoutScope7 = (PaddingValues) obj2;
                PaddingValues layoutScope8 = (PaddingValues) obj3;
                Composer composer4 = (Composer) obj4;
                int intValue4 = ((Integer) obj5).intValue();
                int initMarker4 = BackupManagerActivity.initMarker;
                transformEffect4.getClass();
                layoutScope7.getClass();
                layoutScope8.getClass();
                if ((intValue4 & 6) == 0) {
                    intValue4 |= ((ComposerImpl) composer4).changed(transformEffect4) ? 4 : 2;
                }
                if ((intValue4 & 48) == 0) {
                    intValue4 |= ((ComposerImpl) composer4).changed(layoutScope7) ? 32 : 16;
                }
                ComposerImpl composerImplB4 = (ComposerImpl) composer4;
                if ((intValue4 & 1043) != 1042 ? true : z || !composerImplB4.getSkipping()) {
                    // rememberStateValue reads autoBackupItems through the composer, so that read
                    // happens only on the rendering path and never when the group is skipped.
                    backupManagerActivity.renderBackupItemGroups(transformEffect4, layoutScope7, TrackUiHelpers.rememberStateValue(backupManagerActivity.getViewModel().autoBackupItems, composerImplB4, 0), composerImplB4, intValue4 & 126);
                } else {
                    composerImplB4.skipToGroupEnd();
                }
                return voidValue;
            case 4:
                ScrollState transformEffect5 = (ScrollState) obj;
                PaddingValues layoutScope9 = (PaddingValues) obj2;
                PaddingValues layoutScope10 = (PaddingValues) obj3;
                Composer composer5 = (Composer) obj4;
                int intValue5 = ((Integer) obj5).intValue();
                int initMarker5 = BackupManagerActivity.initMarker;
                transformEffect5.getClass();
                layoutScope9.getClass();
                layoutScope10.getClass();
                if ((intValue5 & 6) == 0) {
                    intValue5 |= ((ComposerImpl) composer5).changed(transformEffect5) ? 4 : 2;
                }
                if ((intValue5 & 48) == 0) {
                    intValue5 |= ((ComposerImpl) composer5).changed(layoutScope9) ? 32 : 16;
                }
                ComposerImpl composerImplB5 = (ComposerImpl) composer5;
                if ((intValue5 & 1043) != 1042 ? true : z || !composerImplB5.getSkipping()) {
                    backupManagerActivity.renderManualBackupSection(transformEffect5, layoutScope9, composerImplB5, intValue5 & 126);
                } else {
                    composerImplB5.skipToGroupEnd();
                }
                return voidValue;
            case 5:
                ScrollState transformEffect6 = (ScrollState) obj;
                PaddingValues layoutScope11 = (PaddingValues) obj2;
                PaddingValues layoutScope12 = (PaddingValues) obj3;
                Composer composer6 = (Composer) obj4;
                int intValue6 = ((Integer) obj5).intValue();
                int initMarker6 = BackupManagerActivity.initMarker;
                transformEffect6.getClass();
                layoutScope11.getClass();
                layoutScope12.getClass();
                if ((intValue6 & 6) == 0) {
                    intValue6 |= ((ComposerImpl) composer6).changed(transformEffect6) ? 4 : 2;
                }
                if ((intValue6 & 48) == 0) {
                    intValue6 |= ((ComposerImpl) composer6).changed(layoutScope11) ? 32 : 16;
                }
                ComposerImpl composerImplB6 = (ComposerImpl) composer6;
                if ((intValue6 & 1043) != 1042 ? true : z || !composerImplB6.getSkipping()) {
                    // Identical to kind 3, except that the list comes from manualBackupItems.
                    backupManagerActivity.renderBackupItemGroups(transformEffect6, layoutScope11, TrackUiHelpers.rememberStateValue(backupManagerActivity.getViewModel().manualBackupItems, composerImplB6, 0), composerImplB6, intValue6 & 126);
                } else {
                    composerImplB6.skipToGroupEnd();
                }
                return voidValue;
            // Covers every kind not listed above, so an out-of-range kind still draws the
            // migration info rather than failing.
            default:
                ScrollState transformEffect7 = (ScrollState) obj;
                PaddingValues layoutScope13 = (PaddingValues) obj2;
                PaddingValues layoutScope14 = (PaddingValues) obj3;
                Composer composer7 = (Composer) obj4;
                int intValue7 = ((Integer) obj5).intValue();
                int initMarker7 = BackupManagerActivity.initMarker;
                transformEffect7.getClass();
                layoutScope13.getClass();
                layoutScope14.getClass();
                if ((intValue7 & 6) == 0) {
                    intValue7 |= ((ComposerImpl) composer7).changed(transformEffect7) ? 4 : 2;
                }
                if ((intValue7 & 48) == 0) {
                    intValue7 |= ((ComposerImpl) composer7).changed(layoutScope13) ? 32 : 16;
                }
                ComposerImpl composerImplB7 = (ComposerImpl) composer7;
                if ((intValue7 & 1043) != 1042 ? true : z || !composerImplB7.getSkipping()) {
                    backupManagerActivity.renderMigrateInfo(transformEffect7, layoutScope13, composerImplB7, intValue7 & 126);
                } else {
                    composerImplB7.skipToGroupEnd();
                }
                return voidValue;
        }
    }
}
