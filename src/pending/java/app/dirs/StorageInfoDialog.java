/*
 * Function0 that, when run, shows an information dialog for a root directory: a styled label, a
 * blank line, the directory's absolute path, then two size lines built by
 * AppRootDirs.appendSizeLine from the byte counts given at construction. The counts are set when
 * the object is built and are not read again when the dialog opens.
 */
package app.dirs;

import android.text.SpannableStringBuilder;

import app.common.ResourceStrings;

import app.dialog.SidePanelActivity;

import app.intent.AppUtils;

import app.request.VoidValue;

import app.ui4.DialogBuilder;
import app.ui4.DialogType;

import kotlin.jvm.functions.Function0;

import com.dradenia.gis.t4gis.R;

public final class StorageInfoDialog implements Function0<Object> {
    public final long freeBytes;
    public final SidePanelActivity parent;
    public final RootDir rootDir;
    public final long sizeBytes;

    public StorageInfoDialog(SidePanelActivity sidePanelActivity, RootDir rootDir, long j2, long j3) {
        this.parent = sidePanelActivity;
        this.rootDir = rootDir;
        this.sizeBytes = j2;
        this.freeBytes = j3;
    }

    @Override
    public final Object invoke() {
        String label;
        DialogType dialogType = DialogType.INFO;
        SidePanelActivity sidePanelActivity = this.parent;
        // The dialog is created with DialogType.INFO and a null third argument.
        DialogBuilder dialogBuilder = new DialogBuilder(sidePanelActivity, dialogType, null);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        label = ResourceStrings.getString(R.string.pref_set_root_real_path);
        AppUtils.appendStyledText(spannableStringBuilder, label, 0.0f, null, 1, 0, false, false, 246);
        // Two newlines separate the styled label from the path below it.
        spannableStringBuilder.append("\n\n");
        spannableStringBuilder.append(this.rootDir.dir.getAbsolutePath());
        // The first count goes under the size string and the second under the free_disk_space
        // string, in that order.
        AppRootDirs.appendSizeLine(spannableStringBuilder, R.string.size, this.sizeBytes);
        AppRootDirs.appendSizeLine(spannableStringBuilder, R.string.free_disk_space, this.freeBytes);
        // The built text becomes the dialog message before show is called.
        dialogBuilder.message = spannableStringBuilder;
        DialogBuilder.show(dialogBuilder);
        return VoidValue.INSTANCE;
    }
}
