/*
 * Holds the stored export-target preference, whose default is the JSON of file info for an
 * "export" folder under the root path.
 */
package app.export5;

import app.coordinate.RootDirectoryManager;
import app.intent.AppUtils;

import com.dradenia.android.library.androidCore.settings.values.PrefString;

import java.io.File;

public abstract class ExportSettings {
    public static final PrefString exportFilesPref = new PrefString("KEY_SE_EXPORT_FILES",
            AppUtils.createFileInfo(new File(RootDirectoryManager.rootPath, "export")).toJson());
}
