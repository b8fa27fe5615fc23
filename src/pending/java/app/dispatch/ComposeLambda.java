/*
 * Draws many small Compose pieces of screens and dialogs, plus one pager settling calculation and
 * one measure block, all from a single Function3 whose tag picks the body to run. Each instance
 * carries two captured values, first and second, and the chosen branch casts them to the types it
 * needs, so a tag must always be built with the captures that branch expects. Most branches take
 * the second argument as the Composer and the third as the changed bitmask, check whether they may
 * skip, and otherwise emit headers, bottom bars, buttons or list rows. Their click lambdas are
 * remembered and keyed on the captured values. Tags 19 to 28 forward to private methods, and any
 * tag outside 0 to 28 runs the default branch.
 */
package app.dispatch;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.foundation.text.selection.SelectionMagnifierKt;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.pager.PagerState;

import app.ui.o6_2;
import androidx.compose.material3.TimePickerState;

import dialogs.AlertDialogs;
import dialogs.ConfirmDialogKt;
import app.attr.editor.AddEditAttributeFragment;
import app.attr.editor.FragmentContentLambda;
import app.attributetable.SlotLambda;
import audio.ActionInvoker;
import audio.AudioRecordingFragment;
import audio.RecorderSectionContent;
import audio.TtsDefaults;
import app.backup.BackupActivityFunction;
import app.backup.BackupHelper;
import app.backup.BackupStorageFunction;
import app.backup.ConfirmDialogContent;
import app.callback.LambdaAction;
import app.common.ResourceStrings;
import app.dialog.BaseComposeFragment;
import app.dialog.SidePanelDialog;
import app.enumeration.AttributePickerActions;
import app.enumeration.AttributePickerContent;
import app.enumeration.EnumerationsSelectionFragment;
import app.enumeration.Search;
import app.enumeration.NoSearch;
import app.enumeration.SearchState;
import app.export5.ActionLambda;
import app.export5.ShareCloseAction;
import app.export5.ShareViewModel;
import app.gallery.AttachmentItemModifier;
import app.gallery.ContentLambda;
import app.gallery.GalleryFragment;
import app.getstring.GetStringFinishAction;
import app.getstring.GetStringFragment;
import app.gis.imports.GdalImportFragment;
import app.info.InfoButtonContent;
import app.info.InfoPanel;
import app.intent.AppUtils;
import app.layers2.AddEditRuleFragment;
import app.main.ContentMode;
import app.menu.MainMenuFragment;
import app.menu.MenuActions;
import app.midpoint.BoundaryPointComposable;
import app.midpoint.MiddlePointFragment;
import app.model.FileEntry;
import app.sensor.dispatch.SensorStartTask;
import app.sensors4.SensorPanelSpec;
import app.sensors.setup.ConnectSensorFragment;
import app.sensors.setup.SensorItem;
import app.store.note.EditNoteFragment;
import app.tasks3.ScreenSectionContent;
import app.ui.content.ObservableState;
import app.ui.helpers.UiHelpers;
import app.ui4.DialogSize;
import app.ui4.ViewUtils2;
import app.ui7.AlertLevel;
import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResourceImage;
import app.ui7.StyledText;
import app.util5.AppHelper;
import app.state.BackupOperationState;
import app.state.DialogState;

import changelog.NewsActionLambda;
import changelog.NewsChangeType;
import changelog.NewsIconComposable;
import changelog.ChangelogEntry;
import changelog.NewsItem;

import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;
import com.dradenia.android.library.attachments.data.Attachment;
import com.dradenia.android.sensors.SensorInfo;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.backup.BackupManagerActivity;
import com.dradenia.locus.gis.core.MainActivityGis;
import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.features.import_.ImportActivity;
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity;

import java.util.ArrayList;


import theme.Colors;
import theme.AppTheme;

import timepicker.TimePickerActions;
import timepicker.TimePickerFragment;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.platform.InspectableValueKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import kotlin.text.StringsKt;

/**
 * The meaning of the three invoke arguments depends on the tag. In the composable branches obj2 is
 * a Composer and obj3 a boxed changed mask. Tag 5 receives a MeasureScope, a Measurable and
 * Constraints. Tag 22 receives three boxed floats. Tag 0 returns a Modifier rather than Unit.
 */
public final class ComposeLambda implements kotlin.jvm.functions.Function3 {

    /**
     * Selects the branch in invoke. Values 0 to 28 have their own bodies, and every other value,
     * negative ones included, falls through to the default branch.
     */
    public final int tag;
    /**
     * First captured value. Its type is fixed by the tag, and a mismatch surfaces as a
     * ClassCastException when invoke runs, not at construction.
     */
    public final Object first;
    /**
     * Second captured value, cast in the same way as first. A few branches, such as tag 9 and
     * renderInfoButton, read second before first, but the casts still follow these field names.
     */
    public final Object second;

