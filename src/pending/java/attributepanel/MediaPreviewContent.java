/*
 * Builds the Compose content for a media attachment field of a MediaAttachmentPanel. Variant 0
 * wraps a new variant-1 instance in AppTheme.ApplyTheme. Variant 1 emits a full-size box whose
 * content depends on the panel's editMode and value flows. In edit mode with a blank path it shows
 * an add button that starts a result launcher. For a video path it shows a row with a clickable
 * first-frame thumbnail, a play icon on top and, in edit mode, a delete button. Any other case
 * gets a spacer. Every layout node follows one pattern: start a reusable node, create it or reuse
 * it, update its measure policy, locals, key hash and modifier when they changed, and close it
 * with endNode.
 */
package attributepanel;

import actions.CaptureAction;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import androidx.compose.ui.platform.ComposeView;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.StateInitializer;

import app.ui7.BitmapImageParams;
import components.Controls;
import app.ui7.IconSize;
import components.Images;
import app.ui7.ResourceImage;


import foundation.FoundationModifiers;
import app.tasks.TaskDispatcher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import icons.IconGroups;

import imaging.ImageOptions;

import java.io.File;

import lambdas.CompositionLocalMap;

import app.request.VoidValue;

import launch.Launchers;

import layout.BoxLayout;
import layout.LayoutModifiers;
import layout.RowLayout;
import layout.RowMeasurePolicy;
import layout.Sizing;

import measure.ContentScales;

import media.MediaFiles;

import androidx.compose.ui.node.ComposeUiNode;

import paths.PathUtils;

import result.ResultLauncher;

import runtime.EmptySlot;
import kotlin.jvm.internal.Intrinsics;

import saveable.Saveables;

import text.Strings;

import theme.AppTheme;
import theme.Colors;

import thumbnails.Thumbnails;

import app.kml2.Alignments;
import app.kml2.BoxAlignment;
import app.kml2.EmptyModifier;
import androidx.compose.ui.Modifier;
import app.kml2.ModifierMaterializer;
import app.kml2.VerticalAlignment;

import uikit.PickResultHandler;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Each instance is a composable body whose arguments are the Composer and the changed bitmask.
 */
public final class MediaPreviewContent implements Function2 {
    /**
     * 0 selects the themed wrapper; any other value renders the attachment content itself.
     */
    public final int variant;
    /**
     * Supplies the editMode and value flows and is passed to the add, capture and delete actions.
     */
    public final MediaAttachmentPanel panel;
    /**
     * Handed to OpenMediaAction together with the video file when the thumbnail is clicked.
     */
    public final ComposeView composeView;

