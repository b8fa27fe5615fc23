/*
 * Handles a back request from the settings screen. It either launches a coroutine on the given
 * scope that pops the scaffold navigation state, or leaves the activity, opening the home screen
 * first when goHomeOnFinish is set. The choice depends on whether the requested category matches
 * the one held by the current destination of navState, and on what navState.d returns for the
 * "PopUntilScaffoldValueChange" key.
 */
package app.settings.ui2;

import android.app.Activity;
import android.content.Intent;

import com.dradenia.locus.settings.gui.SettingsActivity;
import com.dradenia.locus.settings.gui.SettingsCategoryId;

import app.common.Registry;
import app.intent2.IntentHelper;

import app.lambda.e1_2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class SettingsBackAction implements kotlin.jvm.functions.Function0 {
    public final SettingsCategoryId categoryId;
    public final g1.d_2 navState;
    public final boolean goHomeOnFinish;
    public final SettingsActivity activity;
    public final CoroutineScope scope;
    public final q80.a_2 onPopped;

    public SettingsBackAction(SettingsCategoryId categoryId, g1.d_2 navState,
                              boolean goHomeOnFinish, SettingsActivity activity,
                              CoroutineScope scope, kotlinx.coroutines.sync.Mutex onPopped) {
        this.categoryId = categoryId;
        this.navState = navState;
        this.goHomeOnFinish = goHomeOnFinish;
        this.activity = activity;
        this.scope = scope;
        this.onPopped = onPopped;
    }

    @Override
    public Object invoke() {
        int i = SettingsActivity.DEFAULT_VALUE;
        SettingsCategoryId categoryId = this.categoryId;
        g1.d_2 navState = this.navState;

        // true when the current destination already shows the requested category
        boolean b = false;
        // A null categoryId, a missing destination or a destination without a category each leave
        // b false, so only a matching id counts.
        if (categoryId != null) {
            e1_2 destination = navState.c();
            if (destination != null) {
                SettingsCategoryId stateValue = (SettingsCategoryId) destination.b;
                if (stateValue != null && stateValue.getId() == categoryId.getId()) {
                    b = true;
                }
            }
        }

        int index = navState.d("PopUntilScaffoldValueChange");
        boolean goHomeOnFinish = this.goHomeOnFinish;
        // The pop path is taken when d gives a non-negative value, unless home-on-finish is set
        // and the current category is already the requested one. Example: goHomeOnFinish true, ids
        // 5 and 5, d gives 2, so popping is skipped, home opens and the activity finishes.
        if (index >= 0 && (!goHomeOnFinish || !b)) {
            q80.a_2 onPopped = this.onPopped;
            ScaffoldPopCoroutine coroutine = new ScaffoldPopCoroutine(onPopped, navState, null);
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
            return Unit.INSTANCE;
        }

        Activity activity = this.activity;
        if (goHomeOnFinish) {
            IntentHelper intentHelper = Registry.dispatcher;
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            IntentHelper.startActivitySafely(intentHelper, activity, intent, 4);
        }
        // Reached whenever popping is not chosen. The activity finishes with or without the home
        // intent.
        activity.finish();
        return Unit.INSTANCE;
    }
}
