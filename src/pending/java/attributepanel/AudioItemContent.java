/*
 * Renders an attachment row from the mode and filePath flows of an Actions object. A kind-0
 * instance only wraps a kind-1 instance in AppTheme, and any other kind draws a full-width box
 * whose content depends on the current mode and path. EDIT mode with a null or blank path shows an
 * audio-file icon that starts a picker through an activity launcher. A path accepted by
 * AppHelper.isValidPath shows a clickable thumbnail that opens the file through OpenFileAction,
 * plus a delete button in EDIT mode. Anything else leaves a 48 dp placeholder.
 */
package attributepanel;


import kotlin.text.StringsKt;
import app.ui2.ActivityLauncher;

import android.graphics.Bitmap;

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

/**
 * Works as a two-argument composable function taking the composer and its change flags. Both
 * bodies return VoidValue.INSTANCE.
 */
public final class AudioItemContent implements Function2 {
    /**
     * 0 selects the themed wrapper. Every other value, including the 1 the wrapper passes, selects
     * the content body.
     */
    public final int kind;
    /**
     * Source of the mode and filePath flows. It is also captured by the picker result callback and
     * by the delete handler.
     */
    public final Actions actions;
    /**
     * Passed unchanged to the kind-1 instance, which hands it to OpenFileAction so a click can
     * take its Context.
     */
    public final ComposeView view;

