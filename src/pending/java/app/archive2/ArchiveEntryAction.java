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

import k1.h0_2;
import k1.l_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import n3.j_2;

import theme.AppTheme;
import theme.Colors;
import kotlin.text.StringsKt;

/**
 * Kind 0 extracts a zip entry under target; other kinds render target's name, the default kind
 * adding an invalid label and state color.
 */
public final class ArchiveEntryAction implements Function2 {
    public final int kind;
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
                List<String> pathParts = StringsKt.split(entry.getName(), new String[]{"/"}, false, 0);
                ArrayList<String> parts = new ArrayList<>(pathParts);
                File targetFile = FileUtils.joinPaths(this.target, (String[]) parts.toArray(new String[0]));
                // Entries whose path resolves outside target, such as "../x", are skipped with the
                // same TRUE result as a written entry.
                if (!isWithinDirectory(this.target, targetFile)) {
                    return Boolean.TRUE;
                }
                if (entry.isDirectory()) {
                    FileUtils.ensureDirectory(targetFile);
                } else {
                    // Parents are created first because an archive may list files without separate
                    // directory entries.
                    FileUtils.ensureParentDirectories(targetFile);
                    FileUtils.copyStreamToFile(inputStream, targetFile, false);
                }
                return Boolean.TRUE;
            case 1:
                l_2 composer = (l_2) obj;
                int flags = (Integer) input;
                boolean shouldShow = (flags & 3) != 2;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(flags & 1, shouldShow)) {
                    StyledText styledText = new StyledText(this.target.getName(), 0);
                    ComposablesKt.configurableSurface(styledText, 0L, 0L, null, j_2.e, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 196616, 0, 524254);
                } else {
                    composerImpl.R();
                }
                return Unit.INSTANCE;
            default:
                l_2 composer2 = (l_2) obj;
                int flags2 = (Integer) input;
                boolean shouldShow2 = (flags2 & 3) != 2;
                h0_2 composerImpl2 = (h0_2) composer2;
                if (composerImpl2.O(flags2 & 1, shouldShow2)) {
                    StyledText styledText2 = new StyledText(this.target.getName() + " (" + ResourceStrings.getString(R.string.invalid) + ")", 0);
                    Colors colors = (Colors) composerImpl2.j(AppTheme.colorsLocal);
                    ComposablesKt.configurableSurface(styledText2, colors.state.color, 0L, null, j_2.e, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl2, 196616, 0, 524252);
                } else {
                    composerImpl2.R();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks; the trailing separator keeps "/a/bc" from
     * counting as inside "/a/b".
     */
    private static boolean isWithinDirectory(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.equals(basePath) || filePath.startsWith(prefix);
        } catch (IOException e) {
            // An unresolvable path counts as outside, so the entry is skipped.
            return false;
        }
    }
}
