/*
 * Renders a video attachment row from the mode and filePath flows of an Actions object, with the
 * same overall shape as AudioItemContent. Kind 0 wraps a kind-1 instance in AppTheme, and any
 * other kind draws a full-width box. EDIT mode with a null or blank path shows a video-file icon
 * that starts a picker. A path accepted by AppHelper.isValidPath shows a row holding a 72 dp
 * thumbnail with a play icon over it and, in EDIT mode, a delete button. Anything else leaves a 48
 * dp placeholder.
 */
package attributepanel;


import kotlin.text.StringsKt;
import app.ui2.ActivityLauncher;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import androidx.compose.ui.platform.ComposeView;

import app.reflect2.MathUtils;
import app.paths.PathUtils;
import app.tasks.ModifierHelpers;
import app.tasks.TaskDispatcher;
import app.tasks.VideoItemPick;

import com.dradenia.gis.t4gis.R;

import composables.ComposableLambdas;
import composables.SlotTableHandle;

import composition.ComposeState;
import composition.Composers;
import composition.EmptyMarker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import hashing.MessageBuilder;

import java.io.File;

import app.media.AppUtils;

import layout.BoxLayout;
import layout.ColorDefaults;
import layout.CompositionLocalProvider;
import layout.CompositionLocalValue;
import layout.LocalTheme;

import measure.MeasurePolicyDefaults;

import app.ui7.MenuItemBase;

import modifier.AlignmentKeys;
import modifier.BoxAlignment;
import modifier.EmptyModifier;
import modifier.SemanticsRegistry;
import modifier.VerticalAlignment;

import node.ComposerDefaults;
import node.NodeDefaults;
import node.NodeUpdate;

import app.util5.AppHelper;

import app.backup.BackupPickerLambda;

import app.colors.ButtonStyle;


import theme.AppTheme;
import theme.Colors;

import app.contentprovider.CacheFileHelper;

import app.request.VoidValue;

import app.ui7.BitmapImageParams;
import app.ui7.ComposablesKt;
import app.ui7.IconSize;
import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Modifier;
import app.ui.content.ObservableState;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.node.ComposeUiNode;

/**
 * A composable function of (composer, change flags) whose body is chosen by kind. Both bodies
 * return VoidValue.INSTANCE.
 */
public final class VideoItemContent implements Function2 {
    /**
     * 0 runs the themed wrapper. Any other value, such as the 1 the wrapper passes, runs the
     * content.
     */
    public final int kind;
    /**
     * Provides the mode and filePath flows and is captured by the picker callback and by the
     * delete handler.
     */
    public final Actions actions;
    /**
     * Forwarded to OpenFileAction, which takes from it the Context used to open the file.
     */
    public final ComposeView view;

