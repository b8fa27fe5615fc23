/*
 * Runs a two-stage job for one file path, with the stage chosen by mode. Mode 0 resubmits a copy
 * of itself with mode 1, to run in the background against the current activity. Any other mode
 * checks whether the file already sits under the personal maps folder of the root directory. If it
 * does not, and all-files access is needed, the file is moved there and the path is switched to
 * the new location. An ActionTask with mode 6 is then scheduled on the path, but only if the file
 * ended up in that folder or its type is supported.
 */
package app.gis.imports2;

import app.attributetable.ActionTask;
import app.collections2.AppHelpers;
import app.common.AppContext;
import app.coordinate.RootDirectoryManager;
import app.dialog.SidePanelActivity;
import app.directory.DirectoryManager;
import app.dirs.AppRootDirs;
import app.file.LocusFile;
import app.location3.FileUtils;
import app.request.VoidValue;
import app.text.StringOps;
import app.ui4.ViewUtils;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import kotlin.jvm.functions.Function0;

import java.io.File;

public final class ImportTask implements Function0 {
    public final int mode;
    public final String path;

    public ImportTask(String str, int i) {
        this.mode = i;
        this.path = str;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        String str = this.path;
        switch (i) {
            case 0: {
                SidePanelActivity sidePanelActivity = AppContext.currentActivity;
                ViewUtils.runInBackground(sidePanelActivity, new ImportTask(str, 1));
                return VoidValue.INSTANCE;
            }
            default: {
                String[] strArr = {str};
                LocusFile locusFile = new LocusFile(str);
                String str2 = RootDirectoryManager.rootPath;
                // The target is the personal maps folder under the root path; its folder name
                // comes from DirectoryManager.
                File file = new File(str2, DirectoryManager.getDefaultFolderName("KEY_S_DEFAULT_FOLDER_MAPS_PERSONAL_2"));
                LocusFile parent = locusFile.getParentDir();
                String parentPath = parent != null ? parent.getFullPath() : null;
                // A file with no parent counts as outside the folder; otherwise a string prefix
                // test on the two paths decides.
                boolean inMapsFolder = parentPath != null && StringOps.startsWith(parentPath, file.getAbsolutePath(), false);
                if (!inMapsFolder) {
                    // move the file into the personal maps folder when all-files access allows it
                    try {
                        // Without this flag the file stays where it is, and only the support check
                        // below can still let it through.
                        if (AppRootDirs.getNeedsAllFilesAccess()) {
                            File target = new File(file, FileUtils.getFileName(str));
                            FileUtils.instance.moveFile(new File(str), target);
                            String absolutePath = target.getAbsolutePath();
                            // The scheduled action then receives the moved location instead of the
                            // original path.
                            strArr[0] = absolutePath;
                            inMapsFolder = true;
                        }
                    } catch (Exception e) {
                        LogCategory category = LogCategory.GENERAL;
                        // Logs only when the category threshold allows priority 6; after a failed
                        // move the import continues with the old path.
                        if (category.minPriority.value <= 6) {
                            ILogger logger = Logger.logger;
                            (logger == null ? LoggerDefault.INSTANCE : logger)
                                    .logError(Logger.buildTag(category, null), "doActionBeforeImport(), problem with: ".concat(str), e);
                        }
                    }
                }
                // isSupported is asked about the original location, even after a move.
                if (inMapsFolder || AppHelpers.isSupported(locusFile)) {
                    ViewUtils.runDelayed(0L, new ActionTask(strArr, 6));
                }
                return VoidValue.INSTANCE;
            }
        }
    }
}
