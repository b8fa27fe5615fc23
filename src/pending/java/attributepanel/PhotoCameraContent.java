/*
 * Draws the Compose body of the camera photo panel from the panel's mode and value flows.
 * AttributePanel2 installs a kind 0 instance, which runs a kind 1 instance of this class inside
 * AppTheme.ApplyTheme. The kind 1 instance lays out a full-width box and draws one of three
 * states: an add-photo icon in EDIT mode with no stored path, the photo with a delete control in
 * EDIT mode, or a spacer when there is nothing to show. Its callbacks are kept in composer slots
 * and rebuilt only when the inputs they capture change.
 */
package attributepanel;

import app.tasks.o0_2;

import backup.CaptureAction;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.SettingsSupplier;

import files.PathUtils;

import app.fragment.FragmentUtils;


import java.io.File;


import theme.AppTheme;
import theme.Colors;

import app.ui7.ComposablesKt;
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
import androidx.compose.runtime.MutableState;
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
 * Compose content of the photo-by-camera attribute panel. Kind 0 wraps the
 * content into the app theme, any other kind draws the content itself.
 */
public final class PhotoCameraContent implements kotlin.jvm.functions.Function2 {
    /**
     * 0 selects the themed wrapper and any other value selects the body. createLayout passes 0,
     * and the wrapper creates its body with 1.
     */
    public final int kind;

    /**
     * Supplies the two flows read during composition and is captured by the callbacks created
     * below.
     */
    public final AttributePanel2 panel;

    public PhotoCameraContent(AttributePanel2 attributePanel2, int i) {
        kind = i;
        panel = attributePanel2;
    }

