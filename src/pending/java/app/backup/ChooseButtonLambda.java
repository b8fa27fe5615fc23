/*
 * Serves the choose button of the backup manager in two roles. Kind 1 is content that draws an
 * outlined button labelled with the choose string, and its click action is remembered from the
 * activity and section. Kind 0 re-invokes the activity's chooseButton for the stored section.
 */
package app.backup;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.backup.BackupManagerActivity;

import uikit.ButtonStyle;
import uikit.Components;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ChooseButtonLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final BackupManagerActivity activity;
    public final BackupSection section;

    /**
     * Builds the content form, kind 1.
     */
    public ChooseButtonLambda(BackupManagerActivity activity, BackupSection section) {
        kind = 1;
        this.activity = activity;
        this.section = section;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        BackupSection section = this.section;
        BackupManagerActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    // Passes only bit 0, the force bit, as the changed value.
                    activity.chooseButton(section, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            default:
                {
                    Composer l_ = (Composer) o;
                    int changed = (Integer) o1;
                    // With no parameter bits the mask is 3: changed 2 skips while the composer is
                    // skipping, and 0, 1 or 3 compose.
                    boolean shouldCompose = (changed & 3) != 2;
                    int force = 1 & changed;
                    ComposerImpl composer = (ComposerImpl) l_;
                    if (shouldCompose || !composer.getSkipping()) {
                        StyledText label = new StyledText(R.string.choose, new StyledText[0], 0L, 252);
                        // The click action is rebuilt when the activity instance or the section's
                        // ordinal changes. The non-short-circuit | makes both changed calls run,
                        // so each records its value.
                        boolean invalid = composer.changedInstance(activity) | composer.changed(section.ordinal());
                        Object onClick = composer.rememberedValue();
                        if (invalid || onClick == Composer.Companion.getEmpty()) {
                            onClick = new a0.v_2(7, activity, section);
                            composer.updateRememberedValue(onClick);
                        }
                        kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) onClick;
                        Components.button(ButtonStyle.OUTLINED, null, label, null, false, false, null, 0.0F, 0, null,
                                action, composer, 518, 0, 1018);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    /**
     * Builds the re-invocation form, kind 0.
     */
    public ChooseButtonLambda(BackupManagerActivity activity, BackupSection section, int changed) {
        kind = 0;
        this.activity = activity;
        this.section = section;
    }
}