    public MediaPreviewContent(MediaAttachmentPanel panel, ComposeView composeView, int variant) {
        this.variant = variant;
        this.panel = panel;
        this.composeView = composeView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        // Both branches return this unit value, because the function runs only for its composition
        // effects.
        VoidValue result = VoidValue.INSTANCE;
        ComposeView composeView = this.composeView;
        MediaAttachmentPanel panel = this.panel;
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    // The low two bits of changed carry the caller's change state. For example,
                    // changed = 2 gives 2 & 3 = 2, so shouldRun is false, and if the composer is
                    // also skipping the whole group is skipped.
                    boolean shouldRun = (changed & 3) != 2;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldRun || !composerImpl.getSkipping()) {
                        // The variant-1 body is wrapped in a restartable composable lambda under a
                        // fixed key, so it can recompose without the theme wrapper.
                        AppTheme.ApplyTheme(false, ComposableLambdaKt.composableLambda(composerImpl, 901651430, true, new MediaPreviewContent(panel, composeView, 1)), composerImpl, 48, 1);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return result;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    boolean shouldRun = (changed & 3) != 2;
                    int skipBit = changed & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldRun || !composerImpl.getSkipping()) {
                        Object[] inputs = new Object[0];
                        Object initializer = composerImpl.rememberedValue();
                        Object empty = Composer.Companion.getEmpty();
                        // The empty sentinel means this slot was never filled, so the initializer
                        // is created once and then reused on later compositions.
                        if (initializer == empty) {
                            initializer = new StateInitializer(11);
                            composerImpl.updateRememberedValue(initializer);
                        }
                        // pendingState starts from the remembered initializer and is shared with
                        // the pick result handler and the capture action below.
                        MutableState pendingState = (MutableState) Saveables.rememberSaveable(inputs, (Function0) initializer, composerImpl, 48);
                        EmptyModifier modifier = EmptyModifier.INSTANCE;
                        Modifier boxModifier = Sizing.fillMax(modifier, 1.0F);
                        // The outer box fills its parent at fraction 1.0 and places its children
                        // at the start alignment.
                        MeasurePolicy boxPolicy = BoxLayout.measurePolicy(Alignments.BOX_START, false);
                        // The key hash, the current locals and the materialized modifier are read
                        // before the node starts, while the composer is still in the enclosing
                        // group.
                        int keyHash = composerImpl.getCompoundKeyHash();
                        androidx.compose.runtime.CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier materialized = ModifierMaterializer.materialize(boxModifier, composerImpl);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        // A new layout node is created only while the composer is inserting; on
                        // recomposition the node already at this slot is reused.
                        composerImpl.startReusableNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(constructor);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        // Each setter runs only on first insertion or when the remembered value
                        // differs, so an unchanged policy, locals, key or modifier is not applied
                        // to the node again.
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), boxPolicy)) { composerImpl.updateRememberedValue(boxPolicy); composerImpl.apply(boxPolicy, setMeasurePolicy); }
                        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), locals)) { composerImpl.updateRememberedValue(locals); composerImpl.apply(locals, setLocals); }
                        Integer keyHashValue = keyHash;
                        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHashValue)) { composerImpl.updateRememberedValue(keyHashValue); composerImpl.apply(keyHashValue, setKeyHash); }
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, setModifier); }
                        // Collecting both flows as state makes every new emission of editMode or
                        // value recompose this body.
                        State modeState = SnapshotStateKt.collectAsState(panel.editMode, EmptyCoroutineContext.INSTANCE, composerImpl, 0, 1);
                        State pathState = SnapshotStateKt.collectAsState(panel.value, EmptyCoroutineContext.INSTANCE, composerImpl, 0, 1);
                        // The mode is compared by reference against the shared ActionItem.EDIT
                        // instance.
                        ActionItem mode = (ActionItem) modeState.getValue();
                        ActionItem editMode = ActionItem.EDIT;
                        // The labeled block lets the add-button branch jump past the video and
                        // spacer branches and still reach the endNode that closes the outer box.
                        content: {
                            if (mode == editMode) {
                                String path = (String) pathState.getValue();
                                // Nothing attached yet while editing: offer a button to add media.
                                if (path == null || kotlin.text.StringsKt.isBlank(path)) {
                                    composerImpl.startReplaceGroup(1175174509);
                                    MultiResultContract contract = new MultiResultContract(5);
                                    // The result handler is rebuilt only when pendingState or the
                                    // panel instance changes, so the launcher keeps a stable
                                    // callback across recompositions.
                                    boolean resultChanged = composerImpl.changed(pendingState) | composerImpl.changedInstance(panel);
                                    Object onResult = composerImpl.rememberedValue();
                                    if (resultChanged || onResult == empty) {
                                        onResult = new PickResultHandler(14, pendingState, panel);
                                        composerImpl.updateRememberedValue(onResult);
                                    }
                                    // The launcher's result is delivered to the remembered
                                    // PickResultHandler, which holds pendingState and the panel.
                                    ResultLauncher launcher = Launchers.rememberLauncher(contract, (Function1) onResult, composerImpl, 8);
                                    ResourceImage addIcon = new ResourceImage(R.drawable.ic_camera_add, null, 6);
                                    Modifier padded = LayoutModifiers.symmetricPadding(modifier, 0.0F, 4.0F, 1);
                                    Modifier withBackground = FoundationModifiers.background(((Colors) composerImpl.consume(AppTheme.LOCAL_COLORS)).background, padded);
                                    // A change in the panel, pendingState or launcher creates a
                                    // new CaptureAction; otherwise the remembered one is reused.
                                    boolean clickChanged = composerImpl.changedInstance(panel) | composerImpl.changed(pendingState) | composerImpl.changedInstance(launcher);
                                    Object onClick = composerImpl.rememberedValue();
                                    if (clickChanged || onClick == empty) {
                                        onClick = new CaptureAction(panel, launcher, pendingState, 9);
                                        composerImpl.updateRememberedValue(onClick);
                                    }
                                    // The modifiers apply in order: padding, theme background,
                                    // click handler, an inset of 24, and a fixed size of 24.
                                    Images.image(addIcon, null, null, null,
                                            Sizing.size(LayoutModifiers.inset(FoundationModifiers.clickable(withBackground, false, null, (Function0) onClick, 15), 24.0F), 24.0F),
                                            composerImpl, 0, 14);
                                    composerImpl.endReplaceGroup();
                                    // The group is closed before the jump, so a blank path in edit
                                    // mode shows neither the video preview nor the spacer.
                                    break content;
                                }
                            }
                            // This is reached outside edit mode, or in edit mode with a non-blank
                            // path; the path value alone decides whether the video preview is
                            // shown.
                            if (MediaFiles.isVideo((String) pathState.getValue())) {
                                // Video: a row with the first frame, a play overlay and, while editing, a delete button.
                                composerImpl.startReplaceGroup(1177127106);
                                VerticalAlignment rowAlignment = Alignments.ROW_VERTICAL;
                                Modifier rowModifier = Sizing.fillMax(modifier, 1.0F);
                                // This second node is a row that fills its parent and aligns its
                                // children vertically with the shared row alignment.
                                RowMeasurePolicy rowPolicy = RowLayout.measurePolicy(LayoutModifiers.ROW_ARRANGEMENT, rowAlignment, composerImpl, 48);
                                int rowKeyHash = composerImpl.getCompoundKeyHash();
                                androidx.compose.runtime.CompositionLocalMap rowLocals = composerImpl.getCurrentCompositionLocalMap();
                                Modifier rowMaterialized = ModifierMaterializer.materialize(rowModifier, composerImpl);
                                // The row is emitted with the same node pattern as the outer box
                                // and reuses its constructor and setters.
                                composerImpl.startReusableNode();
                                if (composerImpl.getInserting()) {
                                    composerImpl.createNode(constructor);
                                } else {
                                    composerImpl.useNode();
                                }
                                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowPolicy)) { composerImpl.updateRememberedValue(rowPolicy); composerImpl.apply(rowPolicy, setMeasurePolicy); }
                                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowLocals)) { composerImpl.updateRememberedValue(rowLocals); composerImpl.apply(rowLocals, setLocals); }
                                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(rowKeyHash))) { composerImpl.updateRememberedValue(Integer.valueOf(rowKeyHash)); composerImpl.apply(Integer.valueOf(rowKeyHash), setKeyHash); }
                                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowMaterialized)) { composerImpl.updateRememberedValue(rowMaterialized); composerImpl.apply(rowMaterialized, setModifier); }
                                String videoPath = (String) pathState.getValue();
                                String localPath = PathUtils.toLocalPath(videoPath);
                                File file = new File(localPath);
                                // A new retriever is created and pointed at the file's absolute
                                // path each time this group composes.
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(file.getAbsolutePath());
                                BoxAlignment overlayAlignment = Alignments.BOX_OVERLAY;
                                Modifier previewModifier = LayoutModifiers.symmetricPadding(modifier, 0.0F, 4.0F, 1);
                                // The inner box uses overlay alignment, so the play icon added
                                // after the thumbnail is drawn on top of it.
                                MeasurePolicy overlayPolicy = BoxLayout.measurePolicy(overlayAlignment, false);
                                int overlayKeyHash = composerImpl.getCompoundKeyHash();
                                androidx.compose.runtime.CompositionLocalMap overlayLocals = composerImpl.getCurrentCompositionLocalMap();
                                Modifier overlayMaterialized = ModifierMaterializer.materialize(previewModifier, composerImpl);
                                composerImpl.startReusableNode();
                                if (composerImpl.getInserting()) {
                                    composerImpl.createNode(constructor);
                                } else {
                                    composerImpl.useNode();
                                }
                                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), overlayPolicy)) { composerImpl.updateRememberedValue(overlayPolicy); composerImpl.apply(overlayPolicy, setMeasurePolicy); }
                                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), overlayLocals)) { composerImpl.updateRememberedValue(overlayLocals); composerImpl.apply(overlayLocals, setLocals); }
                                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(overlayKeyHash))) { composerImpl.updateRememberedValue(Integer.valueOf(overlayKeyHash)); composerImpl.apply(Integer.valueOf(overlayKeyHash), setKeyHash); }
                                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), overlayMaterialized)) { composerImpl.updateRememberedValue(overlayMaterialized); composerImpl.apply(overlayMaterialized, setModifier); }
                                // Reads the frame at time 0 microseconds with option 3, the
                                // closest-frame option of MediaMetadataRetriever; the result may
                                // be null.
                                Bitmap frameAtTime = retriever.getFrameAtTime(0L, 3);
                                // Fall back to a generated thumbnail when no frame can be read.
                                if (frameAtTime == null) {
                                    ImageOptions options = ImageOptions.DEFAULT;
                                    frameAtTime = Thumbnails.fromFile(file, options);
                                }
                                BitmapImageParams thumbnail = new BitmapImageParams(frameAtTime, null, 6);
                                Modifier thumbnailSize = Sizing.size(modifier, 72.0F);
                                // A new OpenMediaAction for composeView and the file is remembered
                                // only when the composer reports that either instance changed.
                                boolean openChanged = composerImpl.changedInstance(composeView) | composerImpl.changedInstance(file);
                                Object onOpen = composerImpl.rememberedValue();
                                if (openChanged || onOpen == empty) {
                                    onOpen = new OpenMediaAction(composeView, file, 2);
                                    composerImpl.updateRememberedValue(onOpen);
                                }
                                Modifier thumbnailModifier = FoundationModifiers.clickable(thumbnailSize, false, null, (Function0) onOpen, 15);
                                // The thumbnail is drawn at size 72 and opens the file when
                                // clicked.
                                Images.image(thumbnail, IconSize.UNSPECIFIED, ContentScales.DEFAULT, null, thumbnailModifier, composerImpl, 440, 8);
                                // PRIMARY takes the default branch of ColorSchemeContent, so the
                                // play icon is tinted with the theme's onViewAboveMedia color.
                                ColorSchemeContent playTint = ColorSchemeContent.PRIMARY;
                                Images.image(new ResourceImage(R.drawable.ic_play, playTint, 4), null, null, null, null, composerImpl, 0, 30);
                                // This closes the overlay box, so the delete button that follows
                                // becomes a sibling of it inside the row.
                                composerImpl.endNode();
                                // Edit mode is read again here, so only a video shown in edit mode
                                // gets a delete button.
                                if ((ActionItem) modeState.getValue() == editMode) {
                                    // startIcon is paired with the endReplaceGroup in this branch,
                                    // just as the else branch opens and closes a group of its own.
                                    ResourceImage deleteIcon = IconGroups.startIcon(composerImpl, -220722115, R.drawable.ic_delete_outline, null, 6);
                                    boolean panelChanged = composerImpl.changedInstance(panel);
                                    Object onDelete = composerImpl.rememberedValue();
                                    if (panelChanged || onDelete == empty) {
                                        // The delete action is a TaskDispatcher bound to the panel
                                        // and is rebuilt only when the panel instance changes.
                                        onDelete = new TaskDispatcher(panel, 28);
                                        composerImpl.updateRememberedValue(onDelete);
                                    }
                                    Controls.iconButton(deleteIcon, null, false, null, (Function0) onDelete, composerImpl, 0, 62);
                                    composerImpl.endReplaceGroup();
                                } else {
                                    // An empty group keeps the composition structure the same
                                    // shape when no delete button is shown.
                                    composerImpl.startReplaceGroup(-220429010);
                                    composerImpl.endReplaceGroup();
                                }
                                // This closes the row node, and the next line closes the video
                                // branch's replace group.
                                composerImpl.endNode();
                                composerImpl.endReplaceGroup();
                            } else {
                                // Neither a blank path in edit mode nor a video: a spacer of size
                                // 48 keeps room in the layout.
                                composerImpl.startReplaceGroup(1179151065);
                                Controls.spacer(Sizing.size(modifier, 48.0F), composerImpl);
                                composerImpl.endReplaceGroup();
                            }
                        }
                        // Every path through the labeled block ends here, closing the outer box
                        // node.
                        composerImpl.endNode();
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return result;
                }
        }
    }
}
