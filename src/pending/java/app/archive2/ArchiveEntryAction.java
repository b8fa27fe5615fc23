/*
 * Does one of three jobs, chosen by kind. Kind 0 extracts a single zip entry and its stream into
 * the target directory. Kind 1 draws the target's name in a surface. Any other kind draws the name
 * with a localized "invalid" suffix in the theme's error colour. Each drawing branch re-emits its
 * content or skips the group, depending on the flags and the composer's skipping state.
 */
package app.archive2;

import app.common.ResourceStrings;
import app.location3.FileUtils;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import com.dradenia.gis.t4gis.R;


import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import n3.j_2;

import theme.AppTheme;
import theme.Colors;
import kotlin.text.StringsKt;

public final class ArchiveEntryAction implements Function2 {
    public final int kind;
    /**
     * Used as the extraction root for kind 0; only its name is used by the drawing kinds.
     */
    public final File target;

    public ArchiveEntryAction(File destDir, int kind) {
        this.kind = kind;
        this.target = destDir;
    }

    @Override
    public final Object invoke(Object obj, Object input) {
        switch (this.kind) {
            case 0:
                ZipEntry entry = (ZipEntry) obj;
                InputStream inputStream = (InputStream) input;
                // Zip entry names always use '/', so "icons/a.png" becomes ["icons", "a.png"] and
                // is joined under target as target/icons/a.png, whatever the platform separator.
                List<String> pathParts = StringsKt.split(entry.getName(), new String[]{"/"}, false, 0);
                ArrayList<String> parts = new ArrayList<>(pathParts);
                File targetFile = FileUtils.joinPaths(this.target, (String[]) parts.toArray(new String[0]));
                // An entry that resolves outside target, such as "../x.png", is skipped rather
                // than written. TRUE is still returned so the caller carries on with the next
                // entry.
                if (!isWithinDirectory(this.target, targetFile)) {
                    return Boolean.TRUE;
                }
                if (entry.isDirectory()) {
                    FileUtils.ensureDirectory(targetFile);
                } else {
                    FileUtils.ensureParentDirectories(targetFile);
                    FileUtils.copyStreamToFile(inputStream, targetFile, false);
                }
                return Boolean.TRUE;
            case 1:
                Composer composer = (Composer) obj;
                int flags = (Integer) input;
                // When the two low bits of flags are exactly 2 (for example flags 2), the branch
                // may skip. Values like 0, 1 or 3 always draw.
                boolean shouldShow = (flags & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldShow || !composerImpl.getSkipping()) {
                    StyledText styledText = new StyledText(this.target.getName(), 0);
                    ComposablesKt.configurableSurface(styledText, 0L, 0L, null, j_2.e, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 24584, 0, 32750);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int flags2 = (Integer) input;
                boolean shouldShow2 = (flags2 & 3) != 2;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (shouldShow2 || !composerImpl2.getSkipping()) {
                    StyledText styledText2 = new StyledText(this.target.getName() + " (" + ResourceStrings.getString(R.string.invalid) + ")", 0);
                    Colors colors = (Colors) composerImpl2.consume(AppTheme.colorsLocal);
                    ComposablesKt.configurableSurface(styledText2, colors.state.error, 0L, null, j_2.e, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl2, 24584, 0, 32748);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. Appending the separator
     * stops "/data/out2" from passing as inside "/data/out". The base itself counts as inside. If
     * resolving either path fails, the file is treated as outside.
     */
    private static boolean isWithinDirectory(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.equals(basePath) || filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
