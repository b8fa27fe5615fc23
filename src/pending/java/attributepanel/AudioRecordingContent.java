/*
 * Draws the audio-recording attribute panel with Jetpack Compose. Mode 0 is the root content set
 * on the ComposeView and wraps a mode-1 instance of the same class in AppTheme. Mode 1 collects
 * the panel's editMode and value StateFlows and picks one of three layouts. It shows an add button
 * when editing with a blank value, a row with the recording's image when a value is set (plus a
 * delete control while editing), and an empty placeholder otherwise. Clicks go back to the panel
 * through cached RecordingStartAction and OpenFileAction objects.
 */
package attributepanel;

import android.graphics.Bitmap;
import app.ui.content.ObservableState;

import androidx.compose.ui.platform.ComposeView;

import com.dradenia.gis.t4gis.R;

import app.colors.ButtonStyle;
import app.contentprovider.CacheFileHelper;
import app.fragment.FragmentUtils;
import app.util5.AppHelper;
import app.reflect2.MathUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.io.File;


import kotlin.Unit;

import theme.AppTheme;
import theme.Colors;

import app.ui7.BitmapImageParams;
import app.ui7.ComposablesKt;
import app.ui7.IconSize;
import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import app.tasks.ModifierHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Alignment.Vertical;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

/**
 * Instances serve as two-argument composable lambdas that take the Composer and an int of change
 * flags; invoke returns Unit on every path.
 */
public final class AudioRecordingContent implements Function2 {

    /**
     * Selects the path in invoke: 0 for the themed wrapper, any other value for the panel body.
     */
    public final int mode;
    public final AudioRecordingPanel panel;
    /**
     * Handed to OpenFileAction together with the recording's File when the image is clicked.
     */
    public final ComposeView composeView;

