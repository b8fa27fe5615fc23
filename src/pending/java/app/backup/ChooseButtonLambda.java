package app.backup;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.backup.BackupManagerActivity;

import uikit.ButtonStyle;
import uikit.Components;
import uikit.UiText;

/**
 * kind 1 draws an outlined Choose button for the section. kind 0 re-invokes activity.chooseButton
 * for it.
 */
public final class ChooseButtonLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final BackupManagerActivity activity;
    public final BackupSection section;

    public ChooseButtonLambda(BackupManagerActivity activity, BackupSection section) {
        kind = 1;
        this.activity = activity;
        this.section = section;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        s40.z_2 unit = s40.z_2.a;
        BackupSection section = this.section;
        BackupManagerActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    k1.l_2 composer = (k1.l_2) o;
                    // Always passes y(1). The changed value given to the kind 0 constructor is not
                    // stored.
                    activity.chooseButton(section, composer, k1.r_2.y(1));
                    return unit;
                }
            default:
                {
                    k1.l_2 l_ = (k1.l_2) o;
                    int changed = (Integer) o1;
                    // Uses bits 0 and 1: changed 2 skips, while 3 and 0 compose.
                    boolean shouldCompose = (changed & 3) != 2;
                    int force = 1 & changed;
                    k1.h0_2 composer = (k1.h0_2) l_;
                    if (composer.O(force, shouldCompose)) {
                        UiText label = new UiText(R.string.choose, new UiText[0], 0L, 252);
                        // The non-short-circuit | runs both h and d on every composition. With ||,
                        // d would be skipped whenever h returns true.
                        boolean invalid = composer.h(activity) | composer.d(section.ordinal());
                        Object onClick = composer.L();
                        // A new click action is built and stored only when invalid is true or L()
                        // returns k1.k.a. Otherwise the stored one is reused.
                        if (invalid || onClick == k1.k.a) {
                            onClick = new a0.v_2(7, activity, section);
                            composer.h0(onClick);
                        }
                        kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) onClick;
                        Components.button(ButtonStyle.OUTLINED, null, label, null, false, false, null, 0.0F, 0, null,
                                action, composer, 518, 0, 1018);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
        }
    }

    public ChooseButtonLambda(BackupManagerActivity activity, BackupSection section, int changed) {
        kind = 0;
        this.activity = activity;
        this.section = section;
    }
}
