/*
 * Draws the backup manager's screens in Compose through one Function3 whose constructor id picks
 * the branch. Six ids plus the default build a fullscreen ScreenDialog with a fixed screen title
 * and a close icon whose action calls finish on the activity. As dialog content they pass a new
 * instance of this class with another id that shares the same activity and screen state. Those
 * inner ids draw whatever BackupScreen the shared State currently holds through ScreenContent, and
 * two of them first draw ContentItems from the view model's manual or automatic content. Every
 * branch either emits its body or, when Compose allows skipping, jumps to the end of its group.
 */
package app.backup;

import app.tasks.ReceiverCallAction;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.StyledText;
import app.ui7.ResourceImage;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.backup.BackupManagerActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;


/**
 * Each instance draws a single branch, because id is fixed at construction and only read in d.
 * Instances reach Compose wrapped by composableLambda, either here for the dialog content or by
 * the caller.
 */
public final class BackupContentLambda implements kotlin.jvm.functions.Function3 {
    /**
     * Selects the branch in d. Values 0 to 12 map to specific cases, and any other value, negative
     * ones included, falls to the MIGRATE_BACKUP dialog.
     */
    public final int id;
    public final BackupManagerActivity activity;
    /**
     * Read at draw time by the content branches, so the inner content follows the current screen
     * while the dialog title stays the one fixed by the outer id. Its value must be a BackupScreen
     * or the cast throws ClassCastException.
     */
    public final State screenState;

    public BackupContentLambda(BackupManagerActivity activity, State screenState, int id) {
        this.id = id;
        this.activity = activity;
        this.screenState = screenState;
    }

