/*
 * Draws the Compose body of the gallery photo panel from the panel's mode and value flows. A kind
 * 0 instance, set on the ComposeView by AttributePanel2, runs a kind 1 instance inside
 * AppTheme.ApplyTheme. The body is a full-width box holding one of three states: in EDIT mode with
 * no path, an icon that starts a gallery pick through an activity result launcher; with a path, a
 * cropped photo that can be opened plus a delete control in EDIT mode; otherwise a 48-unit spacer.
 * Callbacks live in composer slots and are rebuilt only when their captured inputs change.
 */
package attributepanel;

import app.tasks.TaskDispatcher;

import app.backup.DispatchTask;

import com.dradenia.gis.t4gis.R;

import app.paths.PathUtils;

import app.fragment.FragmentUtils;


import java.io.File;


import theme.AppTheme;
import theme.Colors;

import app.ui7.ComposablesKt;
import app.ui.content.ObservableState;
import app.tasks.ModifierHelpers;
import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.compose.ManagedActivityResultLauncher;
import app.ui7.IconSize;
import app.ui7.LocalUri;
import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;

import app.util5.AppHelper;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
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
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

/**
 * Compose content of the photo-from-gallery attribute panel. Kind 0 wraps the
 * content into the app theme, any other kind draws the content itself.
 */
public final class PhotoGalleryContent implements kotlin.jvm.functions.Function2 {
    /**
     * 0 selects the themed wrapper and any other value selects the body. createLayout passes 0,
     * and the wrapper creates the body with 1.
     */
    public final int kind;

    /**
     * Source of the mode and value flows, and the object captured by the result and delete
     * callbacks.
     */
    public final AttributePanel2 panel;

    public PhotoGalleryContent(AttributePanel2 attributePanel2, int i) {
        kind = i;
        panel = attributePanel2;
    }

