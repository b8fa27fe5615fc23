/*
 * Click handler for a root-directory list item in the move-root screen, with two behaviours chosen
 * by mode. Mode 0 shows a question dialog about setting the app's root directory, offering to
 * select it now or later. Any other mode starts a DirSelectionAction for the item's root directory
 * on a background thread. Both paths return Boolean.TRUE.
 */
package app.filemanager2;

import android.text.SpannableStringBuilder;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.fileManager.FileManagerActivity;

import app.common.ResourceStrings;
import app.dialog.SidePanelDialog;
import app.dialog.ButtonAction;
import app.dirs.AppRootDirs;
import app.dirs.DirSelectionAction;
import app.dirs.DirSelectionViewItem;
import app.dirs.RootDir;
import app.listitem.ListItemParams;
import app.ui4.DialogBuilder;
import app.ui4.DialogType;
import app.ui4.ViewUtils;
import kotlin.jvm.functions.Function1;

public final class CorrectionSource implements Function1 {
    public final int mode;
    public final MoveRootFragment owner;
    public final DirSelectionViewItem source;

    public CorrectionSource(MoveRootFragment moveRootFragment, DirSelectionViewItem dirSelectionViewItem, int mode) {
        this.mode = mode;
        this.owner = moveRootFragment;
        this.source = dirSelectionViewItem;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        DirSelectionViewItem dirSelectionViewItem = this.source;
        MoveRootFragment moveRootFragment = this.owner;
        switch (mode) {
            case 0:
                androidx.fragment.app.Fragment fragment = moveRootFragment;
                DirSelectionViewItem item = dirSelectionViewItem;
                ((ListItemParams) obj).getClass();
                RootDir rootDir = item.target.getRootDir();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                String appName;
                try {
                    // The app name fills the dialog text. If the resource lookup throws, the error
                    // is logged and "App" is used so the dialog still shows.
                    appName = ResourceStrings.getString(R.string._app_name);
                    appName.getClass();
                } catch (Exception e) {
                    LogCategory category = LogCategory.DEFAULT;
                    // 6 is the error priority
                    if (category.minPriority.value <= 6) {
                        ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger)
                                .logError(Logger.getTag(category, null), "appName", e);
                    }
                    appName = "App";
                }
                spannableStringBuilder.append(ResourceStrings.getString(R.string.file_manager_set_root_dir_info_X, appName));
                DialogBuilder dialogBuilder = new DialogBuilder(fragment.requireActivity(), DialogType.QUESTION, null);
                dialogBuilder.message = spannableStringBuilder;
                // Select runs SelectRootAction for this item, and Later uses the shared close
                // action.
                SelectRootAction selectCallback = new SelectRootAction(item);
                dialogBuilder.positiveTextRes = R.string.select;
                dialogBuilder.positiveAction = selectCallback;
                ButtonAction dialogStyle = SidePanelDialog.CLOSE_ACTION;
                dialogBuilder.negativeTextRes = R.string.later;
                dialogBuilder.negativeAction = dialogStyle;
                // The builder is handed over only after the message and both buttons are set.
                DialogBuilder.invokePositive(dialogBuilder);
                break;
            default:
                FileManagerFragment fileManagerFragment = moveRootFragment;
                DirSelectionViewItem selectedItem = dirSelectionViewItem;
                ((ListItemParams) obj).getClass();
                AppRootDirs appRootDirs = AppRootDirs.INSTANCE;
                FileManagerActivity activity = fileManagerFragment.getAct();
                RootDir targetDir = selectedItem.target.getRootDir();
                // Null check before the directory is handed to the background task.
                targetDir.getClass();
                // The directory work runs off the UI thread, and the activity is passed both to
                // the runner and to the action.
                ViewUtils.runOnBgThread2(activity, new DirSelectionAction(targetDir, activity));
                break;
        }
        // TRUE is returned for every mode, whatever the dialog or task later does.
        return Boolean.TRUE;
    }
}
