/*
 * Builds one request object per kind and passes it to the stored launcher's a method. The requests
 * are a backup file picker starting at the backup directory, Unit itself, a JPEG content request,
 * a photo request, a template picker in the app's templates folder, or by default a JSON file
 * picker.
 */
package app.backup;

import com.dradenia.locus.settings.SettingsManager;

import env.AppEnvironment;

import formats.BackupFormats;

import java.io.File;

import media.ContentRequest;
import media.PhotoRequest;

import picker.FilePickerRequest;
import picker.TemplatePickerRequest;
import picker.Templates;

import utils.App;

public final class LaunchLambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final d.m_2 launcher;

    public LaunchLambda(d.m_2 launcher, int kind) {
        this.kind = kind;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        d.m_2 launcher = this.launcher;
        // Any kind other than 0 to 4 takes the JSON picker branch.
        switch (kind) {
            case 0:
                {
                    String[] extensions = BackupFormats.EXTENSIONS;
                    // The setting's value may be null when no directory has been chosen; the next
                    // statement handles that case.
                    String path = SettingsManager.get().getBackupDirectory().getValue();
                    // fall back to the default backup directory when none is set
                    String directory = path == null
                            ? SettingsManager.get().getDefaultBackupDirectory().getAbsolutePath()
                            : path;
                    launcher.a(new FilePickerRequest(null, extensions, "SK_BACKUP", directory, 5));
                    return unit;
                }
            case 1:
                // Kind 1 carries no data, so Unit itself is passed.
                launcher.a(unit);
                return unit;
            case 2:
                {
                    String[] mimeTypes = {"image/jpeg"};
                    launcher.a(new ContentRequest(mimeTypes, 2));
                    return unit;
                }
            case 3:
                launcher.a(new PhotoRequest());
                return unit;
            case 4:
                {
                    int[] fileTypes = Templates.FILE_TYPES;
                    File dataDirectory = ((AppEnvironment) App.get()).getDataDirectory();
                    // Resolves templates/ under the environment's data directory; App.get() must
                    // return an AppEnvironment or the cast throws.
                    String absolutePath = new File(dataDirectory, "templates/").getAbsolutePath();
                    launcher.a(new TemplatePickerRequest(absolutePath, fileTypes));
                    return unit;
                }
            default:
                {
                    String[] extensions = {"json"};
                    // Unlike kind 0, this request leaves the third and fourth arguments null.
                    launcher.a(new FilePickerRequest(null, extensions, null, null, 29));
                    return unit;
                }
        }
    }
}
