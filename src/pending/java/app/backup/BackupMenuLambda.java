/*
 * Supplies the backup manager's button rows and content panes as Compose Function3 bodies, with
 * the branch fixed by the constructor id. Id 0 and the default delegate to the activity's
 * PrimaryContent and SecondaryContent. Ids 1 to 4 build DialogButtons whose callbacks are
 * BackupClickAction instances on the same activity, remembered in the composition so later
 * recompositions reuse them. Each branch draws its body unless the changed flags and the composer
 * allow skipping.
 */
package app.backup;

import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.backup.BackupManagerActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class BackupMenuLambda implements kotlin.jvm.functions.Function3 {
    /**
     * Id 0 and any value outside 1 to 4 draw panes, and ids 1 to 4 draw button rows. For example,
     * id 5 or -1 reaches the default and draws SecondaryContent.
     */
    public final int id;
    public final BackupManagerActivity activity;

    public BackupMenuLambda(BackupManagerActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    /**
     * changed must be an Integer and composer a ComposerImpl, or the casts throw. Every branch
     * returns Unit.
     */
    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        Object empty = Composer.Companion.getEmpty();
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (id) {
            case 0:
                {
                    int flags = (Integer) changed;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // Skips only when flags masked with 0x11 equal exactly 16 and the composer
                    // reports skipping. Flags 16 may skip; flags 0 or 17 always draw.
                    if ((flags & 0x11) != 16 || !composerImpl.getSkipping()) {
                        activity.PrimaryContent(0, composerImpl);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    int flags = (Integer) changed;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if ((flags & 0x11) != 16 || !composerImpl.getSkipping()) {
                        // Confirm label built from the set string resource with no format
                        // arguments.
                        StyledText confirmText = new StyledText(R.string.set, new StyledText[0], 0L, 252);
                        // changedInstance and rememberedValue each take the next slot of this
                        // group in call order. The confirm block must therefore stay before the
                        // back block and both must run on every pass, or each block would read the
                        // other's stored action.
                        boolean invalidated = composerImpl.changedInstance(activity);
                        Object onConfirm = composerImpl.rememberedValue();
                        if (invalidated || onConfirm == empty) {
                            // On first composition or with a new activity, the confirm action with
                            // code 12 is created and stored. Later passes reuse the stored
                            // instance.
                            onConfirm = new BackupClickAction(activity, 12);
                            composerImpl.updateRememberedValue(onConfirm);
                        }
                        kotlin.jvm.functions.Function0 confirmAction = (kotlin.jvm.functions.Function0) onConfirm;
                        StyledText backText = new StyledText(R.string.back, new StyledText[0], 0L, 252);
                        boolean backInvalidated = composerImpl.changedInstance(activity);
                        Object onBack = composerImpl.rememberedValue();
                        if (backInvalidated || onBack == empty) {
                            // Back uses code 13 in this row. Row 3 pairs codes 10 and 11, and the
                            // back-only rows use 0 and 9.
                            onBack = new BackupClickAction(activity, 13);
                            composerImpl.updateRememberedValue(onBack);
                        }
                        // Both a confirm pair and a back pair are passed. Ids 2 and 4 instead pass
                        // null for the confirm text and action, with different flag values.
                        ComposablesKt.DialogButtons(confirmText, confirmAction, false, backText, (kotlin.jvm.functions.Function0) onBack, false, null, null, false, null,
                                composerImpl, 32776, 0, 8140);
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
                        StyledText backText = new StyledText(R.string.back, new StyledText[0], 0L, 252);
                        boolean invalidated = composerImpl.changedInstance(activity);
                        Object onBack = composerImpl.rememberedValue();
                        if (invalidated || onBack == empty) {
                            onBack = new BackupClickAction(activity, 0);
                            composerImpl.updateRememberedValue(onBack);
                        }
                        // Back-only row: the confirm text and action are null, so only the back
                        // action, code 0, is wired.
                        ComposablesKt.DialogButtons(null, null, false, backText, (kotlin.jvm.functions.Function0) onBack, false, null, null, false, null,
                                composerImpl, 32768, 0, 8143);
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
                        // Confirm uses the backup string and code 10, and back uses code 11. The
                        // slot order rule described for id 1 applies here too.
                        StyledText confirmText = new StyledText(R.string.backup, new StyledText[0], 0L, 252);
                        boolean invalidated = composerImpl.changedInstance(activity);
                        Object onConfirm = composerImpl.rememberedValue();
                        if (invalidated || onConfirm == empty) {
                            onConfirm = new BackupClickAction(activity, 10);
                            composerImpl.updateRememberedValue(onConfirm);
                        }
                        kotlin.jvm.functions.Function0 confirmAction = (kotlin.jvm.functions.Function0) onConfirm;
                        StyledText backText = new StyledText(R.string.back, new StyledText[0], 0L, 252);
                        boolean backInvalidated = composerImpl.changedInstance(activity);
                        Object onBack = composerImpl.rememberedValue();
                        if (backInvalidated || onBack == empty) {
                            onBack = new BackupClickAction(activity, 11);
                            composerImpl.updateRememberedValue(onBack);
                        }
                        ComposablesKt.DialogButtons(confirmText, confirmAction, false, backText, (kotlin.jvm.functions.Function0) onBack, false, null, null, false, null,
                                composerImpl, 32776, 0, 8140);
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
                        StyledText backText = new StyledText(R.string.back, new StyledText[0], 0L, 252);
                        boolean invalidated = composerImpl.changedInstance(activity);
                        Object onBack = composerImpl.rememberedValue();
                        if (invalidated || onBack == empty) {
                            // Back-only row like id 2, but its action uses code 9.
                            onBack = new BackupClickAction(activity, 9);
                            composerImpl.updateRememberedValue(onBack);
                        }
                        ComposablesKt.DialogButtons(null, null, false, backText, (kotlin.jvm.functions.Function0) onBack, false, null, null, false, null,
                                composerImpl, 32768, 0, 8143);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    int flags = (Integer) changed;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if ((flags & 0x11) != 16 || !composerImpl.getSkipping()) {
                        // Reached by every id other than 0 to 4; draws the activity's secondary
                        // pane with this composer.
                        activity.SecondaryContent(0, composerImpl);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
