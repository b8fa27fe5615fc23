/*
 * Packs about thirty unrelated three-argument callbacks into one Function3 and picks the body with
 * a switch on the id fixed at construction, so one instance always runs the same branch. Most
 * branches are Compose content lambdas. They take a scope or value, the Composer and a change
 * mask, then either emit UI or skip to the end of their group. The other branches are layout
 * measure lambdas, fragment result wiring, GDAL feature field setters, and handlers that read XML
 * elements into viewport or region objects. Besides id, the class holds no state. The composable
 * branches rely on the Composer's slot table, so their slot reads must happen in the same order on
 * every composition.
 */
package app.tasks2;

import app.ui.content.ObservableState;

import app.tasks.ModifierHelpers;


import android.content.Context;
import android.os.Bundle;

import app.ui.DialogLambda;
import app.ui.PlacementBlock;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;


import g0.c2_2;

import app.ui.delegate.b0_2;
import app.ui.delegate.k0_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import androidx.fragment.app.FragmentActivity;


import app.sensors4.SensorPanelSpec;

import app.background.DialogsKt;

import app.helper.FragmentHelper;

import app.ui7.DialogVariant;
import app.ui7.ComposablesKt;
import app.ui7.AlertLevel;
import app.ui7.StyledText;
import app.ui7.ButtonVariant;

import kotlin.Unit;

import app.collections2.v_2;


import app.compose.MeasureBlock;

import app.attributetable.ActionTask;

import app.midpoint.MiddlePointFragment;

import app.getlocation.GetLocationParams;

import app.lambdas.ActionWrapper;
import app.lambdas.PendingAction;

import app.about.AboutScreenKt;

import app.common.AppContext;

import app.feed.MapViewport;
import app.feed.ChannelPair;

import app.sensor.listener.XmlStreamReader;

import app.actions4.LayerLimits;

import com.dradenia.locus.settings.SettingsSupplier;

import app.async2.ItemCache;

import org.gdal.ogr.Feature;
import org.gdal.ogr.ogrJNI;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/* Several small callbacks grouped in one class; the id selects which body runs. */
public final class DispatchLambda implements Function3 {
    /**
     * Selects the branch that invoke runs. Values 0 to 28 each have their own case, and any other
     * value, including a negative one, falls to the default branch that shows the about data with
     * the app's version code.
     */
    public final int id;

    /**
     * The id is stored as given and never checked, so an instance built with an unexpected id runs
     * the default branch without complaint.
     */
    public DispatchLambda(int id) {
        this.id = id;
    }

