/*
 * Composable building blocks for the sensor panel: a clickable sensor button, a status text, the
 * last result message and a full sensor list item. Each function opens a restart group, works out
 * change bits for its arguments, skips its body when every argument is unchanged and the composer
 * allows skipping, and registers a restart lambda that calls it again with the same arguments. The
 * status and message parts find the controller whose sensorInfo id matches in
 * SensorManager2.connectorsFlow and collect that controller's handler flows, so they show nothing
 * while no such controller exists. The list item delegates rows, filters, trailing content and
 * overlays to the optional callbacks in SensorListParams.
 */
package app.sensors4;

import app.ui.content.ObservableState;
import app.tasks.ModifierHelpers;

import app.backup.BackupLambda;
import app.backup.ComposeLambda2;

import app.composables.ContentLambda;
import app.range.ButtonContentLambda;

import app.ui.Utils;
import app.ui.ContentLambda3;
import app.ui.ActionLambda;
import app.ui.ActionLambda2;
import app.ui.helpers.UiHelpers;

import com.dradenia.android.sensors.SensorInfo;
import com.dradenia.gis.t4gis.R;

import java.util.Iterator;
import java.util.List;

import app.compose.lambda.DispatchingLambda;

import app.sensors3.SensorController;
import app.sensors3.SensorManager2;

import app.gps.ConnectionState;
import app.gps.SensorHandler;

import app.log.ResultInfo;

import app.util5.AppHelper;

import app.common.ResourceStrings;

import app.fragment.FragmentUtils;

import app.ui7.AlertLevel;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import audio.RecorderSectionContent;


import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.platform.InspectableValueKt;
import androidx.compose.ui.Modifier;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Utility functions shared by sensor composables.
 */
public abstract class SensorComposables {
    /**
     * The first three singletons fill the name, trailing and header slots of the list item drawn
     * by renderSensorButton; each wraps a ButtonContentLambda variant under a fixed key.
     */
    public static final ComposableLambda buttonNameContent;
    public static final ComposableLambda buttonTrailingContent;
    public static final ComposableLambda buttonHeaderContent;
    public static final ComposableLambda composableSingleton12;
    public static final ComposableLambda composableSingleton13;
    public static final ComposableLambda composableSingleton14;

    static {
        ButtonContentLambda nameLambda = new ButtonContentLambda(16);
        buttonNameContent = new ComposableLambdaImpl(-1719061971, false, nameLambda);
        ButtonContentLambda trailingLambda = new ButtonContentLambda(17);
        buttonTrailingContent = new ComposableLambdaImpl(-2112060916, false, trailingLambda);
        ButtonContentLambda headerLambda = new ButtonContentLambda(18);
        buttonHeaderContent = new ComposableLambdaImpl(1789907435, false, headerLambda);
        ContentLambda lambda12 = new ContentLambda(12);
        composableSingleton12 = new ComposableLambdaImpl(563871503, false, lambda12);
        ContentLambda lambda13 = new ContentLambda(13);
        composableSingleton13 = new ComposableLambdaImpl(1380706078, false, lambda13);
        ContentLambda lambda14 = new ContentLambda(14);
        composableSingleton14 = new ComposableLambdaImpl(1914596727, false, lambda14);
    }