    public VideoItemContent(Actions actions, ComposeView composeView, int n) {
        this.kind = n;
        this.actions = actions;
        this.view = composeView;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        VoidValue voidValue = VoidValue.INSTANCE;
        ComposeView view = this.view;
        Actions actions = this.actions;
        switch (kind) {
            case 0: {
                Composer composerParam = (Composer) object;
                int n = (Integer) object2;
                ComposerImpl composer = (ComposerImpl) composerParam;
                // The low two bits of the flags equal 2 when the argument is unchanged, and with a
                // skipping composer the prior output is kept. For example, n = 2 may skip, while n
                // = 0 always composes.
                if ((n & 3) != 2 || !composer.getSkipping()) {
                    // Registers a kind-1 instance as a composable lambda under a fixed key so its
                    // content composes inside AppTheme.
                    AppTheme.ApplyTheme(false, ComposableLambdas.composableLambda(-2077256538, new VideoItemContent(actions, view, 1), composer), composer, 48, 1);
                } else {
                    composer.skipToGroupEnd();
                }
                return voidValue;
            }
            default:
                Composer composerParam = (Composer) object;
                int n = (Integer) object2;
                ComposerImpl composer = (ComposerImpl) composerParam;
                if ((n & 3) != 2 || !composer.getSkipping()) {
                    Modifier.Companion modifier = Modifier.Companion;
                    Modifier boxWidthElement4 = androidx.compose.foundation.layout.SizeKt.fillMaxWidth(modifier, 1.0f);
                    MeasurePolicy boxPolicy = BoxLayout.measurePolicy(AlignmentKeys.start, false);
                    int boxHash = composer.getCompoundKeyHash();
                    androidx.compose.runtime.CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, boxWidthElement4);
                    ComposeUiNode.Companion.getClass();
                    // Outer full-width box node: created on first insertion and reused from its
                    // slot otherwise. It is closed by the final endNode of this branch.
                    composer.startNode();
                    if (composer.getInserting()) {
                        composer.createNode(ComposeUiNode.Companion.getConstructor());
                    } else {
                        composer.useNode();
                    }
                    // Every node property is sent only when inserting or when it differs from the
                    // remembered value. An unchanged policy, locals map, hash or modifier
                    // therefore costs no update.
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxPolicy)) { composer.updateRememberedValue(boxPolicy); composer.apply(boxPolicy, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), locals)) { composer.updateRememberedValue(locals); composer.apply(locals, androidx.compose.ui.node.ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    Integer hashInteger = boxHash;
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hashInteger)) { composer.updateRememberedValue(hashInteger); composer.apply(hashInteger, androidx.compose.ui.node.ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    NodeUpdate hashUpdate = ComposerDefaults.hashUpdate;
                    ComposeFactory.applyHash(composer, hashUpdate);
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), materialized)) { composer.updateRememberedValue(materialized); composer.apply(materialized, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }

                    // Reading these States during composition subscribes the body, so a change in
                    // mode or path recomposes it and redoes the branch choice.
                    androidx.compose.runtime.State snapshotState4 = SnapshotStateKt.collectAsState(actions.mode, EmptyCoroutineContext.INSTANCE, composer, 0, 1);
                    androidx.compose.runtime.State snapshotState3 = SnapshotStateKt.collectAsState(actions.filePath, EmptyCoroutineContext.INSTANCE, composer, 0, 1);
                    ActionItem modAction = (ActionItem) snapshotState4.getValue();
                    // Empty-slot marker. Each remember block below rebuilds its object when the
                    // slot still holds it.
                    Object emptyMarker5 = Composer.Companion.getEmpty();
                    ActionItem action3 = ActionItem.EDIT;
                    // Labelled so the picker branch can break past the others. For example, EDIT
                    // with an empty path takes the picker. EDIT with a non-blank path, or any
                    // non-EDIT mode, goes to the isValidPath test.
                    l_1:{
                        if (modAction == action3) {
                            String txt = (String) snapshotState3.getValue();
                            if (txt == null || StringsKt.isBlank(txt)) {
                                // Each branch uses a distinct replace-group key, so a branch
                                // switch replaces the slots of the previous branch rather than
                                // reusing them.
                                composer.startReplaceGroup(-1908502860);
                                MultiResultContract mrc = new MultiResultContract(3);
                                // Rebuilds the VideoItemPick callback only when actions changed or
                                // nothing is stored yet.
                                boolean modified = composer.changed(actions);
                                Object rememberedObj = composer.rememberedValue();
                                if (modified || rememberedObj == emptyMarker5) {
                                    rememberedObj = new VideoItemPick(actions, 29);
                                    composer.updateRememberedValue(rememberedObj);
                                }
                                // AppUtils.rememberLauncher builds the launcher from a
                                // MultiResultContract and the remembered Function1. The icon's
                                // click handler below is bound to it through BackupPickerLambda.
                                ActivityLauncher launcher = AppUtils.rememberLauncher(mrc, (Function1) rememberedObj, composer, 8);
                                ResourceImage icon = new ResourceImage(R.drawable.ic_video_file, null, 6);
                                Modifier hSpacing = ObservableState.padding(modifier, 0.0f, 4.0f, 0.0f, 4.0f, 5);
                                // The background colour is read from the Colors in
                                // AppTheme.colorsLocal.
                                Modifier l3 = ModifierHelpers.background(((Colors) composer.consume(AppTheme.colorsLocal)).iconBackground, hSpacing);
                                // Keyed on the launcher, so a new launcher instance gets a new
                                // click handler.
                                boolean modified2 = composer.changed(launcher);
                                Object runnableObj = composer.rememberedValue();
                                if (modified2 || runnableObj == emptyMarker5) {
                                    runnableObj = new BackupPickerLambda(launcher, 3);
                                    composer.updateRememberedValue(runnableObj);
                                }
                                Modifier l4 = ModifierHelpers.size(ObservableState.padding(ModifierHelpers.clickable(l3, false, null, (Function0) runnableObj, 15), 24.0f, 24.0f, 24.0f, 24.0f, 0), 24.0f);
                                StatusIconKt.drawAvatarImage(icon, null, null, null, l4, composer, 0, 14);
                                composer.endReplaceGroup();
                                // Skips the thumbnail and placeholder branches for this pass.
                                break l_1;
                            }
                        }
                        if (AppHelper.isValidPath((String) snapshotState3.getValue())) {
                            composer.startReplaceGroup(-1907325790);
                            VerticalAlignment rowAlign = AlignmentKeys.vertical;
                            Modifier rowWidth = androidx.compose.foundation.layout.SizeKt.fillMaxWidth(modifier, 1.0f);
                            // The row fills the width, arranged by LocalTheme.arrangement and
                            // vertically aligned. It holds the thumbnail box and, in EDIT mode,
                            // the delete button.
                            CompositionLocalValue cl9 = CompositionLocalProvider.rowMeasurePolicy(LocalTheme.arrangement, rowAlign, composer, 48);
                            int rowHash = composer.getCompoundKeyHash();
                            androidx.compose.runtime.CompositionLocalMap t3 = composer.getCurrentCompositionLocalMap();
                            Modifier l5 = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, rowWidth);
                            composer.startNode();
                            if (composer.getInserting()) {
                                composer.createNode(ComposeUiNode.Companion.getConstructor());
                            } else {
                                composer.useNode();
                            }
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), cl9)) { composer.updateRememberedValue(cl9); composer.apply(cl9, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy()); }
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), t3)) { composer.updateRememberedValue(t3); composer.apply(t3, androidx.compose.ui.node.ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                            // Key-hash step for the row node, done by MessageBuilder.setHash with
                            // hashUpdate.
                            MessageBuilder.setHash(rowHash, composer, ComposerDefaults.setCompoundHash, composer, hashUpdate);
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), l5)) { composer.updateRememberedValue(l5); composer.apply(l5, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }

                            String pathText = (String) snapshotState3.getValue();
                            // Throws NullPointerException if the state now holds null.
                            // PathUtils.toFilePath turns the stored value into the File's path.
                            pathText.getClass();
                            String path = PathUtils.toFilePath(pathText);
                            File file = new File(path);
                            // The retriever is created and pointed at the file during composition,
                            // each time this group recomposes. setDataSource throws
                            // IllegalArgumentException for a path it cannot open.
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(file.getAbsolutePath());
                            BoxAlignment center = AlignmentKeys.center;
                            Modifier vSpacing = ObservableState.padding(modifier, 0.0f, 4.0f, 0.0f, 4.0f, 5);
                            // The inner box centres its children and carries the vertical padding.
                            // The thumbnail and the play icon are both drawn inside it, the icon
                            // second.
                            MeasurePolicy box2 = BoxLayout.measurePolicy(center, false);
                            int boxHash2 = composer.getCompoundKeyHash();
                            androidx.compose.runtime.CompositionLocalMap s2 = composer.getCurrentCompositionLocalMap();
                            Modifier l6 = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, vSpacing);
                            composer.startNode();
                            if (composer.getInserting()) {
                                composer.createNode(ComposeUiNode.Companion.getConstructor());
                            } else {
                                composer.useNode();
                            }
                            // Same changed-only property updates as the outer box, applied to the
                            // inner box node.
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), box2)) { composer.updateRememberedValue(box2); composer.apply(box2, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy()); }
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), s2)) { composer.updateRememberedValue(s2); composer.apply(s2, androidx.compose.ui.node.ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                            MessageBuilder.setHash(boxHash2, composer, ComposerDefaults.setCompoundHash, composer, hashUpdate);
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), l6)) { composer.updateRememberedValue(l6); composer.apply(l6, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }

                            // Use the first video frame, or a generic thumbnail when none can be read
                            Bitmap bitmap = retriever.getFrameAtTime(0L, 3);
                            // getFrameAtTime returns null when no frame can be retrieved. The
                            // bitmap then comes from CacheFileHelper.loadBitmap with the default
                            // style.
                            if (bitmap == null) {
                                ButtonStyle style = ButtonStyle.DEFAULT;
                                style.getClass();
                                bitmap = CacheFileHelper.loadBitmap(file, style);
                            }
                            BitmapImageParams img = new BitmapImageParams(bitmap, null, 6);
                            // The thumbnail has a fixed 72 dp size, larger than the 48 dp
                            // placeholder.
                            Modifier size = ModifierHelpers.size(modifier, 72.0f);
                            // The | operator runs both changed() calls every time so the slot
                            // reads stay aligned. The handler is rebuilt when the view or the file
                            // differs.
                            boolean modified3 = composer.changed(view) | composer.changed(file);
                            Object clickable = composer.rememberedValue();
                            if (modified3 || clickable == emptyMarker5) {
                                // Kind 3 matches no listed case, so OpenFileAction runs its
                                // default branch, which opens the file like every other kind.
                                clickable = new OpenFileAction(view, file, 3);
                                composer.updateRememberedValue(clickable);
                            }
                            Modifier clickable2 = ModifierHelpers.clickable(size, false, null, (Function0) clickable, 15);
                            // The frame is cropped to fill the clickable area.
                            StatusIconKt.drawAvatarImage(img, IconSize.UNSPECIFIED, androidx.compose.ui.layout.ContentScale.Companion.getCrop(), null, clickable2, composer, 440, 8);
                            ColorSchemeContent schemeContent = ColorSchemeContent.overlay;
                            // The play icon is built with ColorSchemeContent.overlay and drawn
                            // after the thumbnail in the same box, with no modifier of its own.
                            StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_play, schemeContent, 4), null, null, null, null, composer, 0, 30);

                            // Closes the inner box before the delete button, so the button becomes
                            // the row's next child rather than part of the thumbnail box.
                            composer.endNode();
                            // The delete button appears only in EDIT mode, read from the same
                            // State as modAction.
                            if ((ActionItem) snapshotState4.getValue() == action3) {
                                ResourceImage deleteIcon = MenuItemBase.rememberIcon(composer, 96204285, R.drawable.ic_delete_outline, null, 6);
                                boolean modified4 = composer.changed(actions);
                                Object onClick = composer.rememberedValue();
                                if (modified4 || onClick == emptyMarker5) {
                                    // Rebuilt only when actions changes; showDropdownMenu receives
                                    // it as its Function0 argument.
                                    onClick = new TaskDispatcher(actions, 29);
                                    composer.updateRememberedValue(onClick);
                                }
                                ComposablesKt.showDropdownMenu(deleteIcon, null, false, null, (Function0) onClick, composer, 0, 62);
                                composer.endReplaceGroup();
                            } else {
                                // An empty group under its own key keeps a group at this position
                                // in both outcomes.
                                composer.startReplaceGroup(96497390);
                                composer.endReplaceGroup();
                            }
                            // Closes the row node; the endReplaceGroup after it ends the
                            // valid-path branch.
                            composer.endNode();
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-1905301831);
                            // Fallback when AppHelper.isValidPath rejects the path: a 48 dp
                            // LayoutContainer keeps the space.
                            Modifier s3 = ModifierHelpers.size(modifier, 48.0f);
                            ComposablesKt.LayoutContainer(s3, composer);
                            composer.endReplaceGroup();
                        }
                    }
                    // Closes the outer box, pairing with the startNode before the branches.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return voidValue;
        }

    }
}
