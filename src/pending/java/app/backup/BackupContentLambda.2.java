package app.backup;

import app.tasks.b1_2;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import backupdata.ContentType;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.backup.BackupFile;
import com.dradenia.locus.features.backup.BackupManagerActivity;

import java.util.ArrayList;

import k1.g2_2;

import state.AsyncState;
import state.Loaded;
import state.Ready;

import uikit.Components;
import uikit.ScreenMode;
import uikit.UiIcon;
import uikit.UiText;

/**
 * kind 0 draws the content selection and the choose button. Any other kind draws the full-screen
 * restore screen, whose body is a kind 0 instance of this class sharing the same four states.
 */
public final class BackupContentLambda implements i50.o_2 {
    public final int kind;
    public final BackupManagerActivity activity;
    public final g2_2 readyState;
    public final g2_2 fileState;
    public final g2_2 selection;
    public final g2_2 section;

    public BackupContentLambda(BackupManagerActivity activity, g2_2 readyState, g2_2 fileState, g2_2 selection,
            g2_2 section, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.readyState = readyState;
        this.fileState = fileState;
        this.selection = selection;
        this.section = section;
    }

    @Override
    public final Object d(Object o, Object o1, Object o2) {
        s40.z_2 unit = s40.z_2.a;
        switch (kind) {
            case 0:
                {
                    k1.l_2 l_ = (k1.l_2) o1;
                    int changed = (Integer) o2;
                    // Composes unless bit 4 is set and bit 0 is clear: changed 16 skips, while 17
                    // and 0 compose. Bit 0 is also passed on as force.
                    boolean shouldCompose = (changed & 0x11) != 16;
                    int force = changed & 1;
                    k1.h0_2 composer = (k1.h0_2) l_;
                    if (composer.O(force, shouldCompose)) {
                        boolean ready = (AsyncState) this.readyState.getValue() instanceof Ready;
                        BackupManagerActivity activity = this.activity;
                        // The list is built only when readyState holds Ready and fileState holds
                        // Loaded. Otherwise an empty X/p(false) pair keeps both paths balanced.
                        if (ready && (AsyncState) fileState.getValue() instanceof Loaded) {
                            composer.X(-1903472546);
                            Iterable types = activity.getViewModel().contentTypes;
                            ArrayList list = new ArrayList<>();
                            // offer only the content types stored in the loaded backup file
                            for (Object item : types) {
                                ContentType type = (ContentType) item;
                                AsyncState value = (AsyncState) fileState.getValue();
                                // This cast relies on the Loaded check above, although fileState
                                // is read again for every item.
                                BackupFile file = (BackupFile) ((Loaded) value).value;
                                // BackupFile.indexOf(type) must be a valid index into hasContent,
                                // or the lookup throws.
                                if (file.hasContent[BackupFile.indexOf(type)]) {
                                    list.add(item);
                                }
                            }
                            activity.contentSelection(list, (SnapshotStateList) selection.getValue(), composer, 0);
                            composer.p(false);
                        } else {
                            composer.X(-1903093912);
                            composer.p(false);
                        }
                        // This sits outside the if/else, so the choose button is drawn whether or
                        // not a file is loaded.
                        activity.chooseButton((BackupSection) section.getValue(), composer, 0);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            default:
                {
                    k1.l_2 l_ = (k1.l_2) o1;
                    int changed = (Integer) o2;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    int force = changed & 1;
                    k1.h0_2 composer = (k1.h0_2) l_;
                    if (composer.O(force, shouldCompose)) {
                        ScreenMode mode = ScreenMode.FULLSCREEN;
                        UiText title = BackupSection.RESTORE.title;
                        UiIcon closeIcon = new UiIcon(R.drawable.ic_cross_2, null, 6);
                        BackupManagerActivity activity = this.activity;
                        boolean activityChanged = composer.h(activity);
                        Object onClose = composer.L();
                        // A new finish callback is built and stored with h0 only when
                        // activityChanged is true or L() returns k1.k.a. Otherwise the stored one
                        // is reused across recompositions.
                        if (activityChanged || onClose == k1.k.a) {
                            b1_2 finish = new b1_2(0, activity, BackupManagerActivity.class, "finish", "finish()V", 0, 6);
                            composer.h0(finish);
                            onClose = finish;
                        }
                        // The screen body is a kind 0 BackupContentLambda built from the same
                        // activity and states.
                        Components.screen(mode, title, closeIcon, (i50.a_2) (p50.g_2) onClose,
                                u1.h_2.d(1886255866,
                                        new BackupContentLambda(activity, this.readyState, fileState, selection, section, 0),
                                        composer),
                                0L, 0L, null, composer, 24646, 224);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
        }
    }
}
