/*
 * Builds parts of the backup manager UI as a Function2 that receives a Compose Composer and a
 * changed-flags Integer. The action chosen at construction picks what to compose: 0 the activity
 * content, 1 the migrate dialog button, 2 a lone back button, 3 back plus how-to buttons, and any
 * other value the operation buttons. Button handlers are BackupClickAction instances remembered in
 * the composition and rebuilt only when the activity changes or nothing has been remembered yet.
 */
package app.backup;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.backup.BackupManagerActivity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.request.VoidValue;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class BackupDialogAction implements Function2 {
    public final int action;
    public final BackupManagerActivity activity;

    public BackupDialogAction(BackupManagerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int action = this.action;
        // The empty sentinel is compared with rememberedValue to tell whether a slot has not been
        // filled yet.
        Object empty = Composer.Companion.getEmpty();
        VoidValue unit = VoidValue.INSTANCE;
        BackupManagerActivity activity = this.activity;
        switch (action) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    // changedArg is not read here; the activity method instead gets the mask
                    // produced by updateChangedFlags(1).
                    activity.renderContent(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    activity.renderMigrateDialogButton(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                    return unit;
                }
            case 2:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    // When the low two bits of changed equal 2 and the composer is skipping, the
                    // body is skipped with skipToGroupEnd; otherwise the buttons are composed
                    // again.
                    boolean shouldRun = (changed & 3) != 2;
                    int forced = 1 & changed;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldRun || !composerImpl.getSkipping()) {
                        StyledText backText = new StyledText(R.string.back, new StyledText[0], 0L, 252);
                        boolean activityChanged = composerImpl.changed(activity);
                        Object onBack = composerImpl.rememberedValue();
                        if (activityChanged || onBack == empty) {
                            // Id 19 has no case in BackupClickAction, so this button falls to its
                            // default and navigates back.
                            onBack = new BackupClickAction(activity, 19);
                            composerImpl.updateRememberedValue(onBack);
                        }
                        ComposablesKt.ActionButton(null, null, false, backText, (Function0) onBack, false, null, null,
                                false, null, composerImpl, 32768, 0, 8143);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRun = (changed & 3) != 2;
                    int forced = 1 & changed;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldRun || !composerImpl.getSkipping()) {
                        StyledText backText = new StyledText(R.string.back, new StyledText[0], 0L, 252);
                        boolean activityChanged = composerImpl.changed(activity);
                        Object onBack = composerImpl.rememberedValue();
                        if (activityChanged || onBack == empty) {
                            onBack = new BackupClickAction(activity, 16);
                            composerImpl.updateRememberedValue(onBack);
                        }
                        Function0 backAction = (Function0) onBack;
                        StyledText howToText = new StyledText(R.string.how_to, new StyledText[0], 0L, 252);
                        // The second rememberedValue call reads the next remembered slot, so these
                        // two remember blocks must keep their order; swapping them would hand each
                        // button the other's handler.
                        boolean activityChanged1 = composerImpl.changed(activity);
                        Object onHowTo = composerImpl.rememberedValue();
                        if (activityChanged1 || onHowTo == empty) {
                            // Id 17 makes the how-to button open the sync handler.
                            onHowTo = new BackupClickAction(activity, 17);
                            composerImpl.updateRememberedValue(onHowTo);
                        }
                        ComposablesKt.ActionButton(null, null, false, backText, backAction, false, howToText,
                                (Function0) onHowTo, false, null, composerImpl, 134250496, 0, 7375);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    activity.renderOperationButtons(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
        }
    }

    /**
     * Only the third argument is stored as the action; the middle int is not kept, so this builds
     * the same object as the two-argument constructor.
     */
    public BackupDialogAction(BackupManagerActivity activity, int ignored, int action) {
        this.action = action;
        this.activity = activity;
    }
}
