/*
 * Renders parts of the add or edit mount point screen for the held fragment, the part picked by
 * classId: 0 draws the dialog title bar, any other value lays out a padded column with a
 * selectable list of supported message formats and a clickable list item. The second argument is
 * the Composer and the third the change flags, read only by case 0; the first is not used. Both
 * branches read state through the fragment's createViewModel and return Unit.
 */
package app.ntrip.ui;

import com.dradenia.android.library.ntrip.service.model.MsgFormat;
import app.tasks.ModifierHelpers;
import com.dradenia.gis.t4gis.R;

import java.util.ArrayList;

import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.StyledText;
import app.ui.content.ObservableState;
import app.ui.helpers.UiHelpers;
import locus.ui.helpers.TrackUiHelpers;
import app.dashboard.ui.StoreScreenLambda;
import app.dashboard.ui.ToggleSettingAction;
import app.sensor.settings.SettingSetter;
import app.route2.DispatchLambda;
import kotlin.jvm.functions.Function1;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MountPointRenderer implements kotlin.jvm.functions.Function3 {
    public final int classId;
    public final AddEditMountPointFragment fragment;

    public MountPointRenderer(AddEditMountPointFragment addEditMountPointFragment, int i) {
        classId = i;
        this.fragment = addEditMountPointFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = classId;
        final AddEditMountPointFragment addEditMountPointFragment = this.fragment;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                final ComposerImpl composerImpl = (ComposerImpl) composer;
                // Compose skip check: flags 16 report no change, so 16 & 17 = 16 and a skipping
                // composer jumps to the group end; flags 17 or 0 give a value other than 16 and
                // redraw.
                if ((intValue & 17) != 16 || !composerImpl.getSkipping()) {
                    addEditMountPointFragment.createLayoutConfig(composerImpl);
                    // No loaded mount point selects the add title; an edited one selects the edit
                    // title.
                    ComposablesKt.SearchActions(DialogVariant.DIALOG, new StyledText(addEditMountPointFragment.createViewModel().getInitialMountPoint() == null ? R.string.ntr_add_mount_point : R.string.ntr_edit_mount_point, new StyledText[0], 0L, 252), null, null, null, 0L, 0L, null, composerImpl, 64, 252);
                    return unit;
                }
                composerImpl.skipToGroupEnd();
                return unit;
            default:
                Composer composer2 = (Composer) obj2;
                Modifier.Companion modifier = Modifier.Companion;
                // The column gets a padding of 16f applied through ObservableState.padding.
                Modifier paddedModifier = ObservableState.padding(modifier, 0.0f, 16.0f, 0.0f, 0.0f, 13);
                // Top arrangement and start alignment stack the format list and the port item
                // vertically from the start edge.
                MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer2, 0);
                int hashCode = Long.hashCode(((ComposerImpl) composer2).getCompoundKeyHash());
                CompositionLocalMap slotTable = ((ComposerImpl) composer2).getCurrentCompositionLocalMap();
                Modifier layoutModifier = ComposedModifierKt.materializeModifier(composer2, paddedModifier);
                Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                // startReusableNode opens the column node that endNode closes at the end of this
                // branch; everything emitted in between becomes its children.
                composerImpl2.startReusableNode();
                // A new node is created only while inserting; on recomposition the existing node
                // is reused.
                if (composerImpl2.getInserting()) {
                    composerImpl2.createNode(nodeFactory);
                } else {
                    composerImpl2.useNode();
                }
                // Each setter runs only on first insertion or when the value differs from the
                // remembered one, so unchanged layout properties are not pushed to the node again.
                if (composer2.getInserting() || !Intrinsics.areEqual(composer2.rememberedValue(), measurePolicy)) { composer2.updateRememberedValue(measurePolicy); composer2.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                if (composer2.getInserting() || !Intrinsics.areEqual(composer2.rememberedValue(), slotTable)) { composer2.updateRememberedValue(slotTable); composer2.apply(slotTable, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                if (composer2.getInserting() || !Intrinsics.areEqual(composer2.rememberedValue(), Integer.valueOf(hashCode))) { composer2.updateRememberedValue(Integer.valueOf(hashCode)); composer2.apply(Integer.valueOf(hashCode), ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                if (composer2.getInserting() || !Intrinsics.areEqual(composer2.rememberedValue(), layoutModifier)) { composer2.updateRememberedValue(layoutModifier); composer2.apply(layoutModifier, ComposeUiNode.Companion.getSetModifier()); }
                Iterable<MsgFormat> entries = MsgFormat.getEntries();
                StyledText styledText = new StyledText(R.string.ntr_message_format, new StyledText[0], 0L, 252);
                final ObservableState formatState = TrackUiHelpers.rememberFlowState((kotlinx.coroutines.flow.MutableStateFlow) addEditMountPointFragment.createViewModel().getFormatState(), composer2, 0);
                ArrayList<MsgFormat> supportedFormats = new ArrayList<>();
                // Only formats reporting getSupported are offered; the filtered list is rebuilt on
                // every pass.
                for (MsgFormat format : entries) {
                    if (format.getSupported()) {
                        supportedFormats.add(format);
                    }
                }
                // The format setter is recreated whenever formatState changes, so it never holds
                // an old state; the remember calls must keep this order because Compose matches
                // remembered values by position.
                boolean changed = composerImpl2.changed(formatState);
                Object remembered = composerImpl2.rememberedValue();
                Object emptyMarker = Composer.Companion.getEmpty();
                if (changed || remembered == emptyMarker) {
                    remembered = new SettingSetter(formatState, 13);
                    composerImpl2.updateRememberedValue(remembered);
                }
                Function1 function1 = (Function1) remembered;
                Object remembered2 = composerImpl2.rememberedValue();
                // This callback has no key and is created once, on the first composition.
                if (remembered2 == emptyMarker) {
                    remembered2 = new DispatchLambda(6);
                    composerImpl2.updateRememberedValue(remembered2);
                }
                // The selected entry is read from formatState on each composition.
                ComposablesKt.bulletList(supportedFormats, (MsgFormat) formatState.state.getValue(), function1, (Function1) remembered2, false, null, styledText, null, false, false, null, composer2, 2100224, 0, 4016);
                // portState mirrors the view model's isValidState flow.
                ObservableState portState = TrackUiHelpers.rememberFlowState((kotlinx.coroutines.flow.MutableStateFlow) addEditMountPointFragment.createViewModel().isValidState(), composer2, 0);
                ComposableLambda composableLambda = ComposeKeys.keyPortGroup;
                // A tracked composable lambda over portState with a fixed key, passed to the list
                // item beside keyPortGroup.
                ComposableLambda composableLambdaD = ComposableLambdaKt.composableLambda(composer2, -892622510, true, new StoreScreenLambda(portState, 25));
                boolean changed2 = composerImpl2.changed(portState);
                Object remembered3 = composerImpl2.rememberedValue();
                // The click action is rebuilt when portState changes and otherwise reused.
                if (changed2 || remembered3 == emptyMarker) {
                    remembered3 = new ToggleSettingAction(portState, 16);
                    composerImpl2.updateRememberedValue(remembered3);
                }
                // The list item is clickable through the remembered action; keyPortGroup fills one
                // of its composable slots.
                UiHelpers.ComposeListItemLayout(null, composableLambda, null, null, composableLambdaD, false, 0.0f, null, false, false, ModifierHelpers.clickable(modifier, false, null, (kotlin.jvm.functions.Function0) remembered3, 15), composer2, 24624, 0, 1005);
                // Must pair with startReusableNode above; returning before it would leave the node
                // open.
                composerImpl2.endNode();
                return unit;
        }
    }
}