    /**
     * Renders the sensor button list item, clicking it invokes the given callback.
     */
    public static final void renderSensorButton(
            final i0.c_2 $this$renderSensorButton,
            final SensorPanelSpec spec,
            boolean z10,
            final kotlin.jvm.functions.Function0 function0,
            Composer composer,
            final int i10) {
        $this$renderSensorButton.getClass();
        spec.getClass();
        final ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-311191828);
        // Each argument owns three bits of the change mask, starting at bit 1; when the caller
        // left an argument's bits at zero the composer is asked, giving 4 (changed) or 2 (same)
        // for the first argument and the same pattern shifted by three for each later one.
        int i11 = (i10 & 6) == 0 ? i10 | (composerImpl.changed($this$renderSensorButton) ? 4 : 2) : i10;
        if ((i10 & 48) == 0) {
            i11 |= composerImpl.changedInstance(spec) ? 32 : 16;
        }
        // The boolean argument is marked as static with 384, so it never forces recomposition.
        i11 |= 384;
        if ((i10 & 3072) == 0) {
            i11 |= composerImpl.changedInstance(function0) ? 2048 : 1024;
        }
        final int i12 = i11;
        // Masking with 1171 keeps bit 0 and the low bit of each argument's pair; 1170 means every
        // argument reported "same" and nothing forced a rerun, e.g. 2+16+384+1024 passes, while
        // any 4, 32 or 2048 blocks the skip.
        if (!((i12 & 1171) != 1170 || !composerImpl.getSkipping())) {
            composerImpl.skipToGroupEnd();
        } else {
            State selectedSensorState = SnapshotStateKt.collectAsState(spec.viewModel.sensorsState, EmptyCoroutineContext.INSTANCE, composerImpl, 0, 1);
            final ComposableLambda mainTextLambda = ComposableLambdaKt.composableLambda(composerImpl, 1396908490, true, new RecorderSectionContent(selectedSensorState, 5));
            // The click lambda is rebuilt when spec is a new instance or function0 was reported as
            // changed (2048 in its slot); otherwise the remembered one is reused.
            boolean zD = composerImpl.changedInstance(spec) | ((i12 & 7168) == 2048);
            Object objL = composerImpl.rememberedValue();
            if (zD || objL == Composer.Companion.getEmpty()) {
                objL = new DispatchingLambda(5, function0, spec);
                composerImpl.updateRememberedValue(objL);
            }
            kotlin.jvm.functions.Function0 onClickLambda = (kotlin.jvm.functions.Function0) objL;
            // The clickable modifier wraps the remembered lambda and is then passed, together with
            // the receiver, to ModifierHelpers.animateItem.
            final Modifier $this$clickableByStateImpl$iv = ModifierHelpers.animateItem($this$renderSensorButton, ModifierHelpers.clickable(Modifier.Companion, true, null, onClickLambda, 14));
            UiHelpers.ComposeListItemLayout(null, buttonNameContent, buttonTrailingContent, buttonHeaderContent, mainTextLambda, false, 0.0F, null, true, false, $this$clickableByStateImpl$iv, composerImpl, ((i12 << 18) & 234881024) | 28080, 0, 737);
            z10 = true;
        }
        ScopeUpdateScope recomposeScopeR = composerImpl.endRestartGroup();
        if (recomposeScopeR != null) {
            // The restart lambda receives the original change bits, so a later recomposition
            // redoes the same checks.
            recomposeScopeR.updateScope(new ContentLambda3($this$renderSensorButton, spec, z10, function0, i10, 1));
        }
    }

    /**
     * Renders status text for given sensor, joined after an optional text.
     *
     * @param sensorInfo  sensor to render
     * @param str optional text shown before the state
     * @param enforceCurrentSensor indicates if state should be shown only if given sensor is the
     * one selected in the panel
     */
    public static final void renderStatusText(
            final SensorPanelSpec spec,
            final SensorInfo sensorInfo,
            final String str,
            boolean showPrefix,
            boolean enforceCurrentSensor,
            Composer composer,
            final int i10,
            final int i11) {
        spec.getClass();
        sensorInfo.getClass();
        final ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1374158877);
        // Same three-bits-per-argument layout as in renderSensorButton: spec uses bits 1–3,
        // sensorInfo 4–6, str 7–9, showPrefix 10–12 and enforceCurrentSensor 13–15.
        int i12 = (i10 & 6) == 0 ? i10 | (composerImpl.changedInstance(spec) ? 4 : 2) : i10;
        if ((i10 & 48) == 0) {
            i12 |= composerImpl.changedInstance(sensorInfo) ? 32 : 16;
        }
        // Bit 2 of i11 means str was omitted: its slot is marked static and the body later
        // substitutes null.
        if ((i11 & 2) != 0) {
            i12 |= 384;
        } else if ((i10 & 384) == 0) {
            i12 |= composerImpl.changed(str) ? 256 : 128;
        }
        // Bit 4 of i11 means showPrefix was omitted; the body then substitutes true.
        if ((i11 & 4) != 0) {
            i12 |= 3072;
        } else if ((i10 & 3072) == 0) {
            i12 |= composerImpl.changed(showPrefix) ? 2048 : 1024;
        }
        // i13 keeps the bits up to showPrefix, which is all the remember check further down reads.
        final int i13 = i12;
        // Bit 8 of i11 means enforceCurrentSensor was omitted; the body then substitutes false.
        if ((i11 & 8) != 0) {
            i12 |= 24576;
        } else if ((i10 & 24576) == 0) {
            i12 |= composerImpl.changed(enforceCurrentSensor) ? 16384 : 8192;
        }
        String override;
        // 9363 adds bit 13 for the fifth argument to the 1171 pattern; the body is skipped only
        // when all five arguments report "same".
        if (!((i12 & 9363) != 9362 || !composerImpl.getSkipping())) {
            composerImpl.skipToGroupEnd();
            // On a skip the caller's str is kept as it is, so the restart lambda passes the same
            // value again.
            override = str;
        } else {
            override = (i11 & 2) != 0 ? null : str;
            if ((i11 & 4) != 0) {
                showPrefix = true;
            }
            if ((i11 & 8) != 0) {
                enforceCurrentSensor = false;
            }
            // The first controller whose sensorInfo id matches wins; with no match no connection
            // state is shown at all.
            Iterator it2 = ((List) SnapshotStateKt.collectAsState(SensorManager2.connectorsFlow, EmptyCoroutineContext.INSTANCE, composerImpl, 0, 1).getValue()).iterator();
            SensorController externalController = null;
            while (it2.hasNext()) {
                SensorController controller = (SensorController) it2.next();
                if (controller.sensorInfo.id == sensorInfo.id) {
                    externalController = controller;
                    break;
                }
            }
            State selectedSensorState = SnapshotStateKt.collectAsState(spec.viewModel.sensorsState, EmptyCoroutineContext.INSTANCE, composerImpl, 0, 1);
            int i14 = 1;
            // With enforcement on, i14 becomes 0 unless the panel's selected sensor exists and has
            // the same id, and a 0 hides the connection state below.
            if (enforceCurrentSensor) {
                SensorInfo value = (SensorInfo) selectedSensorState.getValue();
                if (value == null || value.id != sensorInfo.id) {
                    i14 = 0;
                }
            }
            SensorHandler handler;
            MutableStateFlow stateFlow;
            if (externalController != null && (handler = externalController.getState()) != null) {
                stateFlow = handler.state;
            } else {
                stateFlow = null;
            }
            State composeStateB;
            if (stateFlow == null) {
                // The collecting branch and the empty branch use different group keys, so the
                // remembered collection is not mixed up with a different slot when the controller
                // appears or disappears.
                composerImpl.startReplaceGroup(-2060502572);
                composerImpl.endReplaceGroup();
                composeStateB = null;
            } else {
                composerImpl.startReplaceGroup(2011742157);
                composeStateB = SnapshotStateKt.collectAsState(stateFlow, EmptyCoroutineContext.INSTANCE, composerImpl, 0, 1);
                composerImpl.endReplaceGroup();
            }
            ConnectionState connectionState = composeStateB != null ? (ConnectionState) composeStateB.getValue() : null;
            if (i14 == 0) {
                connectionState = null;
            }
            Object objL = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (objL == empty) {
                // A remembered string state, initially empty, that is handed to the effect object
                // and whose value is appended to the searching and waiting texts.
                objL = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(objL);
            }
            MutableState mutableState = (MutableState) objL;
            boolean state = showPrefix;
            final ConnectionState connectionState2 = connectionState;
            // The effect object is rebuilt when showPrefix was reported as changed or the
            // connection state ordinal changes, with null counted as -1.
            boolean zD = ((i13 & 7168) == 2048) | composerImpl.changed(connectionState2 == null ? -1 : connectionState2.ordinal());
            Object objL2 = composerImpl.rememberedValue();
            if (zD || objL2 == empty) {
                objL2 = new StatusDotsAnimation(state, connectionState2, mutableState, null);
                composerImpl.updateRememberedValue(objL2);
            }
            // Keyed on showPrefix and the connection state, so the effect restarts whenever either
            // of them changes.
            androidx.compose.runtime.EffectsKt.LaunchedEffect(Boolean.valueOf(state), connectionState2, (kotlin.jvm.functions.Function2) objL2, composerImpl, 0);
            String str2 = null;
            if (connectionState2 != null) {
                // The switch map turns the state into disconnected, searching plus the remembered
                // suffix, waiting plus the suffix, or connected; a null state leaves str2 null.
                switch (f_2.$SwitchMap$ug$m_2[connectionState2.ordinal()]) {
                    case 1:
                        str2 = ResourceStrings.getString(R.string.sen_state_disconnected);
                        break;
                    case 2:
                        String messageChunk1 = ResourceStrings.getString(R.string.sen_state_searching);
                        str2 = FragmentUtils.concatStrings(messageChunk1, (String) mutableState.getValue());
                        break;
                    case 3:
                        String messageChunk = ResourceStrings.getString(R.string.sen_state_waiting);
                        str2 = FragmentUtils.concatStrings(messageChunk, (String) mutableState.getValue());
                        break;
                    case 4:
                        str2 = ResourceStrings.getString(R.string.connected);
                        break;
                    default:
                        i2.m_2.a();
                        return;
                }
            }
            String str3 = str2;
            String str4 = override;
            // Both parts present are joined with a bullet, e.g. "Front" and "Connected" give
            // "Front • Connected"; with only one present that one is used, and with neither
            // nothing is drawn.
            if (str4 != null && str3 != null) {
                str3 = Utils.concat3(str4, " \u2022 ", str3);
            } else {
                str3 = str4 != null ? str4 : str3;
            }
            if (str3 != null) {
                composerImpl.startReplaceGroup(-2059301104);
                // The text gets extra padding of 8 along one edge; the empty branch below keeps
                // the group structure of both cases matched.
                final Modifier layoutModifierB = ObservableState.padding(Modifier.Companion, 0.0F, 8.0F, 0.0F, 0.0F, 13);
                ComposablesKt.configurableSurface(new StyledText(str3, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, layoutModifierB, composerImpl, 8, 24576, 16382);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-2059301105);
                composerImpl.endReplaceGroup();
            }
        }
        ScopeUpdateScope recomposeScopeR = composerImpl.endRestartGroup();
        if (recomposeScopeR != null) {
            // The restart lambda gets override, which already holds null when str was omitted,
            // together with the resolved booleans and the original masks.
            recomposeScopeR.updateScope(new ActionLambda2(spec, sensorInfo, override, showPrefix, enforceCurrentSensor, i10, i11));
        }
    }

    /**
     * Renders the last result message of given sensor, if any.
     */
    public static final void renderSensorMessage(SensorInfo sensorInfo, Composer composer, int i) {
        sensorInfo.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-2023360600);
        // Only one argument is tracked, so the skip test reduces to bits 0–2 equalling 2, meaning
        // sensorInfo is the same and nothing forced a rerun.
        int i2 = (i & 6) == 0 ? i | (composerImpl.changedInstance(sensorInfo) ? 4 : 2) : i;
        if (!((i2 & 3) != 2 || !composerImpl.getSkipping())) {
            composerImpl.skipToGroupEnd();
        } else {
            // Same id lookup as in renderStatusText, but reading the handler's result flow instead
            // of its state flow.
            Iterator it2 = ((List) SnapshotStateKt.collectAsState(SensorManager2.connectorsFlow, EmptyCoroutineContext.INSTANCE, composerImpl, 0, 1).getValue()).iterator();
            SensorController controller = null;
            while (it2.hasNext()) {
                SensorController next = (SensorController) it2.next();
                if (next.sensorInfo.id == sensorInfo.id) {
                    controller = next;
                    break;
                }
            }
            SensorHandler handler;
            MutableStateFlow resultFlow;
            if (controller != null && (handler = controller.getState()) != null) {
                resultFlow = handler.result;
            } else {
                resultFlow = null;
            }
            State composeStateB2;
            if (resultFlow == null) {
                composerImpl.startReplaceGroup(1930790825);
                composerImpl.endReplaceGroup();
                composeStateB2 = null;
            } else {
                composerImpl.startReplaceGroup(1170662232);
                composeStateB2 = SnapshotStateKt.collectAsState(resultFlow, EmptyCoroutineContext.INSTANCE, composerImpl, 0, 1);
                composerImpl.endReplaceGroup();
            }
            ResultInfo value = composeStateB2 != null ? (ResultInfo) composeStateB2.getValue() : null;
            if (value == null) {
                composerImpl.startReplaceGroup(1930842874);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(1930842875);
                // A successful result is shown at INFO level; any other at WARNING.
                AlertLevel alertLevel = value.isSuccess() ? AlertLevel.INFO : AlertLevel.WARNING;
                CharSequence title = value.title;
                // A title or message without text becomes null, so the header leaves out that part
                // instead of showing an empty line.
                if (!AppHelper.hasText(title)) {
                    title = null;
                }
                StyledText styledText = title != null ? new StyledText(title.toString(), 0) : null;
                CharSequence message = value.message;
                if (!AppHelper.hasText(message)) {
                    message = null;
                }
                ComposablesKt.SearchHeader(alertLevel, false, null, styledText, message != null ? new StyledText(message.toString(), 0) : null, false, 0.0F,
                        ObservableState.padding(Modifier.Companion, 8.0F, 4.0F, 8.0F, 4.0F, 0), composerImpl, 36864, 102);
                composerImpl.endReplaceGroup();
            }
        }
        ScopeUpdateScope recomposeScopeR = composerImpl.endRestartGroup();
        if (recomposeScopeR != null) {
            recomposeScopeR.updateScope(new SensorActionLambda(sensorInfo, i, 0));
        }
    }

    /**
     * Renders one sensor as a list item whose optional row content, filter, trailing content,
     * click handler and overlay all come from listParams.
     */
    public static final void renderSensorItem(
            final SensorInfo sensorInfo,
            final SensorListParams listParams,
            final SensorPanelSpec spec,
            Modifier $this$clickableByStateImpl$iv,
            Composer composer,
            final int i10,
            final int i11) {
        sensorInfo.getClass();
        listParams.getClass();
        spec.getClass();
        final ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1239961032);
        // Change bits for the first three arguments are always asked from the composer, whatever
        // the caller passed in their slots.
        int i12 = i10 | (composerImpl.changedInstance(sensorInfo) ? 4 : 2) | (composerImpl.changedInstance(listParams) ? 32 : 16) | (composerImpl.changedInstance(spec) ? 256 : 128);
        Modifier modifier = $this$clickableByStateImpl$iv;
        // Bit 8 of i11 marks the modifier as omitted, and it then defaults to Modifier.Companion.
        if ((i11 & 8) != 0) {
            i12 |= 3072;
        } else {
            i12 |= composerImpl.changed($this$clickableByStateImpl$iv) ? 2048 : 1024;
        }
        int i13 = i12;
        if (!((i13 & 1171) != 1170 || !composerImpl.getSkipping())) {
            composerImpl.skipToGroupEnd();
        } else {
            if ((i11 & 8) != 0) {
                modifier = Modifier.Companion;
            }
            // Rebuilds a mask for the callbacks, whose arguments come in the order spec,
            // sensorInfo: spec's bits 7–9 shift right by 6 into slot 0 and sensorInfo's bits 1–3
            // shift left by 3 into slot 1.
            int i14 = ((i13 >> 6) & 14) | ((i13 << 3) & 112);
            kotlin.jvm.functions.Function4 rowContent = listParams.rowContent;
            Boolean rowResult;
            if (rowContent == null) {
                composerImpl.startReplaceGroup(-1334422428);
                composerImpl.endReplaceGroup();
                rowResult = null;
            } else {
                composerImpl.startReplaceGroup(1896616765);
                rowResult = (Boolean) rowContent.invoke(spec, sensorInfo, composerImpl, i14);
                // A null result from the row callback throws here, so the callback must always
                // return a Boolean.
                rowResult.getClass();
                composerImpl.endReplaceGroup();
            }
            // Without a row callback the actions lambda receives false.
            boolean isRowContentEnabled = rowResult != null ? rowResult.booleanValue() : false;
            kotlin.jvm.functions.Function4 filter = listParams.filter;
            Boolean filterResult;
            if (filter == null) {
                composerImpl.startReplaceGroup(-1334351004);
                composerImpl.endReplaceGroup();
                filterResult = null;
            } else {
                composerImpl.startReplaceGroup(1896619069);
                filterResult = (Boolean) filter.invoke(spec, sensorInfo, composerImpl, i14);
                filterResult.getClass();
                composerImpl.endReplaceGroup();
            }
            // Without a filter callback the item counts as passing the filter.
            boolean isFilterActive = filterResult != null ? filterResult.booleanValue() : true;

            ComposableLambda sensorNameLambda = ComposableLambdaKt.composableLambda(composerImpl, -263823641, true, new SensorHeaderLambda(sensorInfo, 0));

            kotlin.jvm.functions.Function2 trailingContent = listParams.trailingContent;
            ComposableLambda trailingContentLambda = null;
            if (trailingContent == null) {
                composerImpl.startReplaceGroup(-1334193183);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-1334193182);
                // The trailing slot gets a lambda only when listParams supplies trailing content;
                // otherwise it stays null.
                trailingContentLambda = ComposableLambdaKt.composableLambda(composerImpl, -1843425007, true, new ComposeLambda2(trailingContent, spec, sensorInfo, 12));
                composerImpl.endReplaceGroup();
            }

            ComposableLambda headerContentLambda = ComposableLambdaKt.composableLambda(composerImpl, 234733161, true, new SensorHeaderLambda(sensorInfo, 1));
            ComposableLambda actionsLambda = ComposableLambdaKt.composableLambda(composerImpl, 484011562, true, new ActionLambda(2, listParams, spec, sensorInfo, isRowContentEnabled));

            boolean hasOnClick = listParams.onClick != null;
            // The composed part is built first from the click presence, the filter result, the
            // params, spec and the sensor, and the caller's modifier is chained after it with
            // then.
            Modifier combinedModifier = ComposedModifierKt.composed(
                    Modifier.Companion,
                    InspectableValueKt.getNoInspectorInfo(),
                    new SensorOverlayContent(hasOnClick, isFilterActive, listParams, spec, sensorInfo)).then(modifier);

            UiHelpers.ComposeListItemLayout(null, sensorNameLambda, trailingContentLambda, headerContentLambda, actionsLambda, false, 4.0F, null, isFilterActive, false, combinedModifier, composerImpl, 27696, 0, 673);

            kotlin.jvm.functions.Function4 overlay = listParams.overlay;
            if (overlay == null) {
                composerImpl.startReplaceGroup(-1333372892);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(1896650621);
                // The overlay, when present, is invoked after the list item has been emitted, with
                // the same remapped change bits.
                overlay.invoke(spec, sensorInfo, composerImpl, i14);
                composerImpl.endReplaceGroup();
            }
        }

        ScopeUpdateScope scopeState = composerImpl.endRestartGroup();
        if (scopeState != null) {
            // The restart lambda receives the modifier after the default has been applied,
            // together with the original masks.
            scopeState.updateScope(new BackupLambda(sensorInfo, listParams, spec, modifier, i10, i11));
        }
    }
}
