/*
 * Click handler for the audio-recording panel. Mode 0 picks a new .m4a path in the active
 * project's attachments directory and stores it on the panel. It then registers a fragment-result
 * listener under a fresh random key and shows AudioRecordingFragment with that key and path. Any
 * other mode clears the panel's value.
 */
package attributepanel;

import android.os.Bundle;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.project.Project;

import audio.AudioRecordingFragment;
import audio.BundleResultCallback;
import dialog.FragmentHelper;
import formatting.UnitFormats;
import kotlin.jvm.functions.Function0;
import app.location3.FileUtils;
import app.project2.ProjectsManager;
import kotlin.Unit;
import app.selection.SelectionGeometry;
import badge.util.CommonUtils;

import java.util.Date;

public final class RecordingStartAction implements Function0 {

    public final int mode;
    public final AudioRecordingPanel panel;

    public RecordingStartAction(AudioRecordingPanel panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                String str;
                FileUtils fileUtils = FileUtils.instance;
                PrefLong prefLong = ProjectsManager.lastActiveProject;
                Project activeProject = SelectionGeometry.getProjectsManager().getActiveProject();
                // With no active project the directory is null, and it is passed on as null.
                if (activeProject != null) {
                    str = activeProject.getAttachmentsDir().getAbsolutePath();
                } else {
                    str = null;
                }
                String layerId = this.panel.layer.getId();
                Attribute attribute = this.panel.attribute;
                // The file name joins layer id, attribute id and a compact timestamp with
                // underscores. For example, layer "L1" and attribute 7 give "L1_7_<timestamp>"
                // before the extension; a missing attribute puts the text null in the middle.
                this.panel.filePath = FileUtils.getUniqueFilePath(str,
                        layerId + "_" + (attribute != null ? attribute.getId() : null) + "_" + UnitFormats.compactFileFormat.format(new Date()),
                        ".m4a", 16, false);
                androidx.fragment.app.FragmentActivity activity = this.panel.activity;
                a0.a0_2 resultHandler = new a0.a0_2(this.panel, 25);
                // A random request key keeps this recording's result apart from other fragment
                // results. The listener is registered, with the activity as lifecycle owner,
                // before the fragment is shown.
                String strRandomUuid = CommonUtils.randomUuid();
                activity.getSupportFragmentManager().setFragmentResultListener(strRandomUuid, activity, new BundleResultCallback(resultHandler, activity, strRandomUuid, 0));
                AudioRecordingFragment audioRecordingFragment = new AudioRecordingFragment();
                Bundle bundle = new Bundle();
                bundle.putString("request_key", strRandomUuid);
                // Reads filePath after the assignment above, so the fragment gets the same path
                // the panel stored.
                bundle.putString("absolute_path", this.panel.filePath);
                bundle.putBoolean("auto_start", false);
                audioRecordingFragment.setArguments(bundle);
                FragmentHelper.show(audioRecordingFragment, activity);
                return Unit.INSTANCE;
            default:
                // Setting null empties the panel's value flow, which makes the panel content
                // recompose without the recording.
                this.panel.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
