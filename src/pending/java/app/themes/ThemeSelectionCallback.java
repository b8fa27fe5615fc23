/*
 * Receives a value for a ThemeSelectionFragment, acts on it by variant and returns VoidValue.
 * Variant 0 follows the state of a theme load. Variant 1 reacts to a successful result only while
 * the fragment has pendingThemeUpdate set. Any other variant writes the fragment's selected theme
 * id into a MapStyleInfo.
 */
package app.themes;

import app.mapstyle.MapStyleInfo;
import app.request.VoidValue;
import app.ui4.ViewUtils;
import app.ui7.StyledText;


import kotlin.jvm.functions.Function1;

import app.state.BackupOperationState;
import app.state.DialogState;
import app.state.LoadSuccess;
import app.state.RunningState;
import kotlin.text.StringsKt;

public final class ThemeSelectionCallback implements Function1 {
    public final int variant;
    public final ThemeSelectionFragment fragment;

    public ThemeSelectionCallback(ThemeSelectionFragment themeSelectionFragment, int variant) {
        this.variant = variant;
        this.fragment = themeSelectionFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        VoidValue voidValue = VoidValue.INSTANCE;
        ThemeSelectionFragment themeSelectionFragment = this.fragment;

        switch (this.variant) {
            case 0:
                BackupOperationState backupOperationState = (BackupOperationState) obj;
                backupOperationState.getClass();
                // A success carrying non-blank text shows that text as a warning and makes the
                // content visible again after 2000 ms. Blank or whitespace-only text such as "  "
                // calls loadThemes instead. Success data that is not a CharSequence throws
                // ClassCastException.
                if (backupOperationState instanceof LoadSuccess) {
                    Object value2 = ((LoadSuccess) backupOperationState).data;
                    if (!StringsKt.isBlank((CharSequence) value2)) {
                        String str = (String) value2;
                        themeSelectionFragment.getSl().showWarning(new StyledText(str, 0));
                        ViewUtils.runDelayed(2000L, new ThemeSelectionBackAction(themeSelectionFragment, 0));
                    } else {
                        themeSelectionFragment.loadThemes();
                    }
                } else if (backupOperationState instanceof DialogState) {
                    DialogState dialogState = (DialogState) backupOperationState;
                    themeSelectionFragment.getSl().showInfo(dialogState.info);
                } else if (backupOperationState instanceof RunningState) {
                    themeSelectionFragment.getSl().showLoading(true);
                }
                return voidValue;
            case 1:
                BackupOperationState backupOperationState2 = (BackupOperationState) obj;
                backupOperationState2.getClass();
                // Without a pending update, the result is dropped.
                if ((backupOperationState2 instanceof LoadSuccess) && themeSelectionFragment.pendingThemeUpdate) {
                    themeSelectionFragment.populateThemeList();
                }
                return voidValue;
            default:
                // Passes the selected id to MapStyleInfo.fromText; a null value throws
                // NullPointerException from getClass.
                MapStyleInfo mapStyleInfo = (MapStyleInfo) obj;
                mapStyleInfo.getClass();
                String selectedThemeId = themeSelectionFragment.getSelectedThemeId();
                mapStyleInfo.fromText(selectedThemeId);
                return voidValue;
        }
    }
}
