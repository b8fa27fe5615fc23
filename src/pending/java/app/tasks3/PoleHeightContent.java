/*
 * Composable bodies that read two State values, chosen by kind. Kind 0 emits a column node showing
 * the pole height as a formatted distance, and the phase center too when a preference is present.
 * Any other kind renders a SectionList section from a geometry type and a list at height 40. Both
 * kinds skip their work when the changed flags allow it and the composer is skipping.
 */
package app.tasks3;

import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.gis.t4gis.R;

import java.util.List;

import app.common.AppFormatter;
import app.common.ResourceStrings;
import app.data.GeometryType;
import app.notify.BasePreference;
import app.units.UnitFormatter;

import app.request.VoidValue;

import kotlin.jvm.functions.Function2;

import gnss.SectionList;

import internals.LocalValueMap;

import layout.ColorDefaults;
import layout.ColumnPolicies;
import layout.LayoutPolicy;
import layout.LocalTheme;

import modifiers.Alignment;
import modifiers.LayoutModifier;
import modifiers.ModifierRoot;
import modifiers.SemanticsRegistry;

import nodes.NodeConstructor;
import nodes.NodeFactories;
import nodes.NodeScope;


import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;

public final class PoleHeightContent implements Function2 {
    public final State secondaryState;
    public final State primaryState;
    public final int kind;

    public PoleHeightContent(State composeState, State composeState2, int i) {
        kind = i;
        primaryState = composeState;
        secondaryState = composeState2;
    }

    @Override
    public final Object invoke(Object composer, Object p12) {
        int kind = this.kind;
        VoidValue sentSubGroups = VoidValue.INSTANCE;
        ModifierRoot modifier = ModifierRoot.EMPTY;
        State secondary = this.secondaryState;
        State primary = this.primaryState;
        switch (kind) {
            case 0:
                {
                    Composer composerArg = (Composer) composer;
                    int changed = (Integer) p12;
                    // Only the value 2 in the low two bits allows skipping. For example, changed =
                    // 2 skips while the composer is skipping, and 0, 1 or 3 always run the body.
                    boolean shouldRun = (changed & 3) != 2;
                    int force = changed & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composerArg;
                    if (shouldRun || !composerImpl.getSkipping()) {
                        LayoutPolicy policy = ColumnPolicies.measurePolicy(LocalTheme.topArrangement, Alignment.START, composerImpl, 0);
                        int hashCode = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
                        LayoutModifier materialized = SemanticsRegistry.materialize(modifier, composerImpl);
                        NodeFactories.INSTANCE.getClass();
                        NodeConstructor constructor = NodeScope.constructor;
                        // startReusableNode must be matched by the endNode below. A new node is
                        // created only while inserting; otherwise the existing node is reused and
                        // only its properties are updated.
                        composerImpl.startReusableNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(constructor);
                        } else {
                            composerImpl.useNode();
                        }
                        // Sets the node's measure policy, composition locals, key hash and
                        // materialized modifier, and so must follow the create-or-reuse step.
                        ComposeFactory.applyUpdate(NodeScope.setMeasurePolicy, policy, composerImpl);
                        ComposeFactory.applyUpdate(NodeScope.setLocals, locals, composerImpl);
                        Integer hash = hashCode;
                        ComposeFactory.applyUpdate(NodeScope.setKeyHash, hash, composerImpl);
                        ComposeFactory.applyKeyHash(composerImpl, NodeScope.updateKeyHash);
                        ComposeFactory.applyUpdate(NodeScope.setModifier, materialized, composerImpl);
                        String label = ResourceStrings.getString(R.string.sen_pole_height);
                        AppFormatter formatter = AppFormatter.INSTANCE;
                        // primary must hold a numeric String. Double.parseDouble throws
                        // NumberFormatException on text such as "abc" and NullPointerException on
                        // null. A value such as "1.8" is formatted with the app's distance formats
                        // after the localized label and ": ".
                        String text = label + ": " + UnitFormatter.formatSpannable(AppFormatter.getDistanceFormats(), Double.parseDouble((String) primary.getValue()));
                        ComposablesKt.drawText(new StyledText(text, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl,
                                8, 0, 524286);
                        BasePreference value = (PrefString) secondary.getValue();
                        // The two branches use distinct replace-group keys, so the composer keeps
                        // their slots apart when the preference appears or disappears.
                        if (value == null) {
                            composerImpl.startReplaceGroup(-1654402524);
                            composerImpl.endReplaceGroup();
                        } else {
                            composerImpl.startReplaceGroup(-1654402523);
                            // The preference's getValue2 string must also be numeric; it is parsed
                            // and formatted the same way as the pole height.
                            String phaseText = ResourceStrings.getString(R.string.phase_center) + ": "
                                    + UnitFormatter.formatSpannable(AppFormatter.getDistanceFormats(), Double.parseDouble((String) value.getValue2()));
                            ComposablesKt.drawText(new StyledText(phaseText, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                                    composerImpl, 8, 0, 524286);
                            composerImpl.endReplaceGroup();
                        }
                        composerImpl.endNode();
                    } else {
                        // Skipping keeps the column composed on the previous pass unchanged.
                        composerImpl.skipToGroupEnd();
                    }
                    return sentSubGroups;
                }
            default:
                {
                    Composer composerArg = (Composer) composer;
                    int changed = (Integer) p12;
                    boolean shouldRun = (changed & 3) != 2;
                    int force = 1 & changed;
                    ComposerImpl composerImpl = (ComposerImpl) composerArg;
                    if (shouldRun || !composerImpl.getSkipping()) {
                        // Unlike kind 0, primary must hold a GeometryType and secondary a List
                        // here; any other value makes the casts throw ClassCastException.
                        SectionList.Section((GeometryType) primary.getValue(), (List) secondary.getValue(), ColorDefaults.height(modifier, 40.0F), composerImpl, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return sentSubGroups;
                }
        }
    }
}
