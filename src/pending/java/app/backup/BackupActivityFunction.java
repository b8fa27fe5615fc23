/*
 * Wraps BackupManagerActivity.renderEditButton as a two-argument composable lambda bound to one
 * ObservableState. Kinds 0 and 1 take the identical path. They skip when the changed flags report
 * nothing changed and the composer is skipping, and otherwise render with flags 0. Any other kind
 * renders unconditionally and ignores the incoming flags.
 */
package app.backup;

import com.dradenia.locus.features.backup.BackupManagerActivity;

import app.ui.content.ObservableState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class BackupActivityFunction implements kotlin.jvm.functions.Function2 {

    public final BackupManagerActivity activity;
    public final int kind;
    public final ObservableState state;

    public BackupActivityFunction(BackupManagerActivity backupManagerActivity, ObservableState observableState, int i, byte b) {
        this.kind = i;
        this.activity = backupManagerActivity;
        this.state = observableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        kotlin.Unit voidValue = kotlin.Unit.INSTANCE;
        BackupManagerActivity backupManagerActivity = this.activity;
        ObservableState observableState = this.state;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                int initMarker = BackupManagerActivity.initMarker;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // With no tracked arguments, only the low two bits matter. Flags whose low two
                // bits are 2 permit a skip when the composer is skipping, while 0, 1 or 3 always
                // render.
                if ((intValue & 3) != 2 ? true : false || !composerImpl.getSkipping()) {
                    backupManagerActivity.renderEditButton(observableState, composerImpl, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                int initMarker2 = BackupManagerActivity.initMarker;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if ((intValue2 & 3) != 2 ? true : false || !composerImpl2.getSkipping()) {
                    backupManagerActivity.renderEditButton(observableState, composerImpl2, 0);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return voidValue;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int initMarker3 = BackupManagerActivity.initMarker;
                // The flags come from updateChangedFlags(1), built from the force bit, instead of
                // from the caller.
                backupManagerActivity.renderEditButton(observableState, composer3, RecomposeScopeImplKt.updateChangedFlags(1));
                return voidValue;
        }
    }

    /**
     * Whatever i holds, kind is set to 2, so instances from this constructor always take the
     * default branch.
     */
    public BackupActivityFunction(BackupManagerActivity backupManagerActivity, ObservableState observableState, int i) {
        this.kind = 2;
        this.activity = backupManagerActivity;
        this.state = observableState;
    }
}
