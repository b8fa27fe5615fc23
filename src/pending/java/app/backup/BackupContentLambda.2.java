/*
 * Builds the restore screen of the backup manager as Compose content. Kind 1 draws a fullscreen
 * screen titled from BackupSection.RESTORE, with a close action built from the activity's finish
 * method, and hands it a kind 0 instance of this same class as its body. The kind 0 body shows the
 * content selection only when readyState holds Ready and fileState holds Loaded. In both of those
 * cases it then draws the choose button for the current section. Both kinds share the same four
 * State objects.
 */
package app.backup;

import app.tasks.b1_2;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import backupdata.ContentType;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.backup.BackupFile;
import com.dradenia.locus.features.backup.BackupManagerActivity;

import java.util.ArrayList;


import state.AsyncState;
import state.Loaded;
import state.Ready;

import uikit.Components;
import uikit.ScreenMode;
import uikit.UiIcon;
import uikit.UiText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class BackupContentLambda implements kotlin.jvm.functions.Function3 {
    /**
     * Selects the branch in d: 0 for the screen body, any other value for the screen wrapper.
     */
    public final int kind;
    public final BackupManagerActivity activity;
    public final State readyState;
    public final State fileState;
    public final State selection;
    public final State section;

    public BackupContentLambda(BackupManagerActivity activity, State readyState, State fileState, State selection,
            State section, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.readyState = readyState;
        this.fileState = fileState;
        this.selection = selection;
        this.section = section;
    }

    @Override
    public final Object d(Object o, Object o1, Object o2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0:
                {
                    Composer l_ = (Composer) o1;
                    int changed = (Integer) o2;
                    // The group is skipped only when bit 4 is set, bit 0 is clear and the composer
                    // reports skipping. For example, changed 16 gives 16 & 0x11 = 16 and skips,
                    // while 17 gives 17 and composes.
                    boolean shouldCompose = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl composer = (ComposerImpl) l_;
                    if (shouldCompose || !composer.getSkipping()) {
                        boolean ready = (AsyncState) this.readyState.getValue() instanceof Ready;
                        BackupManagerActivity activity = this.activity;
                        // The cast to Loaded inside the loop below relies on this check having
                        // seen a Loaded value.
                        if (ready && (AsyncState) fileState.getValue() instanceof Loaded) {
                            // The two replace groups use different keys, so the runtime can tell
                            // the selection branch from the empty branch when the condition flips.
                            composer.startReplaceGroup(-1903472546);
                            Iterable types = activity.getViewModel().contentTypes;
                            ArrayList list = new ArrayList<>();
                            // offer only the content types stored in the loaded backup file
                            for (Object item : types) {
                                ContentType type = (ContentType) item;
                                AsyncState value = (AsyncState) fileState.getValue();
                                BackupFile file = (BackupFile) ((Loaded) value).value;
                                // A type is kept when the file's hasContent entry at that type's
                                // index is true, and the list keeps the view model's order.
                                if (file.hasContent[BackupFile.indexOf(type)]) {
                                    list.add(item);
                                }
                            }
                            // The filtered types and the shared selection list are passed
                            // together, with 0 as the changed value.
                            activity.contentSelection(list, (SnapshotStateList) selection.getValue(), composer, 0);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-1903093912);
                            composer.endReplaceGroup();
                        }
                        // This sits outside the if, so the choose button appears even while the
                        // file is still loading.
                        activity.chooseButton((BackupSection) section.getValue(), composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    Composer l_ = (Composer) o1;
                    int changed = (Integer) o2;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl composer = (ComposerImpl) l_;
                    if (shouldCompose || !composer.getSkipping()) {
                        ScreenMode mode = ScreenMode.FULLSCREEN;
                        UiText title = BackupSection.RESTORE.title;
                        UiIcon closeIcon = new UiIcon(R.drawable.ic_cross_2, null, 6);
                        BackupManagerActivity activity = this.activity;
                        // The close action is rebuilt only when the activity instance differs from
                        // the one last seen, or when nothing has been stored yet; otherwise
                        // recompositions reuse the stored object.
                        boolean activityChanged = composer.changedInstance(activity);
                        Object onClose = composer.rememberedValue();
                        if (activityChanged || onClose == Composer.Companion.getEmpty()) {
                            b1_2 finish = new b1_2(0, activity, BackupManagerActivity.class, "finish", "finish()V", 0, 6);
                            composer.updateRememberedValue(finish);
                            onClose = finish;
                        }
                        // The body is wrapped by composableLambda under a fixed key, which lets it
                        // be tracked across recompositions. It is a new kind 0 instance that
                        // shares this instance's states.
                        Components.screen(mode, title, closeIcon, (kotlin.jvm.functions.Function0) (p50.g_2) onClose,
                                ComposableLambdaKt.composableLambda(composer, 1886255866, true, new BackupContentLambda(activity, this.readyState, fileState, selection, section, 0)),
                                0L, 0L, null, composer, 24646, 224);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
