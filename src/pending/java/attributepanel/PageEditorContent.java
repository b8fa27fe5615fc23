/*
 * Renders one attribute field of a page editor as Compose content. Variant 0 wraps the field in
 * the app theme by nesting a variant-1 instance as a composable lambda, and variant 1 builds the
 * actual layout. That layout is a full-size box whose content depends on two flows of the
 * DensityFormat, its mode and its value, which are collected as Compose state. A blank value in
 * edit mode shows a brush button, a non-blank value shows a 72 dp image preview of the file at
 * that path (with a delete button in edit mode), and any other case shows a 48 dp placeholder.
 * Callbacks, an activity launcher and a saved string are cached in the composer's slot table and
 * rebuilt only when their inputs change.
 */
package attributepanel;


import kotlin.text.StringsKt;
import app.media.AppUtils;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.SettingsSupplier;

import composition.ComposableLambdas;
import composition.SlotTableHandle;

import app.request.VoidValue;

import app.dispatch.DispatchLambda;

import app.tasks.ActionInvoker;
import app.tasks.ModifierHelpers;
import app.tasks.SwitchLambda2;
import app.tasks.TaskDispatcher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import helpers.MessageBuilder;

import app.ui2.ActivityLauncher;

import layout.BoxLayout;
import layout.ColorDefaults;
import layout.LocalTheme;
import layout.RowLayout;
import layout.RowPolicy;

import measure.ScaleModes;

import node.ApplierFactory;
import node.NodeFactories;
import node.NodeScope;
import node.NodeUpdater;
import node.ObserverTarget;

import app.reflect2.MathUtils;

import resources.IconPainters;


import saveable.SaveableHelper;


import theme.AppTheme;
import theme.Colors;

import app.kml2.Alignment;
import app.kml2.AlignmentKeys;
import app.kml2.SemanticsRegistry;
import app.kml2.VerticalAlignment;

import app.util5.AppHelper;

import app.ui7.ComposablesKt;
import app.ui7.IconSize;
import app.ui7.LocalUri;
import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;

import java.io.File;
import java.util.Objects;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import app.ui.content.ObservableState;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.node.ComposeUiNode;

/**
 * Composable body taking the composer and its changed flags; variant picks which body runs, and
 * any value other than 0 runs the layout body.
 */
public final class PageEditorContent implements Function2 {

    /**
     * 0 selects the theme wrapper; every other value falls to the default branch that lays out the
     * field.
     */
    public final int variant;
    /**
     * Source of the mode and value flows, and the receiver passed to every click, launch and
     * effect callback built below.
     */
    public final DensityFormat densityFormat;