    /**
     * Stores the captures in their natural order. The constructor at the end of the class takes
     * them the other way round.
     */
    public ComposeLambda(int tag, Object first, Object second) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }

    /**
     * Tag 19: a bottom bar for the middle-point screen with two slots. The first is built from the
     * fragment and the captured state, the second from the fragment alone.
     */
    private final Object renderBottomBar(Object obj, Object obj2, Object obj3) {
        MiddlePointFragment fragment = (MiddlePointFragment) this.first;
        State state = (State) this.second;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        // The changed mask decides whether this body may be skipped. With obj3 = 0x10 the masked
        // value is 16 and the test is false, so skipping is allowed if the composer agrees. With
        // obj3 = 0x11 or 0 the body always runs.
        boolean shouldCompose = (changed & 0x11) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The body runs when the mask demands it or when the composer is not in a skipping pass.
        // Otherwise skipToGroupEnd keeps the output that is already composed.
        if (shouldCompose || !composerImpl.getSkipping()) {
            // Both slots are wrapped with composableLambda under fixed keys. Those keys must stay
            // stable across recompositions so the runtime reuses the same lambda instances.
            ComposablesKt.BottomBar(ComposableLambdaKt.composableLambda(composerImpl, 1616227491, true, new BoundaryPointComposable(fragment, state)),
                    ComposableLambdaKt.composableLambda(composerImpl, -466323868, true, new e1.j_2(fragment, 21)), null, null, null, composerImpl, 54, 28);
        } else {
            // Skipping leaves this group's previous content in place. Nothing here is re-read, and
            // no lambda is rebuilt.
            composerImpl.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Tag 20: one changelog release. It shows an optional right-aligned "more info" button, then
     * each entry either as a section title or as a list row with a divider.
     */
    private final Object renderItems(Object obj, Object obj2, Object obj3) {
        NewsItem release = (NewsItem) this.first;
        kotlin.jvm.functions.Function1 onOpenLink = (kotlin.jvm.functions.Function1) this.second;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        boolean shouldCompose = (changed & 0x11) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (shouldCompose || !composerImpl.getSkipping()) {
            String moreInfo = release.moreInfo;
            ArrayList items = release.entries;
            // A blank moreInfo string is treated like null. For example, "   " hides the button
            // and is never passed to onOpenLink.
            if (moreInfo == null || StringsKt.isBlank(moreInfo)) {
                moreInfo = null;
            }
            if (moreInfo == null) {
                // Each side of the conditional opens a replace group with its own key, even when
                // that group is empty, so the composer can tell the two branches apart between
                // recompositions.
                composerImpl.startReplaceGroup(1561073188);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(1561073189);
                // The row is end-aligned horizontally and top-aligned vertically, which puts the
                // single button at the trailing edge of a full-width row.
                Arrangement.Horizontal arrangement = Arrangement.INSTANCE.getEnd();
                Modifier modifier = k10.b_2.T(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 15);
                MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(arrangement, Alignment.Companion.getTop(), composerImpl, 6);
                int compositeKeyHash = composerImpl.getCompoundKeyHash();
                CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                Modifier materializedModifier = ComposedModifierKt.materializeModifier(composerImpl, modifier);
                Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                // Inline layout emission. A new node is created only while inserting, and
                // otherwise the existing one is reused. The four following setters push the
                // measure policy, the locals, the key hash and the modifier into the node. Every
                // startReusableNode here must be matched by an endNode.
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(nodeFactory);
                } else {
                    composerImpl.useNode();
                }
                // Each node property is applied only on first insertion or when its remembered
                // value differs by equality. Unchanged properties therefore skip the apply call on
                // recomposition.
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                Integer keyHash = compositeKeyHash;
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) { composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materializedModifier)) { composerImpl.updateRememberedValue(materializedModifier); composerImpl.apply(materializedModifier, ComposeUiNode.Companion.getSetModifier()); }
                StyledText moreInfoText = new StyledText(R.string.more_info, new StyledText[0], 0L, 252);
                // Remember pattern used throughout this class. The click lambda is rebuilt only
                // when onOpenLink or the moreInfo string changes, or when the slot is still empty.
                // Otherwise the instance stored in the slot is reused. Both changed calls run
                // because of the non-short-circuit or, which keeps the slot reads in the same
                // order every time.
                boolean changedArgs = composerImpl.changed(onOpenLink) | composerImpl.changed(moreInfo);
                Object onClick = composerImpl.rememberedValue();
                if (changedArgs || onClick == Composer.Companion.getEmpty()) {
                    onClick = new NewsActionLambda(1, onOpenLink, moreInfo);
                    composerImpl.updateRememberedValue(onClick);
                }
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) onClick;
                // The outlined button's click action is the remembered NewsActionLambda built from
                // onOpenLink and moreInfo.
                ComposablesKt.Button(ButtonVariant.OUTLINED, null, moreInfoText, null, false, false, null, 0.0F, 0, null,
                        action, composerImpl, 6, 0, 1018);
                // Closes the row node opened above. It must come before the matching
                // endReplaceGroup so the node and the group nest properly.
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            }
            // The items list must contain only ChangelogEntry instances, or this loop throws
            // ClassCastException.
            for (ChangelogEntry item : (ArrayList<ChangelogEntry>) items) {
                // The change type decides between the title path and the row path. The version
                // string is the only value tested as a link.
                NewsChangeType type = item.getChangeType();
                String value = item.getVersion();
                // A TITLE entry draws only a section title and continues to the next entry. Titles
                // never get a divider, even when they are not last.
                if (type == NewsChangeType.TITLE) {
                    composerImpl.startReplaceGroup(1561659585);
                    ComposablesKt.SectionTitle(item.toText(), composerImpl, 0);
                    composerImpl.endReplaceGroup();
                    continue;
                }
                composerImpl.startReplaceGroup(1561778160);
                String link;
                // The link is the version string itself, and only when AppHelper.isUrl accepts it.
                // Otherwise no trailing content is built.
                if (AppHelper.isUrl(value)) {
                    link = value;
                } else {
                    link = null;
                }
                // trailingContent stays null when there is no link. The list item then has no
                // trailing slot at all, and there is no empty placeholder.
                ComposableLambda trailingContent;
                if (link == null) {
                    composerImpl.startReplaceGroup(1562291581);
                    composerImpl.endReplaceGroup();
                    trailingContent = null;
                } else {
                    composerImpl.startReplaceGroup(1562291582);
                    trailingContent = ComposableLambdaKt.composableLambda(composerImpl, -828075334, true, new SlotLambda(10, onOpenLink, link));
                    composerImpl.endReplaceGroup();
                }
                // Padding is 4 when the version is a URL, because a trailing link control then
                // fills the end, and 16 otherwise. Both isUrl calls test the same value, so
                // padding and trailing content always agree.
                float padding = AppHelper.isUrl(value) ? 4.0F : 16.0F;
                // The leading and headline slots both come from NewsIconComposable over the same
                // entry, with selector values 0 and 1.
                UiHelpers.ComposeListItemLayout(null, ComposableLambdaKt.composableLambda(composerImpl, 51795130, true, new NewsIconComposable(item, 0)), null,
                        ComposableLambdaKt.composableLambda(composerImpl, -2078139332, true, new NewsIconComposable(item, 1)), trailingContent, false,
                        padding, null, false, false, null, composerImpl, 3120, 0, 1957);
                // divider after every item except the last one
                if (item != kotlin.collections.CollectionsKt.last((java.util.List) items)) {
                    // The test compares object references with the list's last element. If that
                    // same entry object also appears earlier, the earlier occurrence gets no
                    // divider either. A non-title entry placed just before a trailing TITLE does
                    // get one.
                    composerImpl.startReplaceGroup(1562847195);
                    ComposablesKt.drawSpacer(6, 0, composerImpl, true);
                    composerImpl.endReplaceGroup();
                } else {
                    composerImpl.startReplaceGroup(1562987501);
                    composerImpl.endReplaceGroup();
                }
                composerImpl.endReplaceGroup();
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Tag 21: full-screen header for the add/edit attribute dialog, with a close icon that
     * dismisses the fragment.
     */
    private final Object renderAttributeDialog(Object obj, Object obj2, Object obj3) {
        AddEditAttributeFragment fragment = (AddEditAttributeFragment) this.first;
        State attributeState = (MutableState) this.second;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        boolean shouldCompose = (changed & 0x11) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (shouldCompose || !composerImpl.getSkipping()) {
            fragment.createLayoutConfig(composerImpl);
            DialogVariant dialogVariant = DialogVariant.FULLSCREEN;
            // A null attribute in the state means a new attribute is being added, so the add title
            // is shown. Any non-null value shows the edit title. Reading the state here subscribes
            // this scope to it.
            StyledText title = new StyledText((Attribute) attributeState.getValue() == null ? R.string.add_attribute
                    : R.string.edit_attribute, new StyledText[0], 0L, 252);
            ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
            // The dismiss reference is rebuilt only when the fragment instance changes by
            // identity. This keeps the same callback object across recompositions.
            boolean changedFragment = composerImpl.changedInstance(fragment);
            Object onClose = composerImpl.rememberedValue();
            if (changedFragment || onClose == Composer.Companion.getEmpty()) {
                app.tasks.ReceiverCallAction dismissReference = new app.tasks.ReceiverCallAction(0, fragment, AddEditAttributeFragment.class, "dismiss", "dismiss()V", 0,
                        21);
                composerImpl.updateRememberedValue(dismissReference);
                onClose = dismissReference;
            }
            // The remembered object is passed on as a Function0. It is built as a
            // ReceiverCallAction bound to the fragment's dismiss method.
            ComposablesKt.DialogHeader(dialogVariant, title, closeIcon, (kotlin.jvm.functions.Function0) (kotlin.reflect.KFunction) onClose, null, 0L, 0L, null,
                    composerImpl, 64, 240);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

    // Picks the bound to settle on from the fling velocity and the current page offset.
    private final Object computeSettledPage(Object obj, Object obj2, Object obj3) {
        PagerState pagerState = (PagerState) this.first;
        LayoutDirection layoutDirection = (LayoutDirection) this.second;
        float velocity = (Float) obj;
        float lowerBound = (Float) obj2;
        float upperBound = (Float) obj3;
        // isForward starts from ci.c_2.g0 applied to the pager and the velocity, before any
        // layout-direction correction.
        boolean isForward = ci.c_2.g0(pagerState, velocity);
        Orientation orientation = pagerState.getLayoutInfo().getOrientation();
        Orientation vertical = Orientation.Vertical;
        int flingDirection = 0;
        // Only a horizontal pager laid out right-to-left flips the direction. A vertical pager
        // keeps isForward whatever the layout direction.
        if (orientation != vertical && layoutDirection != LayoutDirection.Ltr) {
            isForward = !isForward;
        }
        int pageSize = pagerState.getLayoutInfo().getPageSize();
        float pageOffset;
        // A zero page size would make the division meaningless, so the offset is forced to 0. The
        // snap then depends only on velocity and the bounds.
        if (pageSize == 0) {
            pageOffset = 0.0F;
        } else {
            // The offset is measured in pages. For example, a value of 1350 from ci.c_2.E with a
            // page size of 1000 gives 1.35.
            pageOffset = ci.c_2.E(pagerState) / pageSize;
        }
        // Truncation keeps the sign. So 2.7 gives a fraction of 0.7, and -1.3 gives -0.3.
        float offsetFraction = pageOffset - (int) pageOffset;
        Density density = pagerState.getDensity$foundation_release();
        // The fling threshold scales with density. At density 2.5 it is 1000, so a velocity of
        // 1200 counts as a fling (direction 1) and -1200 also counts (direction 2). A velocity of
        // 900 gives direction 0.
        if (!(Math.abs(velocity) < 400.0F * density.getDensity())) {
            if (velocity > 0.0F) {
                flingDirection = 1;
            } else {
                flingDirection = 2;
            }
        }
        if (flingDirection == 0) {
            // More than half a page into the move, the target follows the direction: upperBound
            // when forward, lowerBound otherwise. For example, a fraction of 0.7 moving forward
            // picks upperBound.
            if (Math.abs(offsetFraction) > 0.5F) {
                if (isForward) {
                    lowerBound = upperBound;
                }
            } else {
                float absOffset = Math.abs(pageOffset);
                Density currentDensity = pagerState.getDensity$foundation_release();
                l0.z_2 snapPosition = l0.a0_2.a;
                // The threshold is min(56 scaled through the density, half the page size) divided by the page size. Taking
                // a scale of 2 and a page size of 1000 gives min(112, 500) / 1000 = 0.112. At or past the
                // threshold, upperBound is taken only when not moving forward. Below it, the bound
                // with the smaller magnitude wins, and a tie goes to upperBound.
                if (absOffset >= Math.abs(Math.min(56.0F * currentDensity.getDensity(), pagerState.getPageSize$foundation_release() / 2.0F) / pagerState.getPageSize$foundation_release())
                        ? !isForward
                        : !(Math.abs(lowerBound) < Math.abs(upperBound))) {
                    lowerBound = upperBound;
                }
            }
        } else if (flingDirection != 1) {
            // Reached only after a negative fling, so flingDirection here is 2 and lowerBound is
            // returned unchanged.
            if (flingDirection != 2) {
                lowerBound = 0.0F;
            }
        } else {
            // A positive fling always settles on upperBound, whatever the offset.
            lowerBound = upperBound;
        }
        // Returns the chosen bound boxed as a Float, so callers get an Object and must unbox it.
        return lowerBound;
    }

    /**
     * Tag 23: a bottom bar whose only slot is InfoButtonContent, built from the panel and its
     * click callback.
     */
    private final Object renderInfoButton(Object obj, Object obj2, Object obj3) {
        InfoPanel panel = (InfoPanel) this.second;
        kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) this.first;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        boolean shouldCompose = (changed & 0x11) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (shouldCompose || !composerImpl.getSkipping()) {
            ComposablesKt.BottomBar(ComposableLambdaKt.composableLambda(composerImpl, 2009844175, true, new InfoButtonContent(panel, onClick)), null, null,
                    null, null, composerImpl, 6, 30);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Tag 24: confirm dialog asking to switch the GNSS device before starting the sensor. Here obj
     * carries the dismiss callback.
     */
    private final Object renderSwitchDeviceDialog(Object obj, Object obj2, Object obj3) {
        SensorPanelSpec panel = (SensorPanelSpec) this.first;
        SensorInfo sensorInfo = (SensorInfo) this.second;
        kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) obj;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        // When the caller has not said whether onDismiss changed (bits 1 and 2 both clear), the
        // composer checks it by identity. It sets 4 for changed and 2 for same. For example, 0x10
        // with an unchanged callback becomes 0x12.
        if ((changed & 6) == 0) {
            changed |= ((ComposerImpl) composer).changedInstance(onDismiss) ? 4 : 2;
        }
        // Skipping is possible only when bit 0 is clear, onDismiss is marked same and bit 4 is
        // set. So 0x12 may skip, while 0x14, where onDismiss changed, gives 0x10 and always
        // composes.
        boolean shouldCompose = (changed & 0x13) != 18;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (shouldCompose || !composerImpl.getSkipping()) {
            StyledText title = new StyledText(R.string.ntrip_switch_gnss_device_title, new StyledText[0], 0L, 252);
            StyledText message = new StyledText(R.string.ntrip_switch_gnss_device_message, new StyledText[0], 0L, 252);
            // The confirm action is rebuilt only when the panel or sensor info instance changes.
            // Confirming runs a SensorStartTask over those two values.
            boolean changedArgs = composerImpl.changedInstance(panel) | composerImpl.changedInstance(sensorInfo);
            Object onConfirm = composerImpl.rememberedValue();
            if (changedArgs || onConfirm == Composer.Companion.getEmpty()) {
                onConfirm = new SensorStartTask(panel, sensorInfo);
                composerImpl.updateRememberedValue(onConfirm);
            }
            // onDismiss's change bits, changed & 0xe, are forwarded into ConfirmDialog's mask, so
            // the dialog can make its own skip decision for that parameter.
            ConfirmDialogKt.ConfirmDialog(onDismiss, title, message, null, null, (kotlin.jvm.functions.Function0) onConfirm, null, null, composerImpl,
                    changed & 0xe | 0x240, 216);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Precondition: importState must be a DialogState. Any other BackupOperationState makes the cast to
     * DialogState throw ClassCastException before anything is drawn.
     */
    private final Object renderImportWarning(Object obj, Object obj2, Object obj3) {
        BackupOperationState importState = (BackupOperationState) this.first;
        ImportActivity activity = (ImportActivity) this.second;
        kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) obj;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        // The same dismiss-callback check as in renderSwitchDeviceDialog fills bits 1 to 3 before
        // the skip test.
        if ((changed & 6) == 0) {
            changed |= ((ComposerImpl) composer).changedInstance(onDismiss) ? 4 : 2;
        }
        boolean shouldCompose = (changed & 0x13) != 18;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (shouldCompose || !composerImpl.getSkipping()) {
            // The message comes from the DialogState's info text. The confirm area is a composable
            // lambda built from the import activity.
            AlertDialogs.alertDialog(onDismiss, null, new StyledText(R.string.warning, new StyledText[0], 0L, 252),
                    new StyledText(((DialogState) importState).info.message.toString(), 0), null,
                    ComposableLambdaKt.composableLambda(composerImpl, -549362599, true, new FragmentContentLambda(activity, 9)), false, 0L, 0L, null,
                    composerImpl, changed & 0xe | 0x31200, 978);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Tag 26: a plain dialog header with the captured title and icon and no close action, because
     * the callback argument is null.
     */
    private final Object renderDismissDialog(Object obj, Object obj2, Object obj3) {
        StyledText title = (StyledText) this.first;
        ResourceImage icon = (ResourceImage) this.second;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        boolean shouldCompose = (changed & 0x11) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (shouldCompose || !composerImpl.getSkipping()) {
            ComposablesKt.DialogHeader(DialogVariant.DIALOG, title, icon, null, null, 0L, 0L, null, composerImpl, 6, 248);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Tag 27: a bottom bar for the note editor. The first slot is built from the fragment and the
     * state, the second from the fragment alone.
     */
    private final Object renderSettingsDialog(Object obj, Object obj2, Object obj3) {
        EditNoteFragment fragment = (EditNoteFragment) this.first;
        State state = (State) this.second;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        boolean shouldCompose = (changed & 0x11) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (shouldCompose || !composerImpl.getSkipping()) {
            ComposablesKt.BottomBar(ComposableLambdaKt.composableLambda(composerImpl, -1482787735, true, new SlotLambda(21, fragment, state)),
                    ComposableLambdaKt.composableLambda(composerImpl, -1719405560, true, new FragmentContentLambda(fragment, 10)), null, null, null,
                    composerImpl, 54, 28);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Tag 28: a header for the GDAL import dialog. createLayoutConfig runs first, as in the other
     * fragment dialogs here.
     */
    private final Object renderImportingDialog(Object obj, Object obj2, Object obj3) {
        GdalImportFragment fragment = (GdalImportFragment) this.first;
        State importState = (State) this.second;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        boolean shouldCompose = (changed & 0x11) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (shouldCompose || !composerImpl.getSkipping()) {
            fragment.createLayoutConfig(composerImpl);
            // Once the import state holds a DialogState, the title switches from importing to
            // error. Any other BackupOperationState value keeps the importing title.
            ComposablesKt.DialogHeader(DialogVariant.DIALOG,
                    new StyledText((BackupOperationState) importState.getValue() instanceof DialogState ? R.string.error
                            : R.string.importing, new StyledText[0], 0L, 252),
                    null, null, null, 0L, 0L, null, composerImpl, 64, 252);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Dispatches on tag. Casts inside each branch throw ClassCastException if the captures or
     * arguments do not match what that branch expects.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Tags 0 to 18 are handled inline and 19 to 28 by private methods. Any other value, for
        // example 29 or -1, reaches the default branch.
        switch (this.tag) {
            case 0:
                {
                    // Tag 0: builds an animated-position Modifier. It has no skip check, and the
                    // result of modifierFactory is returned instead of Unit.
                    kotlin.jvm.functions.Function0 positionProvider = (kotlin.jvm.functions.Function0) this.first;
                    kotlin.jvm.functions.Function1 modifierFactory = (kotlin.jvm.functions.Function1) this.second;
                    Composer composer = (Composer) obj2;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // All remember calls in this branch sit inside one replace group. They are
                    // read positionally, so their order must not change between compositions.
                    composerImpl.startReplaceGroup(759876635);
                    Object targetSlot = composerImpl.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    // The derived target state is created once and then reused. Later changes to
                    // what positionProvider reads flow through it without this slot being
                    // replaced.
                    if (targetSlot == empty) {
                        targetSlot = androidx.compose.runtime.SnapshotStateKt.derivedStateOf(positionProvider);
                        composerImpl.updateRememberedValue(targetSlot);
                    }
                    State targetState = (State) targetSlot;
                    Object animatableSlot = composerImpl.rememberedValue();
                    // The Animatable starts at the target's current value. It uses the magnifier's
                    // offset converter and visibility threshold from SelectionMagnifierKt, so the
                    // first frame shows no animation.
                    if (animatableSlot == empty) {
                        Object initialOffset = targetState.getValue();
                        TwoWayConverter converter = SelectionMagnifierKt.getUnspecifiedSafeOffsetVectorConverter();
                        // The boxed OffsetDisplacementThreshold, as the magnifier spring spec holds it.
                        Object threshold = SelectionMagnifierKt.getMagnifierSpringSpec().getVisibilityThreshold();
                        animatableSlot = new Animatable(initialOffset, converter, threshold, "Animatable");
                        composerImpl.updateRememberedValue(animatableSlot);
                    }
                    Animatable animatable = (Animatable) animatableSlot;
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    boolean changedAnimatable = composerImpl.changedInstance(animatable);
                    Object effect = composerImpl.rememberedValue();
                    // The effect body is rebuilt only when the Animatable instance changes.
                    // Because the Animatable is remembered once, in practice the same effect
                    // object is reused.
                    if (changedAnimatable || effect == empty) {
                        effect = new a0.f_2(targetState, animatable, null, 2);
                        composerImpl.updateRememberedValue(effect);
                    }
                    // Keyed on Unit, so the effect launches once when this enters composition. It
                    // is not restarted on recomposition, and it is cancelled when this leaves
                    // composition.
                    androidx.compose.runtime.EffectsKt.LaunchedEffect(unit, (kotlin.jvm.functions.Function2) effect, composerImpl, 6);
                    // asState exposes the animated value as State, so readers of the provider
                    // observe each animation frame.
                    State animatedValue = animatable.asState();
                    boolean changedValue = composerImpl.changed(animatedValue);
                    Object provider = composerImpl.rememberedValue();
                    // The provider is rebuilt only when the State object differs by equality. The
                    // modifier reads positions through it instead of receiving a fixed value.
                    if (changedValue || provider == empty) {
                        provider = new ProviderLambda(animatedValue, 0);
                        composerImpl.updateRememberedValue(provider);
                    }
                    Modifier modifier = (Modifier) modifierFactory.invoke((kotlin.jvm.functions.Function0) provider);
                    // The group is closed before returning, so the composer's group stack stays
                    // balanced even though this branch returns a value.
                    composerImpl.endReplaceGroup();
                    return modifier;
                }
            case 1:
                {
                    // Tag 1: the recorder's action column. It shows save or start, a spacer, then
                    // an outlined close/delete button, all full width.
                    AudioRecordingFragment fragment = (AudioRecordingFragment) this.first;
                    State recordedState = (State) this.second;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    Object empty = Composer.Companion.getEmpty();
                    boolean shouldCompose = (changed & 0x11) != 16;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldCompose || !composerImpl.getSkipping()) {
                        Modifier.Companion modifierCompanion = Modifier.Companion;
                        Modifier modifier = g0.c_2.J(modifierCompanion);
                        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
                        int compositeKeyHash = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                        Modifier materializedModifier = ComposedModifierKt.materializeModifier(composerImpl, modifier);
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        composerImpl.startReusableNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(nodeFactory);
                        } else {
                            composerImpl.useNode();
                        }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        Integer keyHash = compositeKeyHash;
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) { composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materializedModifier)) { composerImpl.updateRememberedValue(materializedModifier); composerImpl.apply(materializedModifier, ComposeUiNode.Companion.getSetModifier()); }
                        // The recorded flag chooses between a save button and a start button. Each
                        // lives in its own keyed group with its own remembered ActionInvoker,
                        // which takes 0 for save and 1 for start.
                        if ((Boolean) recordedState.getValue()) {
                            composerImpl.startReplaceGroup(1872723959);
                            StyledText[] noArgs = new StyledText[0];
                            StyledText saveText = new StyledText(R.string.save, noArgs, 0L, 252);
                            Modifier fillWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                            ComposableLambda saveIcon = TtsDefaults.saveIcon;
                            boolean changedFragment = composerImpl.changedInstance(fragment);
                            Object onSave = composerImpl.rememberedValue();
                            if (changedFragment || onSave == empty) {
                                onSave = new ActionInvoker(fragment, 0);
                                composerImpl.updateRememberedValue(onSave);
                            }
                            ComposablesKt.Button(null, saveIcon, saveText, null, false, false, null, 0.0F, 0, fillWidth,
                                    (kotlin.jvm.functions.Function0) onSave, composerImpl, 805306928, 0, 505);
                            composerImpl.endReplaceGroup();
                        } else {
                            composerImpl.startReplaceGroup(1873266490);
                            StyledText[] noArgs = new StyledText[0];
                            StyledText startText = new StyledText(R.string.start, noArgs, 0L, 252);
                            Modifier fillWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                            ComposableLambda startIcon = TtsDefaults.startIcon;
                            boolean changedFragment = composerImpl.changedInstance(fragment);
                            Object onStart = composerImpl.rememberedValue();
                            if (changedFragment || onStart == empty) {
                                onStart = new ActionInvoker(fragment, 1);
                                composerImpl.updateRememberedValue(onStart);
                            }
                            ComposablesKt.Button(null, startIcon, startText, null, false, false, null, 0.0F, 0, fillWidth,
                                    (kotlin.jvm.functions.Function0) onStart, composerImpl, 805306928, 0, 505);
                            composerImpl.endReplaceGroup();
                        }
                        ComposablesKt.HorizontalSpace(8.0F, composerImpl);
                        ButtonVariant buttonVariant = ButtonVariant.OUTLINED;
                        // The same flag relabels the outlined button: delete after a recording and
                        // close before one. Both labels run the same dismiss action.
                        int closeLabel = ((Boolean) recordedState.getValue()).booleanValue() ? R.string.delete
                                : R.string.close;
                        StyledText[] noArgs = new StyledText[0];
                        StyledText closeText = new StyledText(closeLabel, noArgs, 0L, 252);
                        Modifier fillWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                        boolean changedFragment = composerImpl.changedInstance(fragment);
                        Object onClose = composerImpl.rememberedValue();
                        // The dismiss reference is remembered keyed on the fragment instance, like
                        // the save and start lambdas above.
                        if (changedFragment || onClose == empty) {
                            onClose = new app.tasks.ReceiverCallAction(0, fragment, AudioRecordingFragment.class, "dismiss", "dismiss()V", 0, 2);
                            composerImpl.updateRememberedValue(onClose);
                        }
                        kotlin.reflect.KFunction dismissFunction = (kotlin.reflect.KFunction) onClose;
                        ComposablesKt.Button(buttonVariant,
                                ComposableLambdaKt.composableLambda(composerImpl, -1908893987, true, new RecorderSectionContent(recordedState, 0)),
                                closeText, null, false, false, null, 0.0F, 0, fillWidth, (kotlin.jvm.functions.Function0) dismissFunction,
                                composerImpl, 805306934, 0, 504);
                        // Closes the column opened at the start of this branch. The buttons above
                        // are its children.
                        composerImpl.endNode();
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    // Tag 2: context menu body. first holds the menu colors, and second is a
                    // builder that fills the scope with items.
                    kotlin.jvm.functions.Function1 builder = (kotlin.jvm.functions.Function1) this.second;
                    ContextMenuColors menuState = (ContextMenuColors) this.first;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldCompose || !composerImpl.getSkipping()) {
                        // The scope is created once and kept for the lifetime of this composition
                        // slot.
                        Object scopeSlot = composerImpl.rememberedValue();
                        if (scopeSlot == Composer.Companion.getEmpty()) {
                            scopeSlot = new ContextMenuScope();
                            composerImpl.updateRememberedValue(scopeSlot);
                        }
                        ContextMenuScope scope = (ContextMenuScope) scopeSlot;
                        // Clearing before each build keeps items from the previous composition
                        // from piling up. Without it, every recomposition would append the
                        // builder's items again.
                        scope.clear$foundation_release();
                        builder.invoke(scope);
                        scope.Content$foundation_release(menuState, composerImpl, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                {
                    // Tag 3: backup content column. It has no skip check, so it recomposes fully
                    // each time it is invoked.
                    ObservableState backupState = (ObservableState) this.first;
                    BackupManagerActivity activity = (BackupManagerActivity) this.second;
                    Composer composer = (Composer) obj2;
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    int compositeKeyHash = composerImpl.getCompoundKeyHash();
                    CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                    Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), measurePolicy)) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), localMap)) { composer.updateRememberedValue(localMap); composer.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    Integer keyHash = compositeKeyHash;
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) { composer.updateRememberedValue(keyHash); composer.apply(keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), materializedModifier)) { composer.updateRememberedValue(materializedModifier); composer.apply(materializedModifier, ComposeUiNode.Companion.getSetModifier()); }
                    AlertLevel alertLevel = AlertLevel.INFO;
                    String appName;
                    try {
                        // The app name fills the hint's placeholder. A failed lookup is logged and
                        // replaced with a fixed fallback rather than stopping composition.
                        appName = ResourceStrings.getString(R.string._app_name);
                        // getClass forces a NullPointerException on a null name. Because that
                        // exception is caught too, a null name also ends in the fallback.
                        appName.getClass();
                    } catch (Exception e) {
                        LogCategory category = LogCategory.DEFAULT;
                        // The error is logged only if the category's minimum priority is at most
                        // 6. LoggerDefault is used when no logger is set.
                        if (category.minPriority.value <= 6) {
                            ILogger logger = Logger.logger;
                            (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null),
                                    "appName", e);
                        }
                        appName = "App";
                    }
                    StyledText[] hintArgs = {new StyledText(appName, 0)};
                    ComposablesKt.SearchHeader(alertLevel, false, null,
                            new StyledText(R.string.backup_content_hint_X, hintArgs, 0L, 252), null, false, 0.0F,
                            ObservableState.padding(modifierCompanion, 16.0F, 0.0F, 16.0F, 0.0F, 10), composer, 4102, 118);
                    // Reading lastBackup subscribes this composition, so the rows swap when a
                    // backup appears or disappears.
                    FileEntry entry = (FileEntry) backupState.lastBackup.getValue();
                    // shown stays null unless the entry row was drawn, so the following check
                    // draws the no-backup row exactly when entry is null.
                    kotlin.Unit shown = null;
                    if (entry == null) {
                        composerImpl.startReplaceGroup(-1522916073);
                        composerImpl.endReplaceGroup();
                    } else {
                        composerImpl.startReplaceGroup(-1522916072);
                        UiHelpers.ComposeListItemLayout(null, ComposableLambdaKt.composableLambda(composer, -415205849, true, new BackupStorageFunction(entry, 0)),
                                ComposableLambdaKt.composableLambda(composer, -682255640, true, new BackupStorageFunction(entry, 1)),
                                ComposableLambdaKt.composableLambda(composer, -949305431, true, new BackupStorageFunction(entry, 2)),
                                ComposableLambdaKt.composableLambda(composer, -1216355222, true, new BackupActivityFunction(activity, backupState, 0, (byte) 0)),
                                false, 0.0F, null, false, false, null, composer, 28080, 0, 2017);
                        composerImpl.endReplaceGroup();
                        shown = unit;
                    }
                    // The no-backup row uses fixed headline and supporting content from
                    // BackupHelper. Its trailing slot is built from the activity and the state
                    // with selector 1.
                    if (shown == null) {
                        composerImpl.startReplaceGroup(-1522468184);
                        UiHelpers.ComposeListItemLayout(null, BackupHelper.noBackupTitle, null, BackupHelper.noBackupText,
                                ComposableLambdaKt.composableLambda(composer, 1753432973, true, new BackupActivityFunction(activity, backupState, 1, (byte) 0)),
                                false, 0.0F, null, false, false, null, composer, 27696, 0, 2021);
                        composerImpl.endReplaceGroup();
                    } else {
                        composerImpl.startReplaceGroup(-1157505259);
                        composerImpl.endReplaceGroup();
                    }
                    // Ends the column node. Both list rows above are its children.
                    composerImpl.endNode();
                    return unit;
                }
            case 4:
                {
                    // Tag 4: draws the main content for the current ContentMode. The mapping goes
                    // by enum ordinal, so reordering ContentMode's constants changes what each
                    // mode shows.
                    MainActivityGis mainActivityGis = (MainActivityGis) this.first;
                    State contentModeState = (State) this.second;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldCompose || !composerImpl.getSkipping()) {
                        int ordinal = ((ContentMode) contentModeState.getValue()).ordinal();
                        // Ordinals 0 and 1 both draw the map overlay. Ordinal 2 draws the GNSS
                        // warning. Any other ordinal gets an empty group and NoWhenBranchMatchedException.
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    composerImpl.startReplaceGroup(1963836900);
                                    composerImpl.endReplaceGroup();
                                    throw new kotlin.NoWhenBranchMatchedException();
                                }
                                composerImpl.startReplaceGroup(1963843888);
                                mainActivityGis.drawGnssWarning(0, composerImpl);
                                composerImpl.endReplaceGroup();
                            } else {
                                composerImpl.startReplaceGroup(1963841324);
                                mainActivityGis.drawMapOverlay(0, composerImpl);
                                composerImpl.endReplaceGroup();
                            }
                        } else {
                            composerImpl.startReplaceGroup(1963838796);
                            mainActivityGis.drawMapOverlay(0, composerImpl);
                            composerImpl.endReplaceGroup();
                        }
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 5:
                {
                    // Tag 5: a measure block. It sizes the child from two int states, clamped or
                    // fitted through helpers to the incoming constraints.
                    MutableIntState widthState = (MutableIntState) this.first;
                    MutableIntState heightState = (MutableIntState) this.second;
                    MeasureScope measureScope = (MeasureScope) obj;
                    Measurable measurable = (Measurable) obj2;
                    androidx.compose.ui.unit.Constraints constraints = (androidx.compose.ui.unit.Constraints) obj3;
                    long widthConstraints = constraints.a;
                    // Width and height each come from a state value and the same packed
                    // constraints, through the helpers g and f.
                    int width = v3.b_2.g(widthState.getIntValue(), widthConstraints);
                    long heightConstraints = constraints.a;
                    int height = v3.b_2.f(heightState.getIntValue(), heightConstraints);
                    // The child is measured once, with constraints derived from the incoming ones
                    // and the two computed sizes.
                    Placeable placeable = measurable.y(androidx.compose.ui.unit.Constraints.b(constraints.a, width, width, 0, height, 4));
                    int placeableWidth = placeable.getWidth();
                    int placeableHeight = placeable.getHeight();
                    c1.i_2 placementBlock = new c1.i_2(placeable, 2);
                    // The layout reports the child's measured size, not the computed width and
                    // height. It has no alignment lines and places the child through the c1.i_2
                    // block.
                    return measureScope.layout(placeableWidth, placeableHeight, kotlin.collections.MapsKt.emptyMap(), placementBlock);
                }
            case 6:
                {
                    // Tag 6: confirm and cancel buttons for the text input dialog.
                    GetStringFragment fragment = (GetStringFragment) this.first;
                    State textState = (State) this.second;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    Object empty = Composer.Companion.getEmpty();
                    boolean shouldCompose = (changed & 0x11) != 16;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldCompose || !composerImpl.getSkipping()) {
                        // The confirm label comes from the view model's config as plain text, not
                        // from a string resource.
                        String confirmLabel = fragment.getViewModel().config.getConfirmText();
                        StyledText confirmText = new StyledText(confirmLabel, 0);
                        boolean changedFragment = composerImpl.changedInstance(fragment);
                        Object onConfirm = composerImpl.rememberedValue();
                        if (changedFragment || onConfirm == empty) {
                            onConfirm = new GetStringFinishAction(fragment, 1);
                            composerImpl.updateRememberedValue(onConfirm);
                        }
                        kotlin.jvm.functions.Function0 confirmAction = (kotlin.jvm.functions.Function0) onConfirm;
                        // Confirm is enabled when empty input is allowed or the text has any
                        // non-whitespace character. With allowEmpty off, "" and "  " disable it
                        // and " a " enables it.
                        boolean confirmEnabled = fragment.getViewModel().config.getAllowEmpty()
                                || !StringsKt.isBlank((String) textState.getValue());
                        StyledText[] noArgs = new StyledText[0];
                        StyledText cancelText = new StyledText(R.string.cancel, noArgs, 0L, 252);
                        boolean changedFragment2 = composerImpl.changedInstance(fragment);
                        Object onCancel = composerImpl.rememberedValue();
                        if (changedFragment2 || onCancel == empty) {
                            onCancel = new GetStringFinishAction(fragment, 2);
                            composerImpl.updateRememberedValue(onCancel);
                        }
                        // The confirm and cancel actions are two separate remembered
                        // GetStringFinishAction instances over the same fragment, with selectors 1
                        // and 2.
                        ComposablesKt.FragmentDialogButtons(fragment, confirmText, confirmAction, confirmEnabled,
                                cancelText, (kotlin.jvm.functions.Function0) onCancel, false, null, null, false, null, composerImpl, 262208,
                                8080);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 7:
                {
                    // Tag 7: an attachment detail panel. It is a bottom-centered box with a
                    // width-limited background, and inside it a padded column with an optional
                    // title and a list row.
                    Attachment attachment = (Attachment) this.first;
                    GalleryFragment fragment = (GalleryFragment) this.second;
                    Composer composer = (Composer) obj2;
                    Alignment alignment = Alignment.Companion.getBottomCenter();
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    Modifier fillWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                    ProvidableCompositionLocal colorsLocal = AppTheme.colorsLocal;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // The box's background color is read from AppTheme.colorsLocal, so a theme
                    // change recomposes this branch.
                    Modifier boxModifier = ViewUtils2.limitWidth(app.tasks.ModifierHelpers.background(fillWidth,
                            ((Colors) composerImpl.consume(colorsLocal)).background, RectangleShapeKt.getRectangleShape()), 32, 2);
                    MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false);
                    int compositeKeyHash = composerImpl.getCompoundKeyHash();
                    CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                    Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, boxModifier);
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxPolicy)) { composer.updateRememberedValue(boxPolicy); composer.apply(boxPolicy, setMeasurePolicy); }
                    Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), localMap)) { composer.updateRememberedValue(localMap); composer.apply(localMap, setLocalMap); }
                    Integer keyHash = compositeKeyHash;
                    Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) { composer.updateRememberedValue(keyHash); composer.apply(keyHash, setCompositeKeyHash); }
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), materializedModifier)) { composer.updateRememberedValue(materializedModifier); composer.apply(materializedModifier, setModifier); }
                    // A second node, the column, is opened inside the box and reuses the setter
                    // functions fetched for the box.
                    Modifier columnModifier = ViewUtils2.sizedPadding(modifierCompanion, DialogSize.NORMAL);
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                    int columnKeyHash = composerImpl.getCompoundKeyHash();
                    CompositionLocalMap columnLocalMap = composerImpl.getCurrentCompositionLocalMap();
                    Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnPolicy)) { composer.updateRememberedValue(columnPolicy); composer.apply(columnPolicy, setMeasurePolicy); }
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnLocalMap)) { composer.updateRememberedValue(columnLocalMap); composer.apply(columnLocalMap, setLocalMap); }
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) { composer.updateRememberedValue(columnKeyHash); composer.apply(columnKeyHash, setCompositeKeyHash); }
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnMaterialized)) { composer.updateRememberedValue(columnMaterialized); composer.apply(columnMaterialized, setModifier); }
                    String title = attachment.getTitle();
                    // A blank title is dropped, so no title text or group content is emitted. For
                    // example, "  " hides the title.
                    if (StringsKt.isBlank(title)) {
                        title = null;
                    }
                    if (title == null) {
                        composerImpl.startReplaceGroup(-1794871255);
                        composerImpl.endReplaceGroup();
                    } else {
                        composerImpl.startReplaceGroup(-1794871254);
                        StyledText titleText = new StyledText(title, 0);
                        Modifier titleModifier = ObservableState.padding(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 16.0F, 16.0F, 16.0F, 8.0F, 0);
                        ComposablesKt.Text(titleText, 0L, 0L, app.ui7.TextValues.fontStyle(1), null, 0L, app.ui7.TextValues.textAlign(3), 0L, 0, false, 0, 0,
                                null, null, titleModifier, composer, 8, 100663296, 261614);
                        composerImpl.endReplaceGroup();
                    }
                    ComposableLambda headlineContent = ComposableLambdaKt.composableLambda(composer, -23799805, true, new ComposableContentLambda(attachment, 25));
                    // The supporting slot exists only when the attachment has info text. With
                    // null, the list row gets no supporting content.
                    StyledText description = attachment.getInfoText();
                    ComposableLambda supportingContent;
                    if (description == null) {
                        composerImpl.startReplaceGroup(-1794266662);
                        composerImpl.endReplaceGroup();
                        supportingContent = null;
                    } else {
                        composerImpl.startReplaceGroup(-1794266661);
                        supportingContent = ComposableLambdaKt.composableLambda(composer, 927600169, true, new ContentLambda(0, description));
                        composerImpl.endReplaceGroup();
                    }
                    composerImpl.startReplaceGroup(-1793995133);
                    composerImpl.endReplaceGroup();
                    // The row's modifier is built with composed from the attachment and the
                    // fragment, so it is created per composition site rather than shared.
                    UiHelpers.ComposeListItemLayout(null, headlineContent, supportingContent, null, null, false, 0.0F, null, false,
                            false, ComposedModifierKt.composed(modifierCompanion, InspectableValueKt.getNoInspectorInfo(), new AttachmentItemModifier(attachment, fragment)),
                            composer, 48, 0, 993);
                    // Two endNode calls close the column first and then the box, in reverse order
                    // of opening.
                    composerImpl.endNode();
                    composerImpl.endNode();
                    return kotlin.Unit.INSTANCE;
                }
            case 8:
                {
                    // Tag 8: composes content under the string form of entry.b. It passes a
                    // composable lambda over host and the animated-visibility scope from obj.
                    yv.y1_2 host = (yv.y1_2) this.first;
                    e1.l1_2 entry = (e1.l1_2) this.second;
                    androidx.compose.animation.AnimatedVisibilityScope scope = (androidx.compose.animation.AnimatedVisibilityScope) obj;
                    Composer composer = (Composer) obj2;
                    ((e1.l1_2) host.a_3).a.c().b(entry.b.toString(),
                            ComposableLambdaKt.composableLambda(composer, 964932639, true, new ComposableContentLambda(host, scope)), composer, 48);
                    return kotlin.Unit.INSTANCE;
                }
            case 9:
                {
                    // Tag 9: share screen buttons, a filled back button and an outlined close
                    // button, side by side at full width.
                    ShareViewModel viewModel = (ShareViewModel) this.second;
                    kotlin.jvm.functions.Function0 onClose = (kotlin.jvm.functions.Function0) this.first;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    Object empty = Composer.Companion.getEmpty();
                    boolean shouldCompose = (changed & 0x11) != 16;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldCompose || !composerImpl.getSkipping()) {
                        Modifier.Companion modifierCompanion = Modifier.Companion;
                        Modifier modifier = g0.c_2.J(modifierCompanion);
                        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
                        int compositeKeyHash = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                        Modifier materializedModifier = ComposedModifierKt.materializeModifier(composerImpl, modifier);
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        composerImpl.startReusableNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(nodeFactory);
                        } else {
                            composerImpl.useNode();
                        }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        Integer keyHash = compositeKeyHash;
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) { composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materializedModifier)) { composerImpl.updateRememberedValue(materializedModifier); composerImpl.apply(materializedModifier, ComposeUiNode.Companion.getSetModifier()); }
                        ButtonVariant backVariant = ButtonVariant.FILLED;
                        StyledText[] noArgs = new StyledText[0];
                        StyledText backText = new StyledText(R.string.back, noArgs, 0L, 252);
                        Modifier backModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                        // The back action is keyed on the view model's identity and calls
                        // ShareCloseAction with selector 1.
                        boolean changedViewModel = composerImpl.changedInstance(viewModel);
                        Object onBack = composerImpl.rememberedValue();
                        if (changedViewModel || onBack == empty) {
                            onBack = new ShareCloseAction(viewModel, 1);
                            composerImpl.updateRememberedValue(onBack);
                        }
                        ComposablesKt.Button(backVariant, null, backText, null, false, false, null, 0.0F, 0, backModifier,
                                (kotlin.jvm.functions.Function0) onBack, composerImpl, 805306886, 0, 506);
                        ComposablesKt.HorizontalSpace(8.0F, composerImpl);
                        ButtonVariant closeVariant = ButtonVariant.OUTLINED;
                        StyledText[] noArgs2 = new StyledText[0];
                        StyledText closeText = new StyledText(R.string.close, noArgs2, 0L, 252);
                        Modifier closeModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                        // changed compares onClose by equality, while changedInstance above
                        // compares by identity. An equal but new onClose therefore keeps the old
                        // wrapper.
                        boolean changedOnClose = composerImpl.changed(onClose);
                        Object closeAction = composerImpl.rememberedValue();
                        if (changedOnClose || closeAction == empty) {
                            closeAction = new o6_2(8, onClose);
                            composerImpl.updateRememberedValue(closeAction);
                        }
                        ComposablesKt.Button(closeVariant, null, closeText, null, false, false, null, 0.0F, 0,
                                closeModifier, (kotlin.jvm.functions.Function0) closeAction, composerImpl, 805306886, 0, 506);
                        composerImpl.endNode();
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 10:
                {
                    // Tag 10: full-screen header for the about/support page, with a back arrow
                    // that acts on the dialog state.
                    MainMenuFragment fragment = (MainMenuFragment) this.first;
                    MutableIntState dialogState = (MutableIntState) this.second;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldCompose || !composerImpl.getSkipping()) {
                        fragment.createLayoutConfig(composerImpl);
                        DialogVariant dialogVariant = DialogVariant.FULLSCREEN;
                        StyledText[] noArgs = new StyledText[0];
                        // The title is built by passing the about-app text through withSeparator
                        // with " / " and then appending the support text.
                        StyledText aboutText = AppUtils.withSeparator(" / ", 0,
                                new StyledText(R.string.about_app, noArgs, 0L, 252));
                        StyledText[] noArgs2 = new StyledText[0];
                        StyledText title = aboutText.append(new StyledText(R.string.support, noArgs2, 0L, 252));
                        ResourceImage backIcon = new ResourceImage(R.drawable.ic_arrow_complex_left, null, 6);
                        // The back action is rebuilt only when the int state differs by equality.
                        // It runs MenuActions with selector 2 on that state.
                        boolean changedState = composerImpl.changed(dialogState);
                        Object onBack = composerImpl.rememberedValue();
                        if (changedState || onBack == Composer.Companion.getEmpty()) {
                            onBack = new MenuActions(2, dialogState);
                            composerImpl.updateRememberedValue(onBack);
                        }
                        ComposablesKt.DialogHeader(dialogVariant, title, backIcon, (kotlin.jvm.functions.Function0) onBack, null, 0L, 0L, null,
                                composerImpl, 64, 240);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 11:
                {
                    // Tag 11: start screen bottom bar. Its only slot is ComposeLambda2 with tag 19
                    // over the start screen and the selected-feature state.
                    StartScreen startScreen = (StartScreen) this.first;
                    MutableState selectedFeature = (MutableState) this.second;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldCompose || !composerImpl.getSkipping()) {
                        ComposablesKt.BottomBar(
                                ComposableLambdaKt.composableLambda(composerImpl, 1775342783, true, new ComposeLambda2(19, startScreen, selectedFeature)),
                                null, null, null, null, composerImpl, 6, 30);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 12:
                {
                    // Tag 12: a warning dialog listing the given items, with confirm content built
                    // from the activity, onDismiss and the same list.
                    ArrayList items = (ArrayList) this.first;
                    ItemDbDetailsActivity activity = (ItemDbDetailsActivity) this.second;
                    kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    if ((changed & 6) == 0) {
                        // The same check as in renderSwitchDeviceDialog with the ternary reversed:
                        // an unchanged onDismiss sets 2 and a changed one sets 4.
                        changed |= !((ComposerImpl) composer).changedInstance(onDismiss) ? 2 : 4;
                    }
                    boolean shouldCompose = (changed & 0x13) != 18;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldCompose || !composerImpl.getSkipping()) {
                        StyledText[] noArgs = new StyledText[0];
                        // onDismiss's bits are forwarded to alertDialog, and the body and confirm
                        // slots are fresh composable lambdas under fixed keys.
                        AlertDialogs.alertDialog(onDismiss, null, new StyledText(R.string.warning, noArgs, 0L, 252), null,
                                ComposableLambdaKt.composableLambda(composerImpl, 137136366, true, new ListContentLambda(items, 13)),
                                ComposableLambdaKt.composableLambda(composerImpl, -2020800417, true, new ConfirmDialogContent(activity, onDismiss, items, 6)),
                                false, 0L, 0L, null, composerImpl, changed & 0xe | 0x36200, 970);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 13:
                {
                    // Tag 13: time picker header titled "select time", with an action slot built
                    // from the time state.
                    TimePickerFragment fragment = (TimePickerFragment) this.first;
                    MutableState timeState = (MutableState) this.second;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldCompose || !composerImpl.getSkipping()) {
                        // prepareDialog runs before the header on every composition that is not
                        // skipped.
                        fragment.prepareDialog(composerImpl);
                        DialogVariant dialogVariant = DialogVariant.DIALOG;
                        StyledText[] noArgs = new StyledText[0];
                        ComposablesKt.DialogHeader(dialogVariant, new StyledText(R.string.select_time, noArgs, 0L, 252),
                                null, null, ComposableLambdaKt.composableLambda(composerImpl, 1117118435, true, new TimePickerActions(timeState, 0)), 0L,
                                0L, null, composerImpl, 24576, 236);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 14:
                {
                    // Tag 14: set and cancel buttons for the time picker.
                    TimePickerFragment fragment = (TimePickerFragment) this.first;
                    TimePickerState pickerState = (TimePickerState) this.second;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    Object empty = Composer.Companion.getEmpty();
                    boolean shouldCompose = (changed & 0x11) != 16;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldCompose || !composerImpl.getSkipping()) {
                        StyledText[] noArgs = new StyledText[0];
                        StyledText setText = new StyledText(R.string.set, noArgs, 0L, 252);
                        // The set action is rebuilt when either the fragment or the picker state
                        // instance changes, so it always reads the current picker.
                        boolean changedArgs = composerImpl.changedInstance(fragment) | composerImpl.changedInstance(pickerState);
                        Object onSet = composerImpl.rememberedValue();
                        if (changedArgs || onSet == empty) {
                            onSet = new ActionLambda(9, fragment, pickerState);
                            composerImpl.updateRememberedValue(onSet);
                        }
                        kotlin.jvm.functions.Function0 setAction = (kotlin.jvm.functions.Function0) onSet;
                        StyledText[] noArgs2 = new StyledText[0];
                        StyledText cancelText = new StyledText(R.string.cancel, noArgs2, 0L, 252);
                        boolean changedFragment = composerImpl.changedInstance(fragment);
                        Object onCancel = composerImpl.rememberedValue();
                        if (changedFragment || onCancel == empty) {
                            // Cancel depends only on the fragment and runs LambdaAction with
                            // selector 21.
                            onCancel = new LambdaAction(fragment, 21);
                            composerImpl.updateRememberedValue(onCancel);
                        }
                        ComposablesKt.DialogButtons(setText, setAction, false, null, cancelText, (kotlin.jvm.functions.Function0) onCancel, false,
                                null, null, false, null, null, composerImpl, 0, 0, 16332);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 15:
                {
                    // Tag 15: header of the enumeration value picker, or the search UI when the
                    // screen state is in search mode.
                    EnumerationsSelectionFragment fragment = (EnumerationsSelectionFragment) this.first;
                    State screenState = (State) this.second;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldCompose || !composerImpl.getSkipping()) {
                        // NoSearch shows the value header. Search hands off to drawSearch. Any
                        // other SearchState gets an empty group and NoWhenBranchMatchedException.
                        SearchState value = (SearchState) screenState.getValue();
                        if (value instanceof NoSearch) {
                            composerImpl.startReplaceGroup(-551262546);
                            // The layout config is set only on the NoSearch path. drawSearch is
                            // left to handle its own layout.
                            fragment.createLayoutConfig(composerImpl);
                            DialogVariant dialogVariant = DialogVariant.FULLSCREEN;
                            StyledText[] noArgs = new StyledText[0];
                            StyledText title = new StyledText(R.string.value, noArgs, 0L, 252);
                            ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                            boolean changedFragment = composerImpl.changedInstance(fragment);
                            Object onClose = composerImpl.rememberedValue();
                            if (changedFragment || onClose == Composer.Companion.getEmpty()) {
                                onClose = new AttributePickerActions(fragment, 1);
                                composerImpl.updateRememberedValue(onClose);
                            }
                            ComposablesKt.dialogHeaderComposed(dialogVariant, title, closeIcon, (kotlin.jvm.functions.Function0) onClose,
                                    ComposableLambdaKt.composableLambda(composerImpl, 2009062499, true, new AttributePickerContent(fragment, 1)), 0L, 0L,
                                    null, composerImpl, 24640, 224);
                            composerImpl.endReplaceGroup();
                        } else {
                            if (!(value instanceof Search)) {
                                composerImpl.startReplaceGroup(-1264711685);
                                composerImpl.endReplaceGroup();
                                throw new kotlin.NoWhenBranchMatchedException();
                            }
                            composerImpl.startReplaceGroup(-550487422);
                            fragment.drawSearch((Search) value, composerImpl, 0);
                            composerImpl.endReplaceGroup();
                        }
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 16:
                {
                    // Tag 16: a dropdown menu icon for a fragment action inside a side panel
                    // dialog.
                    BaseComposeFragment action = (BaseComposeFragment) this.first;
                    SidePanelDialog dialog = (SidePanelDialog) this.second;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldCompose || !composerImpl.getSkipping()) {
                        ResourceImage icon = action.icon;
                        // getClass fails fast with NullPointerException when the action has no
                        // icon, before any slot is touched.
                        icon.getClass();
                        boolean changedArgs = composerImpl.changedInstance(action) | composerImpl.changedInstance(dialog);
                        Object onClick = composerImpl.rememberedValue();
                        if (changedArgs || onClick == Composer.Companion.getEmpty()) {
                            onClick = new ActionLambda(16, action, dialog);
                            composerImpl.updateRememberedValue(onClick);
                        }
                        ComposablesKt.showDropdownMenu(icon, null, false, null, (kotlin.jvm.functions.Function0) onClick, composerImpl, 0, 62);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 17:
                {
                    // Tag 17: a single sensor row, delegated entirely to the fragment's
                    // SensorItemRow.
                    ConnectSensorFragment fragment = (ConnectSensorFragment) this.first;
                    SensorItem item = (SensorItem) this.second;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldCompose || !composerImpl.getSkipping()) {
                        fragment.SensorItemRow(item, composerImpl, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 18:
                {
                    // Tag 18: a text "remeasure" button for the point identified by uuid. It has
                    // no skip check.
                    MiddlePointFragment fragment = (MiddlePointFragment) this.first;
                    String uuid = (String) this.second;
                    Composer composer = (Composer) obj2;
                    ButtonVariant buttonVariant = ButtonVariant.TEXT;
                    StyledText[] noArgs = new StyledText[0];
                    StyledText remeasureText = new StyledText(R.string.remeasure, noArgs, 0L, 252);
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // The fragment is compared by identity and the uuid by equality. The same uuid
                    // in a new String object keeps the remembered action.
                    boolean changedArgs = composerImpl.changedInstance(fragment) | composerImpl.changed(uuid);
                    Object onClick = composerImpl.rememberedValue();
                    if (changedArgs || onClick == Composer.Companion.getEmpty()) {
                        onClick = new ActionLambda(28, fragment, uuid);
                        composerImpl.updateRememberedValue(onClick);
                    }
                    ComposablesKt.Button(buttonVariant, null, remeasureText, null, false, false, null, 0.0F, 0, null,
                            (kotlin.jvm.functions.Function0) onClick, composerImpl, 518, 0, 1018);
                    return kotlin.Unit.INSTANCE;
                }
            // These tags forward all three arguments unchanged, and each private method applies
            // its own casts.
            case 19:
                return renderBottomBar(obj, obj2, obj3);
            case 20:
                return renderItems(obj, obj2, obj3);
            case 21:
                return renderAttributeDialog(obj, obj2, obj3);
            case 22:
                return computeSettledPage(obj, obj2, obj3);
            case 23:
                return renderInfoButton(obj, obj2, obj3);
            case 24:
                return renderSwitchDeviceDialog(obj, obj2, obj3);
            case 25:
                return renderImportWarning(obj, obj2, obj3);
            case 26:
                return renderDismissDialog(obj, obj2, obj3);
            case 27:
                return renderSettingsDialog(obj, obj2, obj3);
            case 28:
                return renderImportingDialog(obj, obj2, obj3);
            // Default, reached by every tag outside 0 to 28: the layout-type section of the rule
            // editor.
            default:
                {
                    State layoutTypeState = (State) this.first;
                    AddEditRuleFragment fragment = (AddEditRuleFragment) this.second;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldCompose || !composerImpl.getSkipping()) {
                        // The section label comes from the layout-type state, and both slots
                        // depend on it, so a change of type recomposes this section.
                        c1.j_2.y(AddEditRuleFragment.layoutLabel(layoutTypeState), null, 0L, 0L,
                                ComposableLambdaKt.composableLambda(composerImpl, 1392186947, true, new ScreenSectionContent(layoutTypeState, 4)), null,
                                ComposableLambdaKt.composableLambda(composerImpl, 240897497, true, new SlotLambda(22, fragment, layoutTypeState)),
                                composerImpl, 1597440);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }

    /**
     * Same fields, but second is taken before first. Passing the captures in the order of the
     * other constructor swaps them, and the casts in invoke then fail.
     */
    public ComposeLambda(Object second, Object first, boolean unused, int tag) {
        this.tag = tag;
        this.second = second;
        this.first = first;
    }
}