    /**
     * Invoked by the Compose runtime with the Composer and the changed bit mask, and returns Unit
     * in every case.
     */
    @Override
    public final Object invoke(Object obj, Object changed) {
        int kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        AttributePanel2 panel = this.panel;
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) changed;
                    // The body is skipped only when the low two bits of changed are exactly 2 and
                    // the composer is skipping. For example, changed = 2 while skipping jumps to
                    // the group end, while changed = 0 runs the body.
                    boolean shouldRun = (intValue & 3) != 2;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldRun || !composerImpl.getSkipping()) {
                        // ApplyTheme receives a tracked composable lambda over a new kind 1
                        // instance. The fixed key keeps the lambda identifiable across
                        // recompositions.
                        AppTheme.ApplyTheme(false, ComposableLambdaKt.composableLambda(composerImpl, 396298438, true, new PhotoGalleryContent(panel, 1)), composerImpl, 48, 1);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) changed;
                    boolean shouldRun = (intValue & 3) != 2;
                    int force = intValue & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldRun || !composerImpl.getSkipping()) {
                        Modifier.Companion modifier = Modifier.Companion;
                        Modifier boxModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
                        // The outer box fills the width and aligns its content to the top start.
                        MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                        int keyHash = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, boxModifier);
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        // This opens the box node: a new layout node from the constructor factory
                        // on first insertion, and the existing one afterwards. It is paired with
                        // the endNode after the labeled block.
                        composerImpl.startReusableNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(nodeFactory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        // Each property is applied to the node only on insertion or when it
                        // differs from its remembered value. Recompositions with the same measure
                        // policy, locals, key hash and modifier therefore leave the node
                        // untouched.
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, setMeasurePolicy); }
                        Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, setLocalMap); }
                        Integer boxedKeyHash = keyHash;
                        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), boxedKeyHash)) { composerImpl.updateRememberedValue(boxedKeyHash); composerImpl.apply(boxedKeyHash, setKeyHash); }
                        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, setModifier); }
                        // Collecting the flows ties this composition to them, so updateState and
                        // setValue on the panel cause recomposition with the new mode or path.
                        State modeValue = SnapshotStateKt.collectAsState(panel.modeState, EmptyCoroutineContext.INSTANCE, composerImpl, 0, 1);
                        State pathValue = SnapshotStateKt.collectAsState(panel.valueState, EmptyCoroutineContext.INSTANCE, composerImpl, 0, 1);
                        ActionItem mode = (ActionItem) modeValue.getValue();
                        // This sentinel marks a slot that has never been written. Each remembered
                        // callback below is created when its slot still holds it.
                        Object empty = Composer.Companion.getEmpty();
                        ActionItem edit = ActionItem.EDIT;
                        // The empty-edit branch breaks out of this block after closing its replace
                        // group, so neither the photo nor the spacer is drawn with the pick icon.
                        content: {
                            if (mode == edit) {
                                String path = (String) pathValue.getValue();
                                if (path == null || StringsKt.isBlank(path)) {
                                    // no photo yet: offer picking one from the gallery
                                    composerImpl.startReplaceGroup(-986100675);
                                    MultiResultContract contract = new MultiResultContract(2);
                                    // The result callback captures only the panel, so it is
                                    // recreated only when the panel instance changes.
                                    boolean resultChanged = composerImpl.changedInstance(panel);
                                    Object onResult = composerImpl.rememberedValue();
                                    if (resultChanged || onResult == empty) {
                                        onResult = new a0.a0_2(panel, 26);
                                        composerImpl.updateRememberedValue(onResult);
                                    }
                                    // rememberLauncherForActivityResult registers the contract
                                    // with the activity result registry while this call stays in
                                    // composition, and delivers the result to onResult.
                                    ManagedActivityResultLauncher launcher = ActivityResultRegistryKt.rememberLauncherForActivityResult(contract, (kotlin.jvm.functions.Function1) onResult, composerImpl, 8);
                                    ResourceImage addImage = new ResourceImage(R.drawable.ic_image_file, null, 6);
                                    Modifier paddedModifier = ObservableState.padding(modifier, 0.0F, 4.0F, 0.0F, 4.0F, 5);
                                    // The pick icon gets a background in the theme's outline
                                    // colour with a rectangle shape.
                                    Modifier borderModifier = ModifierHelpers.background(paddedModifier, ((Colors) composerImpl.consume(AppTheme.colorsLocal)).outline, androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape());
                                    // The click action depends only on the launcher. A different
                                    // launcher instance yields a new DispatchTask, so a click
                                    // starts the current launcher.
                                    boolean clickChanged = composerImpl.changedInstance(launcher);
                                    Object onClick = composerImpl.rememberedValue();
                                    if (clickChanged || onClick == empty) {
                                        onClick = new DispatchTask(launcher, 2);
                                        composerImpl.updateRememberedValue(onClick);
                                    }
                                    StatusIconKt.drawAvatarImage(addImage, null, null, null,
                                            ModifierHelpers.size(ObservableState.padding(ModifierHelpers.clickable(borderModifier, false, null, (kotlin.jvm.functions.Function0) onClick, 15), 24.0F, 24.0F, 24.0F, 24.0F, 0), 24.0F),
                                            composerImpl, 0, 14);
                                    composerImpl.endReplaceGroup();
                                    break content;
                                }
                            }
                            // This is reached outside EDIT, or in EDIT with a path. Example: EDIT
                            // mode with a non-blank path skips the pick branch and arrives here,
                            // showing the photo with a delete control.
                            if (AppHelper.isNotBlankText((String) pathValue.getValue())) {
                                // photo is set: show it, with a delete button in edit mode
                                composerImpl.startReplaceGroup(-984626904);
                                Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
                                Modifier rowModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
                                // The row keeps children at the start and centres them vertically,
                                // reusing the box's node factory and setters.
                                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composerImpl, 48);
                                int rowKeyHash = composerImpl.getCompoundKeyHash();
                                CompositionLocalMap rowLocalMap = composerImpl.getCurrentCompositionLocalMap();
                                Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composerImpl, rowModifier);
                                // The row node opens inside the replace group and is closed by the
                                // endNode just before endReplaceGroup, so node and group nesting
                                // stay matched.
                                composerImpl.startReusableNode();
                                if (composerImpl.getInserting()) {
                                    composerImpl.createNode(nodeFactory);
                                } else {
                                    composerImpl.useNode();
                                }
                                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowPolicy)) { composerImpl.updateRememberedValue(rowPolicy); composerImpl.apply(rowPolicy, setMeasurePolicy); }
                                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowLocalMap)) { composerImpl.updateRememberedValue(rowLocalMap); composerImpl.apply(rowLocalMap, setLocalMap); }
                                // The row's compound key hash is boxed and applied like the other
                                // properties, only on insertion or when it differs from the
                                // remembered value.
                                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(rowKeyHash))) { composerImpl.updateRememberedValue(Integer.valueOf(rowKeyHash)); composerImpl.apply(Integer.valueOf(rowKeyHash), setKeyHash); }
                                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowMaterialized)) { composerImpl.updateRememberedValue(rowMaterialized); composerImpl.apply(rowMaterialized, setModifier); }
                                // The stored value goes through PathUtils.toFilePath, then a File,
                                // then getAbsolutePath to build the LocalUri. A relative result is
                                // resolved against the process working directory.
                                String path = (String) pathValue.getValue();
                                String filePath = PathUtils.toFilePath(path);
                                File file = new File(filePath);
                                String absolutePath = file.getAbsolutePath();
                                LocalUri photo = new LocalUri(absolutePath);
                                Modifier photoModifier = ModifierHelpers.size(ObservableState.padding(modifier, 0.0F, 4.0F, 0.0F, 4.0F, 5), 72.0F);
                                // The open callback captures the panel and this File. It is
                                // rebuilt when changedInstance reports either as different.
                                boolean openChanged = composerImpl.changedInstance(panel) | composerImpl.changedInstance(file);
                                Object onOpen = composerImpl.rememberedValue();
                                if (openChanged || onOpen == empty) {
                                    onOpen = new a0.v_2(19, panel, file);
                                    composerImpl.updateRememberedValue(onOpen);
                                }
                                Modifier clickablePhoto = ModifierHelpers.clickable(photoModifier, false, null, (kotlin.jvm.functions.Function0) onOpen, 15);
                                // ContentScale.Crop scales the photo uniformly to fill its bounds
                                // and cuts off whatever overflows, so any aspect ratio fills the
                                // thumbnail.
                                StatusIconKt.drawAvatarImage(photo, IconSize.UNSPECIFIED, androidx.compose.ui.layout.ContentScale.Companion.getCrop(), null, clickablePhoto, composerImpl, 440, 8);
                                // Mode is read again here so the delete control appears only in
                                // EDIT.
                                if ((ActionItem) modeValue.getValue() == edit) {
                                    ResourceImage deleteImage = FragmentUtils.createIndexed(composerImpl, 1018527389, R.drawable.ic_delete_outline, null, 6);
                                    boolean deleteChanged = composerImpl.changedInstance(panel);
                                    Object onDelete = composerImpl.rememberedValue();
                                    if (deleteChanged || onDelete == empty) {
                                        // The delete callback captures the panel alone and is
                                        // rebuilt only when the panel instance changes.
                                        onDelete = new TaskDispatcher(panel, 26);
                                        composerImpl.updateRememberedValue(onDelete);
                                    }
                                    ComposablesKt.showDropdownMenu(deleteImage, null, false, null, (kotlin.jvm.functions.Function0) onDelete, composerImpl, 0, 62);
                                    composerImpl.endReplaceGroup();
                                } else {
                                    // An empty replace group with its own key takes the delete
                                    // control's place outside EDIT, so the group layout stays
                                    // balanced when the mode changes.
                                    composerImpl.startReplaceGroup(1018820494);
                                    composerImpl.endReplaceGroup();
                                }
                                composerImpl.endNode();
                                composerImpl.endReplaceGroup();
                            } else {
                                // Outside EDIT with no path, a 48-unit spacer holds the place of
                                // the photo.
                                composerImpl.startReplaceGroup(-982670215);
                                androidx.compose.foundation.layout.SpacerKt.Spacer(ModifierHelpers.size(modifier, 48.0F), composerImpl, 0);
                                composerImpl.endReplaceGroup();
                            }
                        }
                        // Closes the outer box node. Both the early break and the other branches
                        // reach this point.
                        composerImpl.endNode();
                    } else {
                        // Nothing is emitted, and the runtime keeps what this group drew last
                        // time.
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
