/*
 * Supplies the two Compose bodies of the GPS auto-off preference dialog, chosen by caseId. Case 0
 * applies the theme around a nested instance with case 1. The default body shows a warning
 * AlertBox and keeps a remembered boolean that, when true, shows the battery optimization dialog.
 * Both bodies share the hosting fragment and skip their work when Compose reports no changes and
 * the composer is skipping.
 */
package app;

import com.dradenia.locus.settings.dialogs.PrefGpsAutoOff;
import app.ui.content.ObservableState;

import androidx.fragment.app.FragmentActivity;

import app.location2.LocationMerger;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui.SensorActionsContent;

import statelambdas.StateUpdater;

import theme.ThemeKt;

import app.ui7.AlertLevel;
import app.ui7.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

public final class GpsAutoOffContent implements Function2 {

    public final int caseId;
    /**
     * Passed on to the nested instance; the default body needs it for requireActivity when showing
     * the battery dialog.
     */
    public final PrefGpsAutoOff.PrefGpsAutoOffFragment fragment;

    public GpsAutoOffContent(PrefGpsAutoOff.PrefGpsAutoOffFragment fragmentHost, int caseId) {
        this.caseId = caseId;
        this.fragment = fragmentHost;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int caseId = this.caseId;
        Unit unit = Unit.INSTANCE;
        PrefGpsAutoOff.PrefGpsAutoOffFragment dialogFragment = this.fragment;
        switch (caseId) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // In the change flags, low bits equal to 2 mean no parameter changed. Only then
                // may the body be skipped, and only if the composer is currently skipping.
                boolean shouldRun = (changed & 3) != 2;
                int forced = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    // The nested instance with caseId 1 becomes the themed content, so the
                    // dialog's body always renders inside the theme.
                    ThemeKt.ApplyTheme(false,
                            ComposableLambdaKt.composableLambda(composerImpl, -192732141, true, new GpsAutoOffContent(dialogFragment, 1)),
                            composerImpl, 48, 1);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean shouldRun = (changed & 3) != 2;
                int forced = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    // On first composition the slot holds the Empty sentinel, so a MutableState
                    // set to false is created and stored. Later recompositions get the same state
                    // back, which keeps the toggle.
                    Object remembered = composerImpl.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (remembered == empty) {
                        remembered = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                        composerImpl.updateRememberedValue(remembered);
                    }
                    MutableState infoVisible = (MutableState) remembered;
                    // The alert body receives infoVisible, the same state that decides below
                    // whether the battery dialog is shown.
                    ComposableLambda content = ComposableLambdaKt.composableLambda(composerImpl, -1696797267, true, new SensorActionsContent(infoVisible, 9));
                    Modifier modifier = ObservableState.padding(Modifier.Companion, 16.0F, 16.0F, 16.0F, 16.0F, 0);
                    ComposablesKt.AlertBox(AlertLevel.WARNING, false, null, null, KeyLabels.warningContent, false,
                            content, 4.0F, null, modifier, composerImpl, 1794054, 270);
                    // Each branch opens a replace group with its own key, so switching between
                    // showing and hiding the dialog replaces that part of the slot table. The
                    // empty else group keeps both branches structurally balanced.
                    if ((Boolean) infoVisible.getValue()) {
                        composerImpl.startReplaceGroup(689003042);
                        FragmentActivity activity = dialogFragment.requireActivity();
                        // This second remember slot must be read in the same order on every
                        // composition in which this branch runs.
                        Object rememberedDismiss = composerImpl.rememberedValue();
                        if (rememberedDismiss == empty) {
                            // Remembered once so the dismiss callback keeps the same identity
                            // across recompositions, wired to infoVisible.
                            rememberedDismiss = new StateUpdater(infoVisible, 1);
                            composerImpl.updateRememberedValue(rememberedDismiss);
                        }
                        Function0 onDismiss = (Function0) rememberedDismiss;
                        LocationMerger.INSTANCE.showBatteryOptimizationDialog(activity, onDismiss, composerImpl, 432);
                        composerImpl.endReplaceGroup();
                    } else {
                        composerImpl.startReplaceGroup(689230799);
                        composerImpl.endReplaceGroup();
                    }
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