    /**
     * Called by Compose with a scope, the composer and the changed flags. changed must be an
     * Integer and composer a ComposerImpl, or the casts throw. Every branch returns Unit.
     */
    @Override
    public final Object d(Object scope, Object composer, Object changed) {
        // When the value read from composerImpl.rememberedValue() equals this marker, a new finish action is
        // built and handed to h0.
        Object empty = Composer.Companion.getEmpty();
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // ids 0-4, 7 and the default wrap a screen in a fullscreen dialog, the others draw its content
        switch (id) {
            case 0:
                {
                    int flags = (Integer) changed;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // The body runs unless flags masked with 0x11 equal exactly 16 while the
                    // composer reports skipping. For example, flags 16 mask to 16 and may skip,
                    // while flags 17 mask to 17 and always draw.
                    if ((flags & 0x11) != 16 || !composerImpl.getSkipping()) {
                        DialogVariant variant = DialogVariant.FULLSCREEN;
                        StyledText title = BackupScreen.BACKUP_TASK.label;
                        ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                        // changedInstance is true when a different activity object arrives than in
                        // the previous composition. Together with the empty check below, this
                        // rebuilds the close action on first composition or after the activity
                        // changes, and otherwise reuses the stored one.
                        boolean invalidated = composerImpl.changedInstance(activity);
                        Object onClose = composerImpl.rememberedValue();
                        if (invalidated || onClose == empty) {
                            // The action targets finish on this activity. Storing it with
                            // updateRememberedValue hands ScreenDialog the same callback instance
                            // on later recompositions.
                            ReceiverCallAction finish = new ReceiverCallAction(0, activity, BackupManagerActivity.class, "finish", "finish()V", 0, 7);
                            composerImpl.updateRememberedValue(finish);
                            onClose = finish;
                        }
                        // The content is a new instance with id 8 under its own fixed key, sharing
                        // this activity and state. It draws ScreenContent for whichever screen is
                        // current, not necessarily BACKUP_TASK.
                        ComposablesKt.ScreenDialog(variant, title, closeIcon, (kotlin.jvm.functions.Function0) onClose,
                                ComposableLambdaKt.composableLambda(composerImpl, 229249625, true, new BackupContentLambda(activity, screenState, 8)),
                                0L, 0L, null, composerImpl, 24646, 224);
                    } else {
                        // Keeps the output from the previous composition for this group instead of
                        // emitting it again.
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    int flags = (Integer) changed;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if ((flags & 0x11) != 16 || !composerImpl.getSkipping()) {
                        DialogVariant variant = DialogVariant.FULLSCREEN;
                        // Same dialog pattern as id 0, titled AUTOMATIC_BACKUP, with id 5 as
                        // content.
                        StyledText title = BackupScreen.AUTOMATIC_BACKUP.label;
                        ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                        boolean invalidated = composerImpl.changedInstance(activity);
                        Object onClose = composerImpl.rememberedValue();
                        if (invalidated || onClose == empty) {
                            ReceiverCallAction finish = new ReceiverCallAction(0, activity, BackupManagerActivity.class, "finish", "finish()V", 0, 8);
                            composerImpl.updateRememberedValue(finish);
                            onClose = finish;
                        }
                        ComposablesKt.ScreenDialog(variant, title, closeIcon, (kotlin.jvm.functions.Function0) onClose,
                                ComposableLambdaKt.composableLambda(composerImpl, 1581352479, true, new BackupContentLambda(activity, screenState, 5)),
                                0L, 0L, null, composerImpl, 24646, 224);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    int flags = (Integer) changed;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if ((flags & 0x11) != 16 || !composerImpl.getSkipping()) {
                        DialogVariant variant = DialogVariant.FULLSCREEN;
                        // Main menu dialog, with id 12 as content.
                        StyledText title = BackupScreen.MAIN_MENU.label;
                        ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                        boolean invalidated = composerImpl.changedInstance(activity);
                        Object onClose = composerImpl.rememberedValue();
                        if (invalidated || onClose == empty) {
                            ReceiverCallAction finish = new ReceiverCallAction(0, activity, BackupManagerActivity.class, "finish", "finish()V", 0, 3);
                            composerImpl.updateRememberedValue(finish);
                            onClose = finish;
                        }
                        ComposablesKt.ScreenDialog(variant, title, closeIcon, (kotlin.jvm.functions.Function0) onClose,
                                ComposableLambdaKt.composableLambda(composerImpl, -1056608576, true, new BackupContentLambda(activity, screenState, 12)),
                                0L, 0L, null, composerImpl, 24646, 224);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    int flags = (Integer) changed;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if ((flags & 0x11) != 16 || !composerImpl.getSkipping()) {
                        DialogVariant variant = DialogVariant.FULLSCREEN;
                        // Automatic content dialog. Its content, id 9, draws the automatic content
                        // list before the screen content.
                        StyledText title = BackupScreen.AUTOMATIC_BACKUP_CONTENT.label;
                        ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                        boolean invalidated = composerImpl.changedInstance(activity);
                        Object onClose = composerImpl.rememberedValue();
                        if (invalidated || onClose == empty) {
                            ReceiverCallAction finish = new ReceiverCallAction(0, activity, BackupManagerActivity.class, "finish", "finish()V", 0, 9);
                            composerImpl.updateRememberedValue(finish);
                            onClose = finish;
                        }
                        ComposablesKt.ScreenDialog(variant, title, closeIcon, (kotlin.jvm.functions.Function0) onClose,
                                ComposableLambdaKt.composableLambda(composerImpl, -75653762, true, new BackupContentLambda(activity, screenState, 9)),
                                0L, 0L, null, composerImpl, 24646, 224);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 4:
                {
                    int flags = (Integer) changed;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if ((flags & 0x11) != 16 || !composerImpl.getSkipping()) {
                        DialogVariant variant = DialogVariant.FULLSCREEN;
                        // Manual backup dialog, with id 11 as content.
                        StyledText title = BackupScreen.MANUAL_BACKUP.label;
                        ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                        boolean invalidated = composerImpl.changedInstance(activity);
                        Object onClose = composerImpl.rememberedValue();
                        if (invalidated || onClose == empty) {
                            ReceiverCallAction finish = new ReceiverCallAction(0, activity, BackupManagerActivity.class, "finish", "finish()V", 0, 10);
                            composerImpl.updateRememberedValue(finish);
                            onClose = finish;
                        }
                        ComposablesKt.ScreenDialog(variant, title, closeIcon, (kotlin.jvm.functions.Function0) onClose,
                                ComposableLambdaKt.composableLambda(composerImpl, -1732660003, true, new BackupContentLambda(activity, screenState, 11)),
                                0L, 0L, null, composerImpl, 24646, 224);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 5:
                {
                    int flags = (Integer) changed;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if ((flags & 0x11) != 16 || !composerImpl.getSkipping()) {
                        // Content for the AUTOMATIC_BACKUP dialog (id 1). The cast reads the
                        // state's value at draw time, so a screen change redraws the content while
                        // the title stays AUTOMATIC_BACKUP.
                        activity.ScreenContent((BackupScreen) screenState.getValue(), composerImpl, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 6:
                {
                    int flags = (Integer) changed;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if ((flags & 0x11) != 16 || !composerImpl.getSkipping()) {
                        // Content for the MANUAL_BACKUP_CONTENT dialog (id 7). The manual content
                        // goes through k10.b_2.q with this composer before ContentItems receives
                        // it along with the view model's contentActions. The list is emitted first
                        // and ScreenContent after it, so the list sits above the screen content.
                        activity.ContentItems(activity.getViewModel().contentActions,
                                k10.b_2.q(activity.getViewModel().manualContent, composerImpl, 0), composerImpl, 0);
                        activity.ScreenContent((BackupScreen) screenState.getValue(), composerImpl, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 7:
                {
                    int flags = (Integer) changed;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if ((flags & 0x11) != 16 || !composerImpl.getSkipping()) {
                        DialogVariant variant = DialogVariant.FULLSCREEN;
                        // Manual content dialog, with id 6 as content, which adds the manual
                        // content list.
                        StyledText title = BackupScreen.MANUAL_BACKUP_CONTENT.label;
                        ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                        boolean invalidated = composerImpl.changedInstance(activity);
                        Object onClose = composerImpl.rememberedValue();
                        if (invalidated || onClose == empty) {
                            ReceiverCallAction finish = new ReceiverCallAction(0, activity, BackupManagerActivity.class, "finish", "finish()V", 0, 4);
                            composerImpl.updateRememberedValue(finish);
                            onClose = finish;
                        }
                        ComposablesKt.ScreenDialog(variant, title, closeIcon, (kotlin.jvm.functions.Function0) onClose,
                                ComposableLambdaKt.composableLambda(composerImpl, 905301052, true, new BackupContentLambda(activity, screenState, 6)),
                                0L, 0L, null, composerImpl, 24646, 224);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 8:
                {
                    int flags = (Integer) changed;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if ((flags & 0x11) != 16 || !composerImpl.getSkipping()) {
                        // Same body as id 5; reached from the BACKUP_TASK dialog (id 0).
                        activity.ScreenContent((BackupScreen) screenState.getValue(), composerImpl, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 9:
                {
                    int flags = (Integer) changed;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if ((flags & 0x11) != 16 || !composerImpl.getSkipping()) {
                        // Content for the AUTOMATIC_BACKUP_CONTENT dialog (id 3). It follows the
                        // same list-then-screen order as id 6, but with the automatic content.
                        activity.ContentItems(activity.getViewModel().contentActions,
                                k10.b_2.q(activity.getViewModel().automaticContent, composerImpl, 0), composerImpl, 0);
                        activity.ScreenContent((BackupScreen) screenState.getValue(), composerImpl, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 10:
                {
                    int flags = (Integer) changed;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if ((flags & 0x11) != 16 || !composerImpl.getSkipping()) {
                        // Same body as id 5; reached from the MIGRATE_BACKUP dialog (default).
                        activity.ScreenContent((BackupScreen) screenState.getValue(), composerImpl, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 11:
                {
                    int flags = (Integer) changed;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if ((flags & 0x11) != 16 || !composerImpl.getSkipping()) {
                        // Same body as id 5; reached from the MANUAL_BACKUP dialog (id 4).
                        activity.ScreenContent((BackupScreen) screenState.getValue(), composerImpl, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 12:
                {
                    int flags = (Integer) changed;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if ((flags & 0x11) != 16 || !composerImpl.getSkipping()) {
                        // Same body as id 5; reached from the MAIN_MENU dialog (id 2).
                        activity.ScreenContent((BackupScreen) screenState.getValue(), composerImpl, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // Any id not matched above lands here. Example: id 13 or -1 shows the
                    // MIGRATE_BACKUP dialog, whose content is id 10.
                    int flags = (Integer) changed;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if ((flags & 0x11) != 16 || !composerImpl.getSkipping()) {
                        DialogVariant variant = DialogVariant.FULLSCREEN;
                        StyledText title = BackupScreen.MIGRATE_BACKUP.label;
                        ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                        boolean invalidated = composerImpl.changedInstance(activity);
                        Object onClose = composerImpl.rememberedValue();
                        if (invalidated || onClose == empty) {
                            ReceiverCallAction finish = new ReceiverCallAction(0, activity, BackupManagerActivity.class, "finish", "finish()V", 0, 5);
                            composerImpl.updateRememberedValue(finish);
                            onClose = finish;
                        }
                        ComposablesKt.ScreenDialog(variant, title, closeIcon, (kotlin.jvm.functions.Function0) onClose,
                                ComposableLambdaKt.composableLambda(composerImpl, -751705189, true, new BackupContentLambda(activity, screenState, 10)),
                                0L, 0L, null, composerImpl, 24646, 224);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