    /**
     * Arguments are cast to the types the chosen branch expects, so an argument of another type
     * throws ClassCastException. Most branches call getClass on their arguments only to fail with
     * NullPointerException on null before any work is done.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (id) {
            case 0: {
                CacheDirRequest request = (CacheDirRequest) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                // When bits 1 and 2 of the mask are both clear, the caller did not say whether
                // request changed. The composer is then asked, and 2 (unchanged) or 4 (changed) is
                // ORed in.
                if ((changed & 6) == 0) {
                    changed |= !((ComposerImpl) composer).changed(request) ? 2 : 4;
                }
                // Skipping is possible only when the masked bits equal 18: bit 4 set, request
                // reported unchanged and force bit 0 clear. For example, a caller mask of 16 plus
                // an unchanged request gives 18, and if the composer is skipping, skipToGroupEnd
                // keeps the earlier output.
                boolean shouldRun = (changed & 0x13) != 18;
                int skipFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    // The modifier chain starts with vertical padding of
                    // AgedCachePolicy.verticalPadding top and bottom. It then adds full width, the
                    // fixed height AgedCachePolicy.height and a background of request.color, and
                    // the result is passed to BoxKt.a.
                    BoxKt.a(ModifierHelpers.background(ModifierHelpers.height(SizeKt.fillMaxWidth(ObservableState.padding(Modifier.Companion, 0.0F, AgedCachePolicy.verticalPadding, 0.0F, AgedCachePolicy.verticalPadding, 5), 1.0F),
                            AgedCachePolicy.height), request.color, b0_2.b), composerImpl, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                BoxScope scope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                // These branches get no parameter bits to compare, so the mask only decides
                // skipping. A value of 16 with the force bit clear lets a skipping composer keep
                // the earlier output, while 17, or any value without bit 4, runs the body.
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    // Shows a warning-level header whose title is the restore-from-backup warning,
                    // with no message body and padding values 16, 16, 16 and 0.
                    ComposablesKt.SearchHeader(AlertLevel.WARNING, false, null,
                            new StyledText(R.string.restore_from_backup_warning, new StyledText[0], 0L, 252), null,
                            false, 0.0F, ObservableState.padding(Modifier.Companion, 16.0F, 16.0F, 16.0F, 0.0F, 8), composerImpl, 4102, 118);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                PaddingValues scope = (PaddingValues) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (!(shouldRun || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                MeasureScope scope = (MeasureScope) obj;
                // The placeable comes from calling y on the measurable with the raw constraints
                // value. The reported size is exactly the placeable's own width and height, so
                // this branch adds or removes no space.
                Placeable placeable = ((Measurable) obj2).y(((androidx.compose.ui.unit.Constraints) obj3).a);
                int width = placeable.getWidth();
                int height = placeable.getHeight();
                ItemCache itemCache = new ItemCache(8);
                PlacementBlock placementBlock = new PlacementBlock(placeable, 0);
                // The measure result comes from scope.A with that size, v_2.a, an ItemCache
                // created with 8 and a PlacementBlock wrapping the placeable with 0.
                return scope.A(width, height, v_2.a, itemCache, placementBlock);
            }
            case 4: {
                MeasureScope scope = (MeasureScope) obj;
                Measurable measurable = (Measurable) obj2;
                androidx.compose.ui.unit.Constraints constraints = (androidx.compose.ui.unit.Constraints) obj3;
                // inset is what scope.n0 returns for 10, and it is counted on both sides, so
                // totalInset is twice it. For example, an inset of 25 makes totalInset 50.
                int inset = scope.n0(10.0F);
                long constraintsValue = constraints.a;
                int totalInset = inset * 2;
                // totalInset goes in the second argument here and in the third in case 5, matching
                // which dimension each branch takes it off afterwards. With totalInset 50, a
                // placeable 300 wide reports a width of 250, while the height stays the
                // placeable's own.
                Placeable placeable = ModifierHelpers.measure(measurable, ModifierHelpers.offsetConstraints(constraintsValue, totalInset, 0));
                int height = placeable.getHeight();
                int width = placeable.getWidth() - totalInset;
                // MeasureBlock gets the inset, the flag 1 (case 5 passes 0) and the placeable, and
                // is the placement block handed to scope.l0.
                MeasureBlock measureBlock = new MeasureBlock(inset, 1, placeable);
                return scope.l0(width, height, v_2.a, measureBlock);
            }
            case 5: {
                MeasureScope scope = (MeasureScope) obj;
                Measurable measurable = (Measurable) obj2;
                androidx.compose.ui.unit.Constraints constraints = (androidx.compose.ui.unit.Constraints) obj3;
                int inset = scope.n0(10.0F);
                long constraintsValue = constraints.a;
                int totalInset = inset * 2;
                // Mirrors the previous branch on the other axis. totalInset is taken off the
                // height, so a placeable 200 high with totalInset 50 reports a height of 150 and
                // keeps its own width.
                Placeable placeable = ModifierHelpers.measure(measurable, ModifierHelpers.offsetConstraints(constraintsValue, 0, totalInset));
                int height = placeable.getHeight() - totalInset;
                int width = placeable.getWidth();
                MeasureBlock measureBlock = new MeasureBlock(inset, 0, placeable);
                return scope.l0(width, height, v_2.a, measureBlock);
            }
            case 6: {
                DialogVariant variant = (DialogVariant) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                variant.getClass();
                if ((changed & 6) == 0) {
                    // The enum is compared by its ordinal as an int, so two passes with the same
                    // variant constant count as unchanged.
                    int ordinal = variant.ordinal();
                    changed |= !((ComposerImpl) composer).changed(ordinal) ? 2 : 4;
                }
                boolean shouldRun = (changed & 0x13) != 18;
                int skipFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    // Only the variant's change bits (changed & 0xe, bits 1 to 3) are forwarded,
                    // ORed with 0x40. For example, a mask of 0x14 forwards 0x44.
                    ComposablesKt.SearchActions(variant,
                            new StyledText(R.string.grid_in_polygon, new StyledText[0], 0L, 252), null, null, null, 0L,
                            0L, null, composerImpl, changed & 0xe | 0x40, 252);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                FragmentActivity fragment = (FragmentActivity) obj;
                String requestKey = (String) obj2;
                Function1 callback = (Function1) obj3;
                fragment.getClass();
                requestKey.getClass();
                callback.getClass();
                // The listener is registered on the activity's own FragmentManager with the
                // activity as lifecycle owner. Results for requestKey reach callback, wrapped in
                // ActionWrapper with 1, only while that lifecycle is at least started. The
                // listener is removed when the activity is destroyed, and registering the same key
                // again replaces the earlier listener.
                fragment.getSupportFragmentManager().setFragmentResultListener(requestKey, fragment, new ActionWrapper(1, callback));
                // Unlike most branches, this one returns a value other than Unit: a PendingAction
                // carrying the activity, the same key and 5.
                return new PendingAction(fragment, requestKey, 5);
            }
            case 8: {
                FragmentActivity fragment = (FragmentActivity) obj;
                String requestKey = (String) obj2;
                GetLocationParams params = (GetLocationParams) obj3;
                fragment.getClass();
                requestKey.getClass();
                params.getClass();
                // The new fragment's bundle holds only the request key, stored under
                // "request_key". It is attached through setArguments before showFragment runs.
                MiddlePointFragment middlePointFragment = new MiddlePointFragment();
                Bundle bundle = new Bundle();
                bundle.putString("request_key", requestKey);
                middlePointFragment.setArguments(bundle);
                FragmentHelper.showFragment(middlePointFragment, fragment);
                return Unit.INSTANCE;
            }
            case 9: {
                Feature feature = (Feature) obj;
                String fieldName = (String) obj2;
                feature.getClass();
                fieldName.getClass();
                obj3.getClass();
                int intValue = (Integer) obj3;
                // Writes an int into the GDAL feature field with this name. obj3 is null-checked
                // first, so a null value fails before SetField is reached.
                feature.SetField(fieldName, intValue);
                return Unit.INSTANCE;
            }
            case 10: {
                Feature feature = (Feature) obj;
                String fieldName = (String) obj2;
                feature.getClass();
                fieldName.getClass();
                obj3.getClass();
                // Works like case 9 but for a double. A boxed Integer passed here throws
                // ClassCastException, because a cast to Double does not widen.
                double doubleValue = (Double) obj3;
                feature.SetField(fieldName, doubleValue);
                return Unit.INSTANCE;
            }
            case 11: {
                Feature feature = (Feature) obj;
                String fieldName = (String) obj2;
                feature.getClass();
                fieldName.getClass();
                obj3.getClass();
                // String variant, where the text is handed to SetField without trimming or
                // conversion.
                String stringValue = (String) obj3;
                feature.SetField(fieldName, stringValue);
                return Unit.INSTANCE;
            }
            case 12: {
                i0.c_2 scope = (i0.c_2) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    // Draws an indented divider. Case 13 runs the identical call, so ids 12 and 13
                    // give the same output.
                    ComposablesKt.drawIndentedDivider(6, 0, composerImpl, true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                i0.c_2 scope = (i0.c_2) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    ComposablesKt.drawIndentedDivider(6, 0, composerImpl, true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 14: {
                SensorPanelSpec spec = (SensorPanelSpec) obj;
                Composer composer = (Composer) obj2;
                ((Integer) obj3).getClass();
                spec.getClass();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Unlike the other composable branches, this one ignores the change mask and
                // always runs; the mask is only checked for null. The click action is cached in
                // the slot table and rebuilt only when spec is a different instance from last time
                // or the slot is still empty.
                boolean specChanged = composerImpl.changedInstance(spec);
                Object onClick = composerImpl.rememberedValue();
                if (specChanged || onClick == Composer.Companion.getEmpty()) {
                    onClick = new ActionTask(spec, 23);
                    composerImpl.updateRememberedValue(onClick);
                }
                // DrawStatusIcon gets the cached ActionTask, built from spec and 23, as its click
                // action, with null or 0 for the other arguments.
                app.ui7.IconButtonCallsKt.DrawStatusIcon(null, 0L, 0L, null, (kotlin.jvm.functions.Function0) onClick, composerImpl, 0, 31);
                return Unit.INSTANCE;
            }
            case 15: {
                i0.c_2 scope = (i0.c_2) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    // Shows the downloading text in a vertical panel, with no further content or
                    // actions passed.
                    ComposablesKt.verticalPanelWithPadding(
                            new StyledText(R.string.downloading, new StyledText[0], 0L, 252), null, null, composerImpl,
                            8, 14);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 16: {
                i0.c_2 scope = (i0.c_2) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    // Unlike case 1, this header also passes a message body, the
                    // changing-style-mode text, under the warning title, and uses 8 as the second
                    // padding value.
                    ComposablesKt.SearchHeader(AlertLevel.WARNING, false, null,
                            new StyledText(R.string.warning, new StyledText[0], 0L, 252),
                            new StyledText(R.string.changing_style_mode_message, new StyledText[0], 0L, 252), false,
                            0.0F, ObservableState.padding(Modifier.Companion, 16.0F, 8.0F, 16.0F, 0.0F, 8), composerImpl, 12619782, 102);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 17: {
                c2_2 scope = (c2_2) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (!(shouldRun || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 18: {
                i0.c_2 scope = (i0.c_2) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    // Warning header for the no-layers text, with no message body and padding
                    // values 16, 0, 16 and 0.
                    ComposablesKt.SearchHeader(AlertLevel.WARNING, false, null,
                            new StyledText(R.string.no_layers, new StyledText[0], 0L, 252), null, false, 0.0F,
                            ObservableState.padding(Modifier.Companion, 16.0F, 0.0F, 16.0F, 0.0F, 10), composerImpl, 12587014, 118);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                BoxScope scope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    Modifier.Companion modifierBase = Modifier.Companion;
                    // The column is built by hand. The measure policy, key hash, composition
                    // locals and materialized modifier are all gathered before the node opens,
                    // because the node is updated with them right after.
                    Modifier columnModifier = g0.c_2.J(modifierBase);
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
                    int compoundKeyHash = composerImpl.getCompoundKeyHash();
                    CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                    Modifier materializedModifier = ComposedModifierKt.materializeModifier(composerImpl, columnModifier);
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // startReusableNode must be matched by the endNode after the buttons. A new
                    // node is created only while inserting; otherwise the existing one is reused.
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    // Each property is pushed to the node only when inserting or when it differs
                    // from the value remembered in the slot at that point. The slot is updated
                    // first so the next composition compares against it. These four checks read
                    // consecutive slots, so their order must not change.
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    // The int hash is boxed so it can be stored and compared in the slot table
                    // like the other values.
                    Integer keyHash = compoundKeyHash;
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) { composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materializedModifier)) { composerImpl.updateRememberedValue(materializedModifier); composerImpl.apply(materializedModifier, ComposeUiNode.Companion.getSetModifier()); }
                    StyledText shareText = new StyledText("Share", 0);
                    Modifier shareModifier = SizeKt.fillMaxWidth(modifierBase, 1.0F);
                    // The Share action is created only while its slot is empty and is not replaced
                    // later, because no key is compared.
                    Object shareAction = composerImpl.rememberedValue();
                    Object emptyMarker = Composer.Companion.getEmpty();
                    if (shareAction == emptyMarker) {
                        shareAction = new SettingsSupplier(16);
                        composerImpl.updateRememberedValue(shareAction);
                    }
                    ComposablesKt.StyledButton(null, null, shareText, null, false, false, null, 0.0F, 0, shareModifier,
                            (kotlin.jvm.functions.Function0) shareAction, composerImpl, 805306368, 6, 507);
                    ComposablesKt.weightedColumnSpacer(8.0F, composerImpl);
                    ButtonVariant variant = ButtonVariant.TEXT;
                    StyledText closeText = new StyledText("Back and close", 0);
                    Modifier closeModifier = SizeKt.fillMaxWidth(modifierBase, 1.0F);
                    // The close button reads its own slot and builds its own SettingsSupplier with
                    // the same argument 16, so the two buttons hold separate action instances.
                    Object closeAction = composerImpl.rememberedValue();
                    if (closeAction == emptyMarker) {
                        closeAction = new SettingsSupplier(16);
                        composerImpl.updateRememberedValue(closeAction);
                    }
                    ComposablesKt.StyledButton(variant, null, closeText, null, false, false, null, 0.0F, 0,
                            closeModifier, (kotlin.jvm.functions.Function0) closeAction, composerImpl, 805306374, 6, 506);
                    // Closes the node opened by startReusableNode; leaving it out would leave the
                    // composer's node nesting unbalanced.
                    composerImpl.endNode();
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 20: {
                BoxScope scope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    // Shows a progress indicator with the fixed literals 25, "Test title" and
                    // "Test extra" instead of string resources.
                    ComposablesKt.ProgressIndicator(25, new StyledText("Test title", 0),
                            new StyledText("Test extra", 0), false, false, null, composerImpl, 6, 56);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 21: {
                MeasureScope scope = (MeasureScope) obj;
                Measurable measurable = (Measurable) obj2;
                androidx.compose.ui.unit.Constraints constraints = (androidx.compose.ui.unit.Constraints) obj3;
                scope.getClass();
                measurable.getClass();
                // Works like case 3, but with null checks, scope.l0 in place of scope.A, no
                // ItemCache, and a PlacementBlock built with 23 instead of 0.
                Placeable placeable = measurable.y(constraints.a);
                int width = placeable.getWidth();
                int height = placeable.getHeight();
                PlacementBlock placementBlock = new PlacementBlock(placeable, 23);
                return scope.l0(width, height, v_2.a, placementBlock);
            }
            case 22: {
                k0_2 target = (k0_2) obj;
                g2.e_2 value = (g2.e_2) obj2;
                LayoutDirection direction = (LayoutDirection) obj3;
                target.getClass();
                direction.getClass();
                return Unit.INSTANCE;
            }
            case 23: {
                BoxScope scope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    // Surface showing the message about an unfinished line or polygon in the
                    // editor during track recording. Case 24 uses the same arguments with the
                    // incomplete shapefile import message.
                    ComposablesKt.configurableSurface(
                            new StyledText(R.string.unfinished_line_polygon_in_editor_track_recording_message,
                                    new StyledText[0], 0L, 252),
                            0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                            ObservableState.padding(Modifier.Companion, 16.0F, 0.0F, 16.0F, 0.0F, 10), composerImpl, 8, 24576, 16382);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 24: {
                BoxScope scope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    ComposablesKt.configurableSurface(
                            new StyledText(R.string.cannot_import_complete_shp_message, new StyledText[0], 0L, 252),
                            0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                            ObservableState.padding(Modifier.Companion, 16.0F, 0.0F, 16.0F, 0.0F, 10), composerImpl, 8, 24576, 16382);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 25: {
                kotlin.jvm.functions.Function0 onDismissRequest = (kotlin.jvm.functions.Function0) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                onDismissRequest.getClass();
                if ((changed & 6) == 0) {
                    // onDismissRequest is compared by instance, so a new lambda object on each
                    // composition counts as changed and makes the dialog body run.
                    changed |= !((ComposerImpl) composer).changedInstance(onDismissRequest) ? 2 : 4;
                }
                boolean shouldRun = (changed & 0x13) != 18;
                int skipFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    // The dialog content is a composable lambda keyed 638654124 with tracking on.
                    // The key must stay the same across compositions so the same lambda object is
                    // reused, with its captured onDismissRequest updated. Only the dismiss
                    // lambda's bits 1 to 3 are forwarded from the mask.
                    DialogsKt.BasicDialogInner(onDismissRequest, null,
                            new StyledText(R.string.warning, new StyledText[0], 0L, 252), null,
                            LayerLimits.layerCountLimit,
                            ComposableLambdaKt.composableLambda(composerImpl, 638654124, true, new DialogLambda(3, onDismissRequest)), false, 0L, 0L,
                            null, composerImpl, changed & 0xe | 0x36200, 970);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 26: {
                XmlStreamReader reader = (XmlStreamReader) obj;
                MapViewport viewport = (MapViewport) obj2;
                String tagName = (String) obj3;
                reader.getClass();
                viewport.getClass();
                tagName.getClass();
                // Element text is read as a float; a comma is accepted as decimal separator, 0 if not parsable.
                Float parsed = null;
                // Tags are matched ignoring case, so "North" and "NORTH" are treated alike. Any
                // other tag reads no text and leaves the viewport untouched.
                if (tagName.equalsIgnoreCase("north")) {
                    String text = reader.readText().toString();
                    if (text != null) {
                        // Blank text is turned into null, so an empty element takes the same path
                        // as unparsable text and yields 0.
                        if (StringsKt.isBlank(text)) {
                            text = null;
                        }
                        if (text != null) {
                            String trimmed = StringsKt.trim(text).toString();
                            if (trimmed != null) {
                                // After the comma swap, the U+FEFF byte-order mark is removed and
                                // the text is parsed. For example, " 12,5 " trims to "12,5",
                                // becomes "12.5" and gives 12.5. "1,234.5" becomes "1.234.5",
                                // which toFloatOrNull rejects, so the field is set to 0.
                                parsed = StringsKt.toFloatOrNull(StringsKt.replace(StringsKt.replace(trimmed, ",", ".", false), "\ufeff", "", false));
                            }
                        }
                    }
                    viewport.left = parsed != null ? parsed.floatValue() : 0.0F;
                } else if (tagName.equalsIgnoreCase("south")) {
                    String text = reader.readText().toString();
                    if (text != null) {
                        if (StringsKt.isBlank(text)) {
                            text = null;
                        }
                        if (text != null) {
                            String trimmed = StringsKt.trim(text).toString();
                            if (trimmed != null) {
                                parsed = StringsKt.toFloatOrNull(StringsKt.replace(StringsKt.replace(trimmed, ",", ".", false), "\ufeff", "", false));
                            }
                        }
                    }
                    viewport.top = parsed != null ? parsed.floatValue() : 0.0F;
                } else if (tagName.equalsIgnoreCase("east")) {
                    String text = reader.readText().toString();
                    if (text != null) {
                        if (StringsKt.isBlank(text)) {
                            text = null;
                        }
                        if (text != null) {
                            String trimmed = StringsKt.trim(text).toString();
                            if (trimmed != null) {
                                parsed = StringsKt.toFloatOrNull(StringsKt.replace(StringsKt.replace(trimmed, ",", ".", false), "\ufeff", "", false));
                            }
                        }
                    }
                    viewport.right = parsed != null ? parsed.floatValue() : 0.0F;
                } else if (tagName.equalsIgnoreCase("west")) {
                    String text = reader.readText().toString();
                    if (text != null) {
                        if (StringsKt.isBlank(text)) {
                            text = null;
                        }
                        if (text != null) {
                            String trimmed = StringsKt.trim(text).toString();
                            if (trimmed != null) {
                                parsed = StringsKt.toFloatOrNull(StringsKt.replace(StringsKt.replace(trimmed, ",", ".", false), "\ufeff", "", false));
                            }
                        }
                    }
                    viewport.bottom = parsed != null ? parsed.floatValue() : 0.0F;
                } else if (tagName.equalsIgnoreCase("rotation")) {
                    String text = reader.readText().toString();
                    if (text != null) {
                        if (StringsKt.isBlank(text)) {
                            text = null;
                        }
                        if (text != null) {
                            String trimmed = StringsKt.trim(text).toString();
                            if (trimmed != null) {
                                parsed = StringsKt.toFloatOrNull(StringsKt.replace(StringsKt.replace(trimmed, ",", ".", false), "\ufeff", "", false));
                            }
                        }
                    }
                    viewport.scale = parsed != null ? parsed.floatValue() : 0.0F;
                }
                return Unit.INSTANCE;
            }
            case 27: {
                XmlStreamReader reader = (XmlStreamReader) obj;
                ChannelPair region = (ChannelPair) obj2;
                String tagName = (String) obj3;
                reader.getClass();
                region.getClass();
                tagName.getClass();
                // Only LatLonAltBox and Lod elements are handled, ignoring case, and other tags
                // are left alone. For LatLonAltBox, reader.forEachChildNamed gets an
                // app.features.DispatchLambda bound to region.primaryQueue with 2. For Lod, it
                // gets one bound to region.secondaryQueue with 1.
                if (tagName.equalsIgnoreCase("LatLonAltBox")) {
                    g2.a_2 primary = region.primaryQueue;
                    reader.forEachChildNamed("LatLonAltBox", new app.features.DispatchLambda(primary, 2));
                } else if (tagName.equalsIgnoreCase("Lod")) {
                    g2.a_2 secondary = region.secondaryQueue;
                    reader.forEachChildNamed("Lod", new app.features.DispatchLambda(secondary, 1));
                }
                return Unit.INSTANCE;
            }
            case 28: {
                PaddingValues scope = (PaddingValues) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if ((changed & 6) == 0) {
                    changed |= !((ComposerImpl) composer).changed(scope) ? 2 : 4;
                }
                boolean shouldRun = (changed & 0x13) != 18;
                int skipFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    // AboutScreen receives only the scope's change bits. For example, a mask of
                    // 0x14 forwards 0x4.
                    AboutScreenKt.AboutScreen(scope, composerImpl, changed & 0xe);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                PaddingValues scope = (PaddingValues) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if ((changed & 6) == 0) {
                    changed |= !((ComposerImpl) composer).changed(scope) ? 2 : 4;
                }
                boolean shouldRun = (changed & 0x13) != 18;
                int skipFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    // versionCode stays 0 when the package lookup throws, so the screen is still
                    // drawn, with 0, instead of failing.
                    int versionCode = 0;
                    try {
                        Context context = AppContext.getApp();
                        versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    } catch (Exception e) {
                        LogCategory category = LogCategory.GENERAL;
                        // 6 is the error log level
                        if (category.minPriority.value <= 6) {
                            ILogger logger = Logger.logger;
                            (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null),
                                    "versionCurrent", e);
                        }
                    }
                    // The mask is built by shifting the caller's bits left by 6, keeping only bits
                    // 7 to 9 with 0x380, and ORing in 6. For example, changed 4 gives 4 << 6 =
                    // 0x100, which the mask keeps, and 0x100 | 6 = 0x106.
                    AboutScreenKt.DataStateContent(versionCode, scope, null, composerImpl, changed << 6 & 0x380 | 6);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