    public PageEditorContent(DensityFormat densityFormatVar, int i) {
        this.variant = i;
        this.densityFormat = densityFormatVar;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        VoidValue voidValue = VoidValue.INSTANCE;
        DensityFormat densityFormatVar = this.densityFormat;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Composition is skipped only when the low two bits of the changed flags equal 2
                // (no parameter changed) and the composer reports that skipping is allowed; in
                // every other case the themed body is composed.
                if ((intValue & 3) != 2 || !composerImpl.getSkipping()) {
                    // The nested instance shares this densityFormat, so the themed wrapper always
                    // renders the same data; the fixed integer is the key composableLambda uses to
                    // identify that lambda's group.
                    AppTheme.ApplyTheme(false, ComposableLambdas.composableLambda(542412486, new PageEditorContent(densityFormatVar, 1), composerImpl), composerImpl, 48, 1);
                } else {
                    composerImpl.skipCurrentGroup();
                }
                return voidValue;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if ((intValue2 & 3) != 2 || !composerImpl2.getSkipping()) {
                    ResultContract resultContract = new ResultContract(0);
                    boolean zChanged = composerImpl2.changedInstance(densityFormatVar);
                    Object objRememberedValue = composerImpl2.rememberedValue();
                    Object emptyMarker = Composer.Companion.getEmpty();
                    // The launcher callback is created once and reused from the slot table until
                    // densityFormat becomes a different instance, so the activity launcher gets a
                    // stable callback across recompositions.
                    if (zChanged || objRememberedValue == emptyMarker) {
                        objRememberedValue = new ActionInvoker(densityFormatVar, 27);
                        composerImpl2.updateRememberedValue(objRememberedValue);
                    }
                    ActivityLauncher activityLauncherRememberActivityLauncher = AppUtils.rememberActivityLauncher(resultContract, (Function1) objRememberedValue, composerImpl2, 0);
                    Object[] objArr = new Object[0];
                    Object objRememberedValue2 = composerImpl2.rememberedValue();
                    // The supplier object is created only on first composition. With an empty key
                    // array, no input change makes rememberSaved produce a fresh string.
                    if (objRememberedValue2 == emptyMarker) {
                        objRememberedValue2 = new SettingsSupplier(10);
                        composerImpl2.updateRememberedValue(objRememberedValue2);
                    }
                    String str = (String) SaveableHelper.rememberSaved(objArr, (Function0) objRememberedValue2, composerImpl2, 48);
                    Modifier layoutModifierSizeFraction = androidx.compose.foundation.layout.SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
                    MeasurePolicy measurePolicyMeasurePolicy = BoxLayout.measurePolicy(AlignmentKeys.topStart, false);
                    int iHashCode = composerImpl2.getCompoundKeyHash();
                    androidx.compose.runtime.CompositionLocalMap slotTableHandleCurrentCompositionLocalMap = composerImpl2.getCurrentCompositionLocalMap();
                    Modifier layoutModifierApplyModifier = androidx.compose.ui.ComposedModifierKt.materializeModifier(composerImpl2, layoutModifierSizeFraction);
                    ComposeUiNode.Companion.getClass();
                    Function0 applierFactory = ComposeUiNode.Companion.getConstructor();
                    // Reuses the existing layout node on recomposition and creates one only while
                    // inserting; the property updates that follow must run between this call and
                    // the matching endNode after the page content.
                    composerImpl2.startReusableNode();
                    if (composerImpl2.getInserting()) {
                        composerImpl2.createNode(applierFactory);
                    } else {
                        composerImpl2.useNode();
                    }
                    Function2 nodeUpdater = ComposeUiNode.Companion.getSetMeasurePolicy();
                    // Each node property is pushed to the node only while inserting or when it
                    // differs from the remembered copy, so an unchanged measure policy, locals
                    // map, key hash or modifier causes no node update.
                    if (composerImpl2.getInserting() || !Intrinsics.areEqual(composerImpl2.rememberedValue(), measurePolicyMeasurePolicy)) { composerImpl2.updateRememberedValue(measurePolicyMeasurePolicy); composerImpl2.apply(measurePolicyMeasurePolicy, nodeUpdater); }
                    Function2 nodeUpdater2 = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    if (composerImpl2.getInserting() || !Intrinsics.areEqual(composerImpl2.rememberedValue(), slotTableHandleCurrentCompositionLocalMap)) { composerImpl2.updateRememberedValue(slotTableHandleCurrentCompositionLocalMap); composerImpl2.apply(slotTableHandleCurrentCompositionLocalMap, nodeUpdater2); }
                    Integer numValueOf = iHashCode;
                    Function2 nodeUpdater3 = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composerImpl2.getInserting() || !Intrinsics.areEqual(composerImpl2.rememberedValue(), numValueOf)) { composerImpl2.updateRememberedValue(numValueOf); composerImpl2.apply(numValueOf, nodeUpdater3); }
                    ObserverTarget observerTarget = NodeScope.applyKeyHash;
                    ComposeFactory.apply(composerImpl2, observerTarget);
                    Function2 nodeUpdater4 = ComposeUiNode.Companion.getSetModifier();
                    if (composerImpl2.getInserting() || !Intrinsics.areEqual(composerImpl2.rememberedValue(), layoutModifierApplyModifier)) { composerImpl2.updateRememberedValue(layoutModifierApplyModifier); composerImpl2.apply(layoutModifierApplyModifier, nodeUpdater4); }
                    // Both flows are collected inside the composition with an empty coroutine
                    // context; reading their values below makes this body recompose whenever the
                    // mode or the value changes.
                    final State composeStateB = SnapshotStateKt.collectAsState(densityFormatVar.modeState, EmptyCoroutineContext.INSTANCE, composerImpl2, 0, 1);
                    final State composeStateB2 = SnapshotStateKt.collectAsState(densityFormatVar.valueState, EmptyCoroutineContext.INSTANCE, composerImpl2, 0, 1);
                    pageContent:
                    {
                        // Branch choice: EDIT with a null or blank value gives the brush button;
                        // any non-blank value gives the preview, with delete only in EDIT; a blank
                        // value outside EDIT gives the placeholder. Example: mode EDIT with value
                        // "  " gives the brush, while another mode with value "a.png" gives a
                        // preview without delete.
                        if (((ActionItem) composeStateB.getValue()) == ActionItem.EDIT) {
                            String str2 = (String) composeStateB2.getValue();
                            // Edit mode without a value: show only the brush button
                            if (str2 == null || StringsKt.isBlank(str2)) {
                                final ResourceImage btnIconByStatusChange = IconPainters.createIndexed(composerImpl2, 959402106, R.drawable.ic_brush, null, 6);
                                Modifier layoutModifierBackground = ModifierHelpers.background(ObservableState.padding(Modifier.Companion, 0.0f, 4.0f, 0.0f, 4.0f, 5), ((Colors) composerImpl2.consume(AppTheme.colorsLocal)).outline, androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape());
                                // The brush click lambda captures both densityFormat and the saved
                                // string, so it is rebuilt when either changes; the string is
                                // compared by equality, the format by instance.
                                boolean z = composerImpl2.changedInstance(densityFormatVar) | composerImpl2.changed(str);
                                Object objRememberedValue3 = composerImpl2.rememberedValue();
                                if (z || objRememberedValue3 == emptyMarker) {
                                    objRememberedValue3 = new SwitchLambda2(20, densityFormatVar, str);
                                    composerImpl2.updateRememberedValue(objRememberedValue3);
                                }
                                // Modifier order is vertical padding, outline-coloured rectangle
                                // background, click handling, then 24 dp padding on every side, so
                                // the clickable area covers that padding and not just the 24-sized
                                // icon.
                                Modifier layoutModifierM2 = ObservableState.padding(ModifierHelpers.clickable(layoutModifierBackground, false, null, (Function0) objRememberedValue3, 15), 24.0f, 24.0f, 24.0f, 24.0f, 0);
                                ComposerImpl composerImpl3 = (ComposerImpl) composer2;
                                StatusIconKt.drawAvatarImage(btnIconByStatusChange, null, null, null, ColorDefaults.size(layoutModifierM2, 24.0f), composerImpl3, 0, 14);
                                composerImpl3.endReplaceGroup();
                                // Leaving the labeled block skips both the preview and the
                                // placeholder checks and goes straight to closing the box node.
                                break pageContent;
                            }
                        }
                        // A stored value is shown as an image preview, with a delete button in edit mode
                        if (AppHelper.isNotBlankText((String) composeStateB2.getValue())) {
                            ComposerImpl composerImpl4 = (ComposerImpl) composer2;
                            composerImpl4.startReplaceGroup(960294472);
                            VerticalAlignment verticalAlignment = AlignmentKeys.centerVertically;
                            Modifier layoutModifierSizeFraction2 = androidx.compose.foundation.layout.SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
                            RowPolicy rowPolicy = RowLayout.measurePolicy(LocalTheme.DEFAULT, verticalAlignment, composerImpl4, 48);
                            int iHashCode2 = composerImpl4.getCompoundKeyHash();
                            androidx.compose.runtime.CompositionLocalMap slotTableHandleCurrentCompositionLocalMap2 = composerImpl4.getCurrentCompositionLocalMap();
                            Modifier layoutModifierApplyModifier2 = androidx.compose.ui.ComposedModifierKt.materializeModifier(composerImpl4, layoutModifierSizeFraction2);
                            composerImpl4.startReusableNode();
                            if (composerImpl4.getInserting()) {
                                composerImpl4.createNode(applierFactory);
                            } else {
                                composerImpl4.useNode();
                            }
                            if (composerImpl4.getInserting() || !Intrinsics.areEqual(composerImpl4.rememberedValue(), rowPolicy)) { composerImpl4.updateRememberedValue(rowPolicy); composerImpl4.apply(rowPolicy, nodeUpdater); }
                            if (composerImpl4.getInserting() || !Intrinsics.areEqual(composerImpl4.rememberedValue(), slotTableHandleCurrentCompositionLocalMap2)) { composerImpl4.updateRememberedValue(slotTableHandleCurrentCompositionLocalMap2); composerImpl4.apply(slotTableHandleCurrentCompositionLocalMap2, nodeUpdater2); }
                            MessageBuilder.updateKeyHash(iHashCode2, composerImpl4, nodeUpdater3, composerImpl4, observerTarget);
                            if (composerImpl4.getInserting() || !Intrinsics.areEqual(composerImpl4.rememberedValue(), layoutModifierApplyModifier2)) { composerImpl4.updateRememberedValue(layoutModifierApplyModifier2); composerImpl4.apply(layoutModifierApplyModifier2, nodeUpdater4); }
                            // The value is read again from state rather than reused from the check
                            // above; it is normalised as a path and turned into an absolute path
                            // for the image source.
                            String strNormalizePath = MathUtils.normalizePath((String) composeStateB2.getValue());
                            final File file = new File(strNormalizePath);
                            final LocalUri localUri = new LocalUri(Objects.requireNonNull(file.getAbsolutePath()));
                            Modifier layoutModifierM3 = ModifierHelpers.size(ObservableState.padding(Modifier.Companion, 0.0f, 4.0f, 0.0f, 4.0f, 5), 72.0f);
                            // The preview click lambda is keyed on densityFormat and the File; a
                            // new File is constructed on each recomposition of this branch, and
                            // changedInstance compares by instance, so the lambda is recreated
                            // each time.
                            boolean z2 = composerImpl4.changedInstance(densityFormatVar) | composerImpl4.changedInstance(file);
                            Object objRememberedValue4 = composerImpl4.rememberedValue();
                            if (z2 || objRememberedValue4 == emptyMarker) {
                                objRememberedValue4 = new SwitchLambda2(21, densityFormatVar, file);
                                composerImpl4.updateRememberedValue(objRememberedValue4);
                            }
                            Modifier layoutModifierClickable = ModifierHelpers.clickable(layoutModifierM3, false, null, (Function0) objRememberedValue4, 15);
                            // The 72 dp clickable modifier is attached to the image itself, so
                            // tapping the preview runs the file-bound callback.
                            StatusIconKt.drawAvatarImage(localUri, IconSize.UNSPECIFIED, ScaleModes.DEFAULT, null, layoutModifierClickable, composerImpl4, 440, 8);
                            // Outside EDIT an empty group with its own key is composed instead of
                            // the delete button, keeping the slot table structure distinct between
                            // the two mode states.
                            if (((ActionItem) composeStateB.getValue()) == ActionItem.EDIT) {
                                final ResourceImage btnIconByStatusChange2 = IconPainters.createIndexed(composerImpl2, -425159267, R.drawable.ic_delete_outline, null, 6);
                                boolean zChanged2 = composerImpl2.changedInstance(densityFormatVar);
                                Object objRememberedValue5 = composerImpl2.rememberedValue();
                                if (zChanged2 || objRememberedValue5 == emptyMarker) {
                                    final DensityFormat densityFormatVar2 = densityFormatVar;
                                    // The delete callback depends only on densityFormat, not on
                                    // the file, so it survives value changes as long as the same
                                    // format instance is passed.
                                    objRememberedValue5 = new TaskDispatcher(densityFormatVar2, 27);
                                    composerImpl2.updateRememberedValue(objRememberedValue5);
                                }
                                ComposablesKt.showDropdownMenu(btnIconByStatusChange2, null, false, null, (Function0) objRememberedValue5, composerImpl4, 0, 62);
                                composerImpl4.endReplaceGroup();
                            } else {
                                composerImpl4.startReplaceGroup(-424866162);
                                composerImpl4.endReplaceGroup();
                            }
                            // Closes the row node opened for the preview before its surrounding
                            // replace group ends.
                            composerImpl4.endNode();
                            composerImpl4.endReplaceGroup();
                        } else {
                            composerImpl2.startReplaceGroup(962251161);
                            // Keeps 48 dp of space in the box when there is no value to preview.
                            ComposablesKt.LayoutContainer(ColorDefaults.size(Alignment.DEFAULT, 48.0f), composerImpl2);
                            composerImpl2.endReplaceGroup();
                        }
                    }
                    // Closes the full-size box node started before mode and value were read; every
                    // branch above must have finished its own groups and nodes before this.
                    composerImpl2.endNode();
                    ComposerImpl composerImpl5 = (ComposerImpl) composer2;
                    // This callback depends on densityFormat, the saved string and the activity
                    // launcher, and is rebuilt when any of the three changes.
                    boolean zChanged3 = composerImpl2.changedInstance(densityFormatVar) | composerImpl5.changed(str) | composerImpl5.changedInstance(activityLauncherRememberActivityLauncher);
                    Object objRememberedValue6 = composerImpl2.rememberedValue();
                    if (zChanged3 || objRememberedValue6 == emptyMarker) {
                        objRememberedValue6 = new DispatchLambda(densityFormatVar, str, activityLauncherRememberActivityLauncher, 16);
                        composerImpl2.updateRememberedValue(objRememberedValue6);
                    }
                    // Emitted after the box and outside every branch, so it is present whatever
                    // the mode or value; the unit value is passed as its first argument.
                    ComposeFactory.emit(voidValue, (Function1) objRememberedValue6, composerImpl5);
                } else {
                    // Nothing changed and skipping is allowed, so the composer keeps this group's
                    // previous output without running the layout.
                    composerImpl2.skipCurrentGroup();
                }
                return voidValue;
        }
    }
}
