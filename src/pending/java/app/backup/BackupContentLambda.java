package app.backup;

import app.tasks.ReceiverCallAction;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui.LabelSpec;
import app.ui7.ResourceImage;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.backup.BackupManagerActivity;

import k1.g2_2;

/**
 * One class serves many composable bodies. The id given at construction picks the branch in d, and
 * every branch returns the same unit value. Nested bodies are new instances that share activity
 * and screenState.
 */
public final class BackupContentLambda implements i50.o_2 {
    public final int id;
    public final BackupManagerActivity activity;
    public final g2_2 screenState;

    /**
     * The argument order differs from the field order, with id last. Ids 5, 6 and 8 to 12 are the
     * ones the dialog branches below create for their content.
     */
    public BackupContentLambda(BackupManagerActivity activity, g2_2 screenState, int id) {
        this.id = id;
        this.activity = activity;
        this.screenState = screenState;
    }

    /**
     * Every branch casts changed to Integer before doing anything else. A null or non-Integer
     * value therefore throws before a body is drawn.
     */
    @Override
    public final Object d(Object scope, Object composer, Object changed) {
        // When the value read from composerImpl.L() equals this marker, a new finish action is
        // built and handed to h0.
        k1.d_2 empty = k1.k.a;
        s40.z_2 unit = s40.z_2.a;
        // ids 0-4, 7 and the default wrap a screen in a fullscreen dialog, the others draw its content
        switch (id) {
            case 0:
                {
                    int flags = (Integer) changed;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    // Only bits 0 and 4 of flags are inspected. For flags 16 the second argument
                    // is false, and for 0, 1 or 17 it is true. When O returns false the body is
                    // skipped and R is called instead.
                    if (composerImpl.O(flags & 1, (flags & 0x11) != 16)) {
                        DialogVariant variant = DialogVariant.FULLSCREEN;
                        LabelSpec title = BackupScreen.BACKUP_TASK.label;
                        ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                        // The finish action is rebuilt whenever h(activity) is true or the read
                        // equals the empty marker. Otherwise the object returned by L is passed on
                        // unchanged as the close callback.
                        boolean invalidated = composerImpl.h(activity);
                        Object onClose = composerImpl.L();
                        if (invalidated || onClose == empty) {
                            // The action names BackupManagerActivity.finish() with this activity
                            // as receiver.
                            ReceiverCallAction finish = new ReceiverCallAction(0, activity, BackupManagerActivity.class, "finish", "finish()V", 0, 7);
                            composerImpl.h0(finish);
                            onClose = finish;
                        }
                        // The body is instance 8, which draws ScreenContent for the current
                        // screenState value. The dialog title stays BACKUP_TASK whatever
                        // screenState holds.
                        ComposablesKt.ScreenDialog(variant, title, closeIcon, (i50.a_2) onClose,
                                u1.h_2.d(229249625, new BackupContentLambda(activity, screenState, 8), composerImpl),
                                0L, 0L, null, composerImpl, 24646, 224);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 1:
                {
                    int flags = (Integer) changed;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(flags & 1, (flags & 0x11) != 16)) {
                        DialogVariant variant = DialogVariant.FULLSCREEN;
                        LabelSpec title = BackupScreen.AUTOMATIC_BACKUP.label;
                        ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                        boolean invalidated = composerImpl.h(activity);
                        Object onClose = composerImpl.L();
                        if (invalidated || onClose == empty) {
                            ReceiverCallAction finish = new ReceiverCallAction(0, activity, BackupManagerActivity.class, "finish", "finish()V", 0, 8);
                            composerImpl.h0(finish);
                            onClose = finish;
                        }
                        // The body is instance 5, plain ScreenContent.
                        ComposablesKt.ScreenDialog(variant, title, closeIcon, (i50.a_2) onClose,
                                u1.h_2.d(1581352479, new BackupContentLambda(activity, screenState, 5), composerImpl),
                                0L, 0L, null, composerImpl, 24646, 224);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 2:
                {
                    int flags = (Integer) changed;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(flags & 1, (flags & 0x11) != 16)) {
                        DialogVariant variant = DialogVariant.FULLSCREEN;
                        LabelSpec title = BackupScreen.MAIN_MENU.label;
                        ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                        boolean invalidated = composerImpl.h(activity);
                        Object onClose = composerImpl.L();
                        if (invalidated || onClose == empty) {
                            ReceiverCallAction finish = new ReceiverCallAction(0, activity, BackupManagerActivity.class, "finish", "finish()V", 0, 3);
                            composerImpl.h0(finish);
                            onClose = finish;
                        }
                        // The body is instance 12, plain ScreenContent.
                        ComposablesKt.ScreenDialog(variant, title, closeIcon, (i50.a_2) onClose,
                                u1.h_2.d(-1056608576, new BackupContentLambda(activity, screenState, 12), composerImpl),
                                0L, 0L, null, composerImpl, 24646, 224);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 3:
                {
                    int flags = (Integer) changed;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(flags & 1, (flags & 0x11) != 16)) {
                        DialogVariant variant = DialogVariant.FULLSCREEN;
                        LabelSpec title = BackupScreen.AUTOMATIC_BACKUP_CONTENT.label;
                        ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                        boolean invalidated = composerImpl.h(activity);
                        Object onClose = composerImpl.L();
                        if (invalidated || onClose == empty) {
                            ReceiverCallAction finish = new ReceiverCallAction(0, activity, BackupManagerActivity.class, "finish", "finish()V", 0, 9);
                            composerImpl.h0(finish);
                            onClose = finish;
                        }
                        // The body is instance 9, which lists automaticContent items before
                        // ScreenContent.
                        ComposablesKt.ScreenDialog(variant, title, closeIcon, (i50.a_2) onClose,
                                u1.h_2.d(-75653762, new BackupContentLambda(activity, screenState, 9), composerImpl),
                                0L, 0L, null, composerImpl, 24646, 224);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 4:
                {
                    int flags = (Integer) changed;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(flags & 1, (flags & 0x11) != 16)) {
                        DialogVariant variant = DialogVariant.FULLSCREEN;
                        LabelSpec title = BackupScreen.MANUAL_BACKUP.label;
                        ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                        boolean invalidated = composerImpl.h(activity);
                        Object onClose = composerImpl.L();
                        if (invalidated || onClose == empty) {
                            ReceiverCallAction finish = new ReceiverCallAction(0, activity, BackupManagerActivity.class, "finish", "finish()V", 0, 10);
                            composerImpl.h0(finish);
                            onClose = finish;
                        }
                        // The body is instance 11, plain ScreenContent.
                        ComposablesKt.ScreenDialog(variant, title, closeIcon, (i50.a_2) onClose,
                                u1.h_2.d(-1732660003, new BackupContentLambda(activity, screenState, 11), composerImpl),
                                0L, 0L, null, composerImpl, 24646, 224);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 5:
                {
                    int flags = (Integer) changed;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(flags & 1, (flags & 0x11) != 16)) {
                        // The cast fails if the value of screenState is not a BackupScreen. A null
                        // value passes the cast and reaches ScreenContent as null.
                        activity.ScreenContent((BackupScreen) screenState.getValue(), composerImpl, 0);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 6:
                {
                    int flags = (Integer) changed;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(flags & 1, (flags & 0x11) != 16)) {
                        // manualContent goes through k10.b_2.q with composerImpl before it reaches
                        // ContentItems. Case 9 is identical except that it uses automaticContent.
                        activity.ContentItems(activity.getViewModel().contentActions,
                                k10.b_2.q(activity.getViewModel().manualContent, composerImpl, 0), composerImpl, 0);
                        activity.ScreenContent((BackupScreen) screenState.getValue(), composerImpl, 0);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 7:
                {
                    int flags = (Integer) changed;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(flags & 1, (flags & 0x11) != 16)) {
                        DialogVariant variant = DialogVariant.FULLSCREEN;
                        LabelSpec title = BackupScreen.MANUAL_BACKUP_CONTENT.label;
                        ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                        boolean invalidated = composerImpl.h(activity);
                        Object onClose = composerImpl.L();
                        if (invalidated || onClose == empty) {
                            ReceiverCallAction finish = new ReceiverCallAction(0, activity, BackupManagerActivity.class, "finish", "finish()V", 0, 4);
                            composerImpl.h0(finish);
                            onClose = finish;
                        }
                        // The body is instance 6, which lists manualContent items before
                        // ScreenContent.
                        ComposablesKt.ScreenDialog(variant, title, closeIcon, (i50.a_2) onClose,
                                u1.h_2.d(905301052, new BackupContentLambda(activity, screenState, 6), composerImpl),
                                0L, 0L, null, composerImpl, 24646, 224);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 8:
                {
                    int flags = (Integer) changed;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(flags & 1, (flags & 0x11) != 16)) {
                        activity.ScreenContent((BackupScreen) screenState.getValue(), composerImpl, 0);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 9:
                {
                    int flags = (Integer) changed;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(flags & 1, (flags & 0x11) != 16)) {
                        // The same steps as case 6, but with automaticContent. Keep the two cases
                        // in step when changing either.
                        activity.ContentItems(activity.getViewModel().contentActions,
                                k10.b_2.q(activity.getViewModel().automaticContent, composerImpl, 0), composerImpl, 0);
                        activity.ScreenContent((BackupScreen) screenState.getValue(), composerImpl, 0);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 10:
                {
                    int flags = (Integer) changed;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(flags & 1, (flags & 0x11) != 16)) {
                        activity.ScreenContent((BackupScreen) screenState.getValue(), composerImpl, 0);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 11:
                {
                    int flags = (Integer) changed;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(flags & 1, (flags & 0x11) != 16)) {
                        activity.ScreenContent((BackupScreen) screenState.getValue(), composerImpl, 0);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 12:
                {
                    int flags = (Integer) changed;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(flags & 1, (flags & 0x11) != 16)) {
                        activity.ScreenContent((BackupScreen) screenState.getValue(), composerImpl, 0);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            // Any id not matched above, including negative ones, opens the migrate-backup dialog.
            default:
                {
                    int flags = (Integer) changed;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(flags & 1, (flags & 0x11) != 16)) {
                        DialogVariant variant = DialogVariant.FULLSCREEN;
                        LabelSpec title = BackupScreen.MIGRATE_BACKUP.label;
                        ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                        boolean invalidated = composerImpl.h(activity);
                        Object onClose = composerImpl.L();
                        if (invalidated || onClose == empty) {
                            ReceiverCallAction finish = new ReceiverCallAction(0, activity, BackupManagerActivity.class, "finish", "finish()V", 0, 5);
                            composerImpl.h0(finish);
                            onClose = finish;
                        }
                        // The body is instance 10, plain ScreenContent.
                        ComposablesKt.ScreenDialog(variant, title, closeIcon, (i50.a_2) onClose,
                                u1.h_2.d(-751705189, new BackupContentLambda(activity, screenState, 10), composerImpl),
                                0L, 0L, null, composerImpl, 24646, 224);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
        }
    }
}
