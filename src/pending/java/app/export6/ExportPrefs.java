/*
 * Holds two composable lambdas built once at class load, and builds the string preference that
 * stores the export destination for a project and format pair. The preference key joins the
 * project id and format id. The default value is the JSON file info for a directory chosen from
 * the format's fixed path, a preferred-path resource, or the project's export folder.
 */
package app.export6;


import kotlin.text.StringsKt;
import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.Project;

import app.common.ResourceStrings;
import app.coordinate.RootDirectoryManager;
import app.intent.AppUtils;
import app.layers2.StyleComposables;



import java.io.File;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ExportPrefs {

    public static final ComposableLambda exportPrefA;
    public static final ComposableLambda exportPrefB;

    static {
        ComposableLambda lambdaA = new ComposableLambdaImpl(1636750204, false, new StyleComposables(18));
        exportPrefA = lambdaA;
        ComposableLambda lambdaB = new ComposableLambdaImpl(494686095, false, new StyleComposables(19));
        exportPrefB = lambdaB;
    }

    public static PrefString createExportPref(Project project, ExportFormat format) {
        // Example: project id 7 and format "gpx" give "KEY_SE_EXPORT_7_gpx", so each project keeps
        // a separate destination per format.
        String key = "KEY_SE_EXPORT_" + project.projectId + "_" + format.formatId;
        String fileInfo;
        // ExportFormat sets fixedPath to "templates/" unless mask bit 0x80 was set, so only those
        // formats reach the else branch.
        if (format.fixedPath != null) {
            fileInfo = AppUtils.createFileInfo(new File(RootDirectoryManager.getRootDirectory(), format.fixedPath)).toJson();
        } else {
            String preferredPath = ResourceStrings.getString(R.string.param_export_preferred_path);
            // A blank resource is treated the same as no preferred path.
            if (StringsKt.isBlank(preferredPath)) {
                preferredPath = null;
            }

            File preferredDir;
            if (preferredPath != null) {
                preferredDir = new File(RootDirectoryManager.getRootDirectory(), preferredPath);
            } else {
                // Without a preferred path, the project's own "export" subfolder is used.
                preferredDir = new File(project.getDirectory(), "export");
            }

            File targetDir = preferredDir;
            // The resource is read with true as its fallback. When enabled, each format gets its
            // own subfolder, for example <project>/export/kml.
            if (ResourceStrings.getBoolean(R.bool.param_export_subfolder_by_format, true)) {
                targetDir = new File(preferredDir, format.formatId);
            }

            fileInfo = AppUtils.createFileInfo(targetDir).toJson();
        }

        return new PrefString(key, fileInfo);
    }
}