    /**
     * Called by the Compose runtime with the Composer and the changed bit mask, and returns Unit
     * on every path.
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
                    // Skipping rule: the body is skipped only when the low two bits of changed
                    // equal 2 and the composer reports skipping. Example: changed = 2 during a
                    // skipping recomposition reaches skipToGroupEnd, while changed = 0, 1 or 3
                    // runs the body.
                    boolean shouldRun = (intValue & 3) != 2;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldRun || !composerImpl.getSkipping()) {
                        // The body becomes a tracked composable lambda around a new kind 1
                        // instance, and ApplyTheme invokes it. The fixed key lets the runtime
                        // match this lambda across recompositions.
                        AppTheme.ApplyTheme(false, ComposableLambdaKt.composableLambda(composerImpl, 300946232, true, new PhotoCameraContent(panel, 1)), composerImpl, 48, 1);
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
                        Object[] inputs = new Object[0];
                        Object remembered = composerImpl.rememberedValue();
                        Object empty = Composer.Companion.getEmpty();
                        // On the first composition the slot holds the empty sentinel, so a
                        // SettingsSupplier(9) is stored. Later passes read the same instance back,
                        // which keeps the factory handed on stable.
                        if (remembered == empty) {
                            remembered = new SettingsSupplier(9);
                            composerImpl.updateRememberedValue(remembered);
                        }
                        // savedState is shared by the result callback and the click action below.
                        // Each of them is rebuilt when composer.changed reports a different
                        // savedState.
                        MutableState savedState = (MutableState) x1.j_2.c(inputs, (kotlin.jvm.functions.Function0) remembered, composerImpl, 48);
                        Modifier.Companion modifier = Modifier.Companion;
                        Modifier boxModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
                        // The outer node is a full-width box aligned top-start that holds
                        // whichever state is drawn.
                        MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                        int keyHash = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, boxModifier);
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        // This opens the box node. On first insertion a layout node is created
                        // from the constructor factory; on later passes the existing node is
                        // reused. It must be closed by the endNode after the labeled block,
                        // whatever branch runs.
                        composerImpl.startReusableNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(nodeFactory);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        // Each node property is applied only on insertion or when it differs from
                        // the value remembered for it. An unchanged measure policy, locals map,
                        // key hash or modifier therefore causes no node update on recomposition.
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, setMeasurePolicy); }
                        Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, setLocalMap); }
                        Integer boxedKeyHash = keyHash;
                        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), boxedKeyHash)) { composerImpl.updateRememberedValue(boxedKeyHash); composerImpl.apply(boxedKeyHash, setKeyHash); }
                        y2.d_2 nodeCheck = y2.g_2.h;
                        k1.r_2.u(composerImpl, nodeCheck);
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, setModifier); }
                        // Collecting both flows subscribes this composition, so a later
                        // updateState or setValue on the panel recomposes with the new mode or
                        // path.
                        State modeValue = SnapshotStateKt.collectAsState(panel.modeState, EmptyCoroutineContext.INSTANCE, composerImpl, 0, 1);
                        State pathValue = SnapshotStateKt.collectAsState(panel.valueState, EmptyCoroutineContext.INSTANCE, composerImpl, 0, 1);
                        ActionItem mode = (ActionItem) modeValue.getValue();
                        ActionItem edit = ActionItem.EDIT;
                        // The labeled block lets the empty-edit branch leave after closing its
                        // replace group, skipping both the photo and the spacer branches.
                        content: {
                            if (mode == edit) {
                                String path = (String) pathValue.getValue();
                                if (path == null || StringsKt.isBlank(path)) {
                                    // no photo yet: offer taking a new one
                                    composerImpl.startReplaceGroup(-1599614704);
                                    MediaPickContract contract = new MediaPickContract(4);
                                    // The result callback captures savedState and the panel. It is
                                    // recreated when either changes and otherwise read back from
                                    // the slot.
                                    boolean resultChanged = composerImpl.changed(savedState) | composerImpl.changedInstance(panel);
                                    Object onResult = composerImpl.rememberedValue();
                                    if (resultChanged || onResult == empty) {
                                        onResult = new c1.p_2(13, savedState, panel);
                                        composerImpl.updateRememberedValue(onResult);
                                    }
                                    d.m_2 launcher = z00.p_2.f0(contract, (kotlin.jvm.functions.Function1) onResult, composerImpl, 8);
                                    ResourceImage addImage = new ResourceImage(R.drawable.ic_photo_add, null, 6);
                                    Modifier paddedModifier = app.ui.content.ObservableState.padding(modifier, 0.0F, 4.0F, 0.0F, 4.0F, 0);
                                    Modifier borderModifier = a0.u_2.f(((Colors) composerImpl.consume(AppTheme.colorsLocal)).outline, paddedModifier);
                                    // The click action depends on panel, savedState and launcher.
                                    // A new launcher instance forces a fresh CaptureAction, so a
                                    // click never keeps a launcher from an earlier pass.
                                    boolean clickChanged = composerImpl.changedInstance(panel) | composerImpl.changed(savedState) | composerImpl.changedInstance(launcher);
                                    Object onClick = composerImpl.rememberedValue();
                                    if (clickChanged || onClick == empty) {
                                        onClick = new CaptureAction(panel, launcher, savedState, 8);
                                        composerImpl.updateRememberedValue(onClick);
                                    }
                                    StatusIconKt.drawAvatarImage(addImage, null, null, null,
                                            SizeKt.l(g0.c_2.z(app.tasks.ModifierHelpers.clickable(borderModifier, false, null, (kotlin.jvm.functions.Function0) onClick, 15), 24.0F), 24.0F),
                                            composerImpl, 0, 14);
                                    composerImpl.endReplaceGroup();
                                    break content;
                                }
                            }
                            // This is reached outside EDIT, or in EDIT with a path. Example: mode
                            // NORMAL with a null path fails this test and falls to the spacer
                            // branch.
                            if (AppHelper.isNotBlankText((String) pathValue.getValue())) {
                                // photo is set: show it, with a delete button in edit mode
                                composerImpl.startReplaceGroup(-1597376938);
                                Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
                                Modifier rowModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
                                // The inner row places children from the start and centres them
                                // vertically. It reuses the node factory and property setters
                                // taken for the outer box.
                                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composerImpl, 48);
                                int rowKeyHash = composerImpl.getCompoundKeyHash();
                                CompositionLocalMap rowLocalMap = composerImpl.getCurrentCompositionLocalMap();
                                Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composerImpl, rowModifier);
                                // The row node opens inside the replace group and is closed by the
                                // endNode just before endReplaceGroup, which keeps node and group
                                // nesting matched.
                                composerImpl.startReusableNode();
                                if (composerImpl.getInserting()) {
                                    composerImpl.createNode(nodeFactory);
                                } else {
                                    composerImpl.useNode();
                                }
                                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowPolicy)) { composerImpl.updateRememberedValue(rowPolicy); composerImpl.apply(rowPolicy, setMeasurePolicy); }
                                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowLocalMap)) { composerImpl.updateRememberedValue(rowLocalMap); composerImpl.apply(rowLocalMap, setLocalMap); }
                                d7.a_2.v(rowKeyHash, composerImpl, setKeyHash, composerImpl, nodeCheck);
                                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowMaterialized)) { composerImpl.updateRememberedValue(rowMaterialized); composerImpl.apply(rowMaterialized, setModifier); }
                                // The stored value passes through PathUtils.toPath, then a File,
                                // then getAbsolutePath before it becomes the LocalUri to draw. A
                                // relative result is resolved against the process working
                                // directory.
                                String path = (String) pathValue.getValue();
                                String filePath = PathUtils.toPath(path);
                                File file = new File(filePath);
                                String absolutePath = file.getAbsolutePath();
                                LocalUri photo = new LocalUri(absolutePath);
                                Modifier photoModifier = app.tasks.ModifierHelpers.size(app.ui.content.ObservableState.padding(modifier, 0.0F, 4.0F, 0.0F, 4.0F, 0), 72.0F);
                                // The open callback captures the panel and this File. It is
                                // recreated when composer.changedInstance reports either as
                                // different.
                                boolean openChanged = composerImpl.changedInstance(panel) | composerImpl.changedInstance(file);
                                Object onOpen = composerImpl.rememberedValue();
                                if (openChanged || onOpen == empty) {
                                    onOpen = new a0.v_2(18, panel, file);
                                    composerImpl.updateRememberedValue(onOpen);
                                }
                                Modifier clickablePhoto = app.tasks.ModifierHelpers.clickable(photoModifier, false, null, (kotlin.jvm.functions.Function0) onOpen, 15);
                                StatusIconKt.drawAvatarImage(photo, IconSize.UNSPECIFIED, w2.n_2.a, null, clickablePhoto, composerImpl, 440, 8);
                                // Mode is read again so the delete control follows the current
                                // mode.
                                if ((ActionItem) modeValue.getValue() == edit) {
                                    ResourceImage deleteImage = FragmentUtils.rememberResourceImage(composerImpl, 1299377259, R.drawable.ic_delete_outline, null, 6);
                                    boolean deleteChanged = composerImpl.changedInstance(panel);
                                    Object onDelete = composerImpl.rememberedValue();
                                    if (deleteChanged || onDelete == empty) {
                                        // The delete callback captures only the panel, so it is
                                        // rebuilt only when the panel instance changes.
                                        onDelete = new o0_2(panel, 25);
                                        composerImpl.updateRememberedValue(onDelete);
                                    }
                                    ComposablesKt.showDropdownMenu(deleteImage, null, false, null, (kotlin.jvm.functions.Function0) onDelete, composerImpl, 0, 62);
                                    composerImpl.endReplaceGroup();
                                } else {
                                    // Outside EDIT, an empty replace group with its own key takes
                                    // the delete control's place, so the group structure stays
                                    // balanced when the mode flips.
                                    composerImpl.startReplaceGroup(1299670364);
                                    composerImpl.endReplaceGroup();
                                }
                                composerImpl.endNode();
                                composerImpl.endReplaceGroup();
                            } else {
                                // Outside EDIT with no stored photo, only a spacer is drawn, so
                                // the panel keeps some height.
                                composerImpl.startReplaceGroup(-1595420249);
                                ComposablesKt.spacer(SizeKt.l(modifier, 48.0F), composerImpl);
                                composerImpl.endReplaceGroup();
                            }
                        }
                        // Closes the outer box node. Every path through the labeled block reaches
                        // this point, including the early break.
                        composerImpl.endNode();
                    } else {
                        // Nothing is emitted, and the runtime keeps this group's previous content.
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