    public AudioRecordingContent(AudioRecordingPanel audioRecordingPanel, ComposeView composeView, int mode) {
        this.mode = mode;
        this.panel = audioRecordingPanel;
        this.composeView = composeView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The low two bits of the flags equal 2 when the caller reports nothing changed.
                // For example, flags 2 give 2 & 3 = 2, which allows skipping, while flags 0 give 0
                // and force the body to run. The body is skipped only when the composer also
                // reports that it is skipping.
                boolean changed = (intValue & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (changed || !composerImpl.getSkipping()) {
                    // wraps the panel content (mode 1) in the app theme
                    AppTheme.ApplyTheme(false, ComposableLambdaKt.composableLambda(composerImpl, 1691367526, true, new AudioRecordingContent(this.panel, this.composeView, 1)), composerImpl, 48, 1);
                } else {
                    // Nothing changed, so the composer jumps past this group and keeps the UI it
                    // already emitted.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                boolean changed2 = (intValue2 & 3) != 2;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (changed2 || !composerImpl2.getSkipping()) {
                    Modifier.Companion modifier = Modifier.Companion;
                    // The outer container is a Box that fills the full width (fraction 1.0) and
                    // aligns its children to the top start.
                    Modifier modifierC = SizeKt.fillMaxWidth(modifier, 1.0f);
                    MeasurePolicy measurePolicyD = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                    int hashCode = composerImpl2.getCompoundKeyHash();
                    CompositionLocalMap slotTableHandleL = composerImpl2.getCurrentCompositionLocalMap();
                    Modifier modifierC2 = ComposedModifierKt.materializeModifier(composerImpl2, modifierC);
                    kotlin.jvm.functions.Function0 applierFactory = ComposeUiNode.Companion.getConstructor();
                    // On first composition the composer is inserting and must create the layout
                    // node from the factory; on later passes it reuses the existing node.
                    composerImpl2.startReusableNode();
                    if (composerImpl2.getInserting()) {
                        composerImpl2.createNode(applierFactory);
                    } else {
                        composerImpl2.useNode();
                    }
                    kotlin.jvm.functions.Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    // Each node property follows the same pattern: compare with the value
                    // remembered in the slot table, and apply to the node only when inserting or
                    // when it differs. The order (measure policy, locals, key hash, modifier) must
                    // stay the same on every pass, because remembered slots are read by position.
                    if (composerImpl2.getInserting() || !Intrinsics.areEqual(composerImpl2.rememberedValue(), measurePolicyD)) { composerImpl2.updateRememberedValue(measurePolicyD); composerImpl2.apply(measurePolicyD, setMeasurePolicy); }
                    kotlin.jvm.functions.Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    if (composerImpl2.getInserting() || !Intrinsics.areEqual(composerImpl2.rememberedValue(), slotTableHandleL)) { composerImpl2.updateRememberedValue(slotTableHandleL); composerImpl2.apply(slotTableHandleL, setLocalMap); }
                    Integer keyHash = hashCode;
                    kotlin.jvm.functions.Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composerImpl2.getInserting() || !Intrinsics.areEqual(composerImpl2.rememberedValue(), keyHash)) { composerImpl2.updateRememberedValue(keyHash); composerImpl2.apply(keyHash, setKeyHash); }
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    kotlin.jvm.functions.Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    if (composerImpl2.getInserting() || !Intrinsics.areEqual(composerImpl2.rememberedValue(), modifierC2)) { composerImpl2.updateRememberedValue(modifierC2); composerImpl2.apply(modifierC2, setModifier); }
                    // Collecting both flows as State subscribes this composition to them, so any
                    // change to the panel's edit mode or path triggers a recomposition of this
                    // body.
                    State editModeState = SnapshotStateKt.collectAsState(this.panel.editMode, EmptyCoroutineContext.INSTANCE, composerImpl2, 0, 1);
                    State valueState = SnapshotStateKt.collectAsState(this.panel.value, EmptyCoroutineContext.INSTANCE, composerImpl2, 0, 1);
                    ActionItem actionItem = (ActionItem) editModeState.getValue();
                    // The composer returns this sentinel for a slot that was never written; it
                    // marks first composition when the click actions below are cached.
                    Object emptyMarker = Composer.Companion.getEmpty();
                    ActionItem actionItem2 = ActionItem.EDIT;
                    // The labeled block lets the add-button branch jump straight to the outer
                    // Box's endNode, skipping the row and placeholder branches.
                    content: {
                        // while editing without a recording, only the "add audio" button is shown
                        if (actionItem == actionItem2) {
                            String str = (String) valueState.getValue();
                            // Null and whitespace-only paths both count as no recording, so a
                            // value of "  " still shows the add button.
                            if (str == null || StringsKt.isBlank(str)) {
                                ResourceImage addIcon = FragmentUtils.createIndexed(composerImpl2, 1451143392, R.drawable.ic_audio_add, null, 6);
                                Modifier modifierB = ObservableState.padding(modifier, 0.0f, 4.0f, 0.0f, 4.0f, 5);
                                Modifier modifierBackground = ModifierHelpers.background(modifierB, ((Colors) composerImpl2.consume(AppTheme.colorsLocal)).outline, androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape());
                                // The start action is cached in the slot table and rebuilt only on
                                // first composition or when the panel instance changes, so
                                // recompositions pass the same Function0 to clickable.
                                boolean zH = composerImpl2.changedInstance(this.panel);
                                Object objL = composerImpl2.rememberedValue();
                                if (zH || objL == emptyMarker) {
                                    // Mode 0 of RecordingStartAction starts a new recording for
                                    // this panel.
                                    objL = new RecordingStartAction(this.panel, 0);
                                    composerImpl2.updateRememberedValue(objL);
                                }
                                // In the modifier chain, clickable comes after background and
                                // before padding and size, so the tap target covers the same outer
                                // bounds the outline background fills.
                                StatusIconKt.drawAvatarImage(addIcon, null, null, null,
                                        ModifierHelpers.size(ObservableState.padding(ModifierHelpers.clickable(modifierBackground, false, null, (Function0) objL, 15), 24.0f, 24.0f, 24.0f, 24.0f, 0), 24.0f),
                                        composerImpl2, 0, 14);
                                composerImpl2.endReplaceGroup();
                                break content;
                            }
                        }
                        // Any non-blank path means a recording exists, whatever the edit mode, so
                        // it is shown with its image. A blank path outside EDIT only gets the
                        // placeholder in the else branch.
                        if (AppHelper.isNotBlankText((String) valueState.getValue())) {
                            // Each branch uses its own replace-group key, so the composer can tell
                            // the branches apart when the value switches between blank and set.
                            composerImpl2.startReplaceGroup(1452811843);
                            Vertical alignment = Alignment.Companion.getCenterVertically();
                            Modifier modifierC3 = SizeKt.fillMaxWidth(modifier, 1.0f);
                            // The inner Row fills the width, places children from the start and
                            // centres them vertically. It is built with the same create-or-reuse
                            // and compare-then-apply steps as the outer Box.
                            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), alignment, composerImpl2, 48);
                            int hashCode2 = composerImpl2.getCompoundKeyHash();
                            CompositionLocalMap slotTableHandleL2 = composerImpl2.getCurrentCompositionLocalMap();
                            Modifier modifierC4 = ComposedModifierKt.materializeModifier(composerImpl2, modifierC3);
                            composerImpl2.startReusableNode();
                            if (composerImpl2.getInserting()) {
                                composerImpl2.createNode(applierFactory);
                            } else {
                                composerImpl2.useNode();
                            }
                            if (composerImpl2.getInserting() || !Intrinsics.areEqual(composerImpl2.rememberedValue(), rowMeasurePolicy)) { composerImpl2.updateRememberedValue(rowMeasurePolicy); composerImpl2.apply(rowMeasurePolicy, setMeasurePolicy); }
                            if (composerImpl2.getInserting() || !Intrinsics.areEqual(composerImpl2.rememberedValue(), slotTableHandleL2)) { composerImpl2.updateRememberedValue(slotTableHandleL2); composerImpl2.apply(slotTableHandleL2, setLocalMap); }
                            if (composerImpl2.getInserting() || !Intrinsics.areEqual(composerImpl2.rememberedValue(), Integer.valueOf(hashCode2))) { composerImpl2.updateRememberedValue(Integer.valueOf(hashCode2)); composerImpl2.apply(Integer.valueOf(hashCode2), setKeyHash); }
                            if (composerImpl2.getInserting() || !Intrinsics.areEqual(composerImpl2.rememberedValue(), modifierC4)) { composerImpl2.updateRememberedValue(modifierC4); composerImpl2.apply(modifierC4, setModifier); }
                            String str3 = (String) valueState.getValue();
                            // The stored value goes through MathUtils.toPath and is wrapped in a
                            // File, which both the bitmap loader and the open action receive.
                            File file = new File(MathUtils.toPath(str3));
                            ButtonStyle buttonStyle = ButtonStyle.DEFAULT;
                            // getFileBitmap is called during composition, on every pass through
                            // this branch.
                            Bitmap bitmapH = CacheFileHelper.getFileBitmap(file, buttonStyle);
                            BitmapImageParams bitmapImageParams = new BitmapImageParams(bitmapH, null, 6);
                            Modifier modifierB2 = ObservableState.padding(modifier, 0.0f, 4.0f, 0.0f, 4.0f, 5);
                            Modifier modifierBackground2 = ModifierHelpers.background(modifierB2, ((Colors) composerImpl2.consume(AppTheme.colorsLocal)).onBackgroundView, androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape());
                            // The non-short-circuit OR makes both changedInstance checks run on
                            // every pass, so the composer records both values. The open action is
                            // rebuilt if either the view or the File instance differs from the
                            // last pass.
                            boolean zH2 = composerImpl2.changedInstance(this.composeView) | composerImpl2.changedInstance(file);
                            Object objL2 = composerImpl2.rememberedValue();
                            if (zH2 || objL2 == emptyMarker) {
                                objL2 = new OpenFileAction(this.composeView, file, 1);
                                composerImpl2.updateRememberedValue(objL2);
                            }
                            Modifier imageModifier = ModifierHelpers.size(ObservableState.padding(ModifierHelpers.clickable(modifierBackground2, false, null, (Function0) objL2, 15), 24.0f, 24.0f, 24.0f, 24.0f, 0),
                                    24.0f);
                            // Crop scales the bitmap to fill the clickable box and trims the
                            // overflow.
                            StatusIconKt.drawAvatarImage(bitmapImageParams, IconSize.UNSPECIFIED, androidx.compose.ui.layout.ContentScale.Companion.getCrop(), null, imageModifier, composerImpl2, 440, 8);
                            // The delete control appears only while editing. It uses
                            // RecordingStartAction mode 1, which clears the panel value, so the
                            // next pass falls back to the add button.
                            if (((ActionItem) editModeState.getValue()) == actionItem2) {
                                ResourceImage deleteIcon = FragmentUtils.createIndexed(composerImpl2, -1159364771, R.drawable.ic_delete_outline, null, 6);
                                boolean zH3 = composerImpl2.changedInstance(this.panel);
                                Object objL3 = composerImpl2.rememberedValue();
                                if (zH3 || objL3 == emptyMarker) {
                                    objL3 = new RecordingStartAction(this.panel, 1);
                                    composerImpl2.updateRememberedValue(objL3);
                                }
                                ComposablesKt.showDropdownMenu(deleteIcon, null, false, null, (Function0) objL3, composerImpl2, 0, 62);
                                composerImpl2.endReplaceGroup();
                            } else {
                                // An empty group in the non-edit case keeps the group structure
                                // the same shape as in the edit case.
                                composerImpl2.startReplaceGroup(-1159071666);
                                composerImpl2.endReplaceGroup();
                            }
                            // Closes the Row node first, then the replace group opened for this
                            // branch.
                            composerImpl2.endNode();
                            composerImpl2.endReplaceGroup();
                        } else {
                            composerImpl2.startReplaceGroup(1454219801);
                            // Without a recording and outside edit mode, a square of size 48 keeps
                            // space in the panel.
                            ComposablesKt.LayoutContainer(ModifierHelpers.size(modifier, 48.0f), composerImpl2);
                            composerImpl2.endReplaceGroup();
                        }
                    }
                    // Closes the outer Box node opened at the top of the body; every branch
                    // reaches this point, including the labeled break.
                    composerImpl2.endNode();
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