    public AudioItemContent(Actions actions, ComposeView composeView, int n) {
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
                // The low two bits of the change flags equal 2 when no argument changed, and only
                // then, if the composer may skip, is the previous output reused. For example, n =
                // 6 gives 6 & 3 = 2 and may skip, while n = 1 gives 1 and always composes.
                if ((n & 3) != 2 || !composer.getSkipping()) {
                    // The content is a new kind-1 instance with the same actions and view,
                    // registered as a composable lambda under a fixed key so it composes inside
                    // AppTheme.
                    AppTheme.ApplyTheme(false, ComposableLambdas.composableLambda(445711462, new AudioItemContent(actions, view, 1), composer), composer, 48, 1);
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
                    EmptyModifier modifier = EmptyModifier.INSTANCE;
                    Modifier boxWidthElement4 = androidx.compose.foundation.layout.SizeKt.fillMaxWidth(modifier, 1.0f);
                    MeasurePolicy boxPolicy = BoxLayout.measurePolicy(AlignmentKeys.start, false);
                    int hash = composer.getCompoundKeyHash();

                    androidx.compose.runtime.CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, boxWidthElement4);
                    NodeDefaults.companion.getClass();
                    // Emits the box's layout node: it is created when the composer is inserting,
                    // otherwise the node already in this slot is reused. The matching endNode is
                    // the last step of this branch.
                    composer.startNode();
                    if (composer.getInserting()) {
                        composer.createNode(ComposerDefaults.constructor);
                    } else {
                        composer.useNode();
                    }
                    // Each node property is applied only when inserting or when it differs from
                    // the value remembered in its slot. On a recomposition with an equal
                    // boxPolicy, areEqual is true and no update is sent; the same test guards the
                    // locals, the key hash and the modifier.
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxPolicy)) { composer.updateRememberedValue(boxPolicy); composer.apply(boxPolicy, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), locals)) { composer.updateRememberedValue(locals); composer.apply(locals, androidx.compose.ui.node.ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    Integer hashInteger = hash;
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hashInteger)) { composer.updateRememberedValue(hashInteger); composer.apply(hashInteger, androidx.compose.ui.node.ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    NodeUpdate hashUpdate = ComposerDefaults.hashUpdate;
                    ComposeFactory.applyHash(composer, hashUpdate);
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), materialized)) { composer.updateRememberedValue(materialized); composer.apply(materialized, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }

                    // Collecting both flows as State during composition subscribes this body, so a
                    // new mode or path recomposes it and re-runs the branch choice.
                    androidx.compose.runtime.State snapshotState4 = SnapshotStateKt.collectAsState(actions.mode, EmptyCoroutineContext.INSTANCE, composer, 0, 1);
                    androidx.compose.runtime.State snapshotState5 = SnapshotStateKt.collectAsState(actions.filePath, EmptyCoroutineContext.INSTANCE, composer, 0, 1);
                    ActionItem modAction = (ActionItem) snapshotState4.getValue();
                    // Marker the composer returns for a slot with nothing remembered yet. Each
                    // remember block below compares against it by identity.
                    EmptyMarker emptyMarker5 = Composers.empty;
                    ActionItem action3 = ActionItem.EDIT;
                    // Labelled so the picker branch can skip the rest. For example, mode EDIT with
                    // a path of two spaces is blank and takes the picker. A non-blank path, or any
                    // other mode, falls through to the isValidPath test, which chooses between the
                    // thumbnail row and the placeholder.
                    l_1:{
                        if (modAction == action3) {
                            String pathName = (String) snapshotState5.getValue();
                            if (pathName == null || StringsKt.isBlank(pathName)) {
                                // Each branch opens a replace group under its own key, so
                                // switching branches replaces the group's slots instead of reusing
                                // those of the other branch.
                                composer.startReplaceGroup(-2096495790);
                                MultiResultContract mrc = new MultiResultContract(1);
                                // The result callback is rebuilt only when actions changed or the
                                // slot is still empty; otherwise the stored VideoItemPick is
                                // reused.
                                boolean modified = composer.changed(actions);
                                Object rememberedObj = composer.rememberedValue();
                                if (modified || rememberedObj == emptyMarker5) {
                                    rememberedObj = new VideoItemPick(actions, 24);
                                    composer.updateRememberedValue(rememberedObj);
                                }
                                // The launcher is built by AppUtils.rememberLauncher from a
                                // MultiResultContract and the remembered Function1 callback.
                                ActivityLauncher launcher = AppUtils.rememberLauncher(mrc, (Function1) rememberedObj, composer, 8);
                                ResourceImage icon = new ResourceImage(R.drawable.ic_audio_file, null, 6);
                                Modifier hSpacing = ObservableState.padding(modifier, 0.0f, 4.0f, 0.0f, 4.0f, 5);
                                // The background colour comes from the Colors read out of
                                // AppTheme.colorsLocal at this point in composition.
                                Modifier l5 = ModifierHelpers.background(((Colors) composer.consume(AppTheme.colorsLocal)).iconBackground, hSpacing);
                                // The click handler is keyed on the launcher: a new launcher
                                // instance yields a new BackupPickerLambda, while an equal one
                                // keeps the stored handler.
                                boolean modified2 = composer.changed(launcher);
                                Object runnableObj = composer.rememberedValue();
                                if (modified2 || runnableObj == emptyMarker5) {
                                    runnableObj = new BackupPickerLambda(launcher, 1);
                                    composer.updateRememberedValue(runnableObj);
                                }
                                Modifier l6 = ModifierHelpers.size(ObservableState.padding(ModifierHelpers.clickable(l5, false, null, (Function0) runnableObj, 15), 24.0f, 24.0f, 24.0f, 24.0f, 0), 24.0f);
                                StatusIconKt.drawAvatarImage(icon, null, null, null, l6, composer, 0, 14);
                                composer.endReplaceGroup();
                                break l_1;
                            }
                        }
                        if (AppHelper.isValidPath((String) snapshotState5.getValue())) {
                            composer.startReplaceGroup(-2095367421);
                            VerticalAlignment rowAlign = AlignmentKeys.vertical;
                            Modifier rowWidth = androidx.compose.foundation.layout.SizeKt.fillMaxWidth(modifier, 1.0f);
                            // The row fills the width, using the arrangement from LocalTheme and
                            // vertical alignment from AlignmentKeys. Its node follows the same
                            // insert-or-reuse and changed-only update pattern as the outer box.
                            CompositionLocalValue cl9 = CompositionLocalProvider.rowMeasurePolicy(LocalTheme.arrangement, rowAlign, composer, 48);
                            int rowHash = composer.getCompoundKeyHash();
                            androidx.compose.runtime.CompositionLocalMap t3 = composer.getCurrentCompositionLocalMap();
                            Modifier l7 = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, rowWidth);
                            composer.startNode();
                            if (composer.getInserting()) {
                                composer.createNode(ComposerDefaults.constructor);
                            } else {
                                composer.useNode();
                            }
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), cl9)) { composer.updateRememberedValue(cl9); composer.apply(cl9, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy()); }
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), t3)) { composer.updateRememberedValue(t3); composer.apply(t3, androidx.compose.ui.node.ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                            MessageBuilder.setHash(rowHash, composer, ComposerDefaults.setCompoundHash, composer, hashUpdate);
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), l7)) { composer.updateRememberedValue(l7); composer.apply(l7, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }

                            String pathName = (String) snapshotState5.getValue();

                            // Throws NullPointerException if the state now holds null. Otherwise
                            // PathUtils.toFilePath converts the stored value into the path used
                            // for the File.
                            pathName.getClass();
                            String path = PathUtils.toFilePath(pathName);
                            File file = new File(path);
                            ButtonStyle style = ButtonStyle.DEFAULT;
                            style.getClass();
                            // The bitmap is loaded from the file each time this group composes; it
                            // is not kept in a remembered slot.
                            Bitmap bitmap = CacheFileHelper.loadBitmap(file, style);
                            BitmapImageParams img = new BitmapImageParams(bitmap, null, 6);
                            Modifier vSpacing = ObservableState.padding(modifier, 0.0f, 4.0f, 0.0f, 4.0f, 5);
                            Modifier l8 = ModifierHelpers.background(((Colors) composer.consume(AppTheme.colorsLocal)).thumbnailBackground, vSpacing);
                            // The non-short-circuit | makes both changed() calls run on every
                            // composition, so their slot reads stay in step. The handler is
                            // rebuilt when either the view or the file differs.
                            boolean modified4 = composer.changed(view) | composer.changed(file);
                            Object clickable = composer.rememberedValue();
                            if (modified4 || clickable == emptyMarker5) {
                                clickable = new OpenFileAction(view, file, 0);
                                composer.updateRememberedValue(clickable);
                            }
                            Modifier clickable2 = ModifierHelpers.size(ObservableState.padding(ModifierHelpers.clickable(l8, false, null, (Function0) clickable, 15), 24.0f, 24.0f, 24.0f, 24.0f, 0), 24.0f);
                            StatusIconKt.drawAvatarImage(img, IconSize.UNSPECIFIED, androidx.compose.ui.layout.ContentScale.Companion.getCrop(), null, clickable2, composer, 440, 8);

                            // The delete button appears only in EDIT mode. The mode is read from
                            // the same State as modAction.
                            if ((ActionItem) snapshotState4.getValue() == action3) {
                                ResourceImage deleteIcon = MenuItemBase.rememberIcon(composer, -92423587, R.drawable.ic_delete_outline, null, 6);
                                boolean modified5 = composer.changed(actions);
                                Object onClick = composer.rememberedValue();
                                if (modified5 || onClick == emptyMarker5) {
                                    // Keyed on actions, so the delete handler is rebuilt only when
                                    // actions changes.
                                    onClick = new TaskDispatcher(actions, 24);
                                    composer.updateRememberedValue(onClick);
                                }
                                ComposablesKt.showDropdownMenu(deleteIcon, null, false, null, (Function0) onClick, composer, 0, 62);
                                composer.endReplaceGroup();
                            } else {
                                // An empty group under its own key keeps a group at this position
                                // in both the EDIT and non-EDIT outcomes.
                                composer.startReplaceGroup(-92130482);
                                composer.endReplaceGroup();
                            }
                            composer.endNode();
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-2093959463);
                            // Placeholder for a path that AppHelper.isValidPath rejects: a 48 dp
                            // LayoutContainer holds the space.
                            Modifier s2 = ModifierHelpers.size(modifier, 48.0f);
                            ComposablesKt.LayoutContainer(s2, composer);
                            composer.endReplaceGroup();
                        }
                    }

                    // Closes the outer box node after whichever branch ran, pairing with the
                    // startNode before the branches.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return voidValue;
        }
    }
}
