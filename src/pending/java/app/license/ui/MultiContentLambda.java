/*
 * Packs six unrelated Compose bodies into one Function4 object: the kind field picks a switch
 * branch in invoke, and each branch casts the three captured slots to the types it needs. Kind 0
 * lists root directories under a warning, kind 1 builds a dialog scaffold from a DialogBuilder,
 * kind 2 chooses between empty states and tilt calibration, kind 3 renders a ScreenState, kind 4
 * shows a maps dialog, and every other kind renders a settings category. Branches 0, 2, 3 and 4
 * first decide from the changed flags whether they may skip, and call skipToGroupEnd when they do.
 */
package app.license.ui;

import app.tasks.ModifierHelpers;
import app.ui.content.ObservableState;


import androidx.recyclerview.widget.RecyclerView;

import appinfo.AppInfo;
import app.filemanager.RootDirectoryMover;

import app.async2.k3_2;

import app.ui.bd;

import callbacks.CategoryCallback;

import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.gui.SettingsActivity;
import com.dradenia.locus.settings.gui.SettingsCategoryId;

import content.ContentModel;

import devices.DeviceInfo;

import app.dialog.DialogBuilder;
import dialog.DialogController;
import app.dialog.DialogSize;
import app.dialog.DismissAction;

import app.dirs.RootDir;
import dirs.RootDirItem;

import dispatch.DialogContentLambda;

import app.fenralia.ComposeErrors;

import g0.v1_2;

import app.veldatix.VeldaTixCalibrationFragment;

import icons.IconResources;

import java.util.ArrayList;
import java.util.List;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import listing.ListContentLambda;

import app.map.screen.OnlineMapsVisibilityFragment;

import navigation.ActivityCallback;

import app.log.ResultInfo;

import app.gps.ConnectionState;
import app.gps.SensorHandler;

import app.settings.ui2.SettingsCategorySelector;

import theme.AppTheme;

import tiltsensor.TiltData;
import tiltsensor.TiltSensorHandler;

import app.ui7.AlertLevel;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResIllustration;
import app.ui7.ResourceImage;
import app.ui7.StyledText;

import viewstate.Empty;
import viewstate.Failed;
import viewstate.Loading;
import viewstate.Ready;
import viewstate.ScreenState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Alignment.Horizontal;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.internal.Intrinsics;

/**
 * Callers must pair kind with slot contents that match that branch's casts; a mismatch only shows
 * up as a ClassCastException when invoke runs.
 */
public final class MultiContentLambda implements Function4 {

    /**
     * Chooses the branch in invoke: 0 to 4 name explicit cases, and any other value, negative ones
     * included, runs the settings-category default branch.
     */
    public final int kind;
    /**
     * The three slots have no fixed type; each branch casts them, for example to a List, a
     * DialogBuilder or a State, so their meaning depends on kind.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Fixes kind to 2, the tilt calibration branch; the parameter order puts tertiary first,
     * unlike the general constructor at the end of the class.
     */
    public MultiContentLambda(MutableState tertiary, MutableState primary, VeldaTixCalibrationFragment secondary) {
        this.kind = 2;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3, Object arg4) {
        int index = this.kind;
        switch (index) {
            case 0: {
                Modifier.Companion modifierCompanion = Modifier.Companion;
                // For kind 0 the slots hold the directory list, the StartScreen passed to each
                // item, and the MutableState that holds the selected RootDir.
                List dirs = (List) this.primary;
                StartScreen startScreen = (StartScreen) this.secondary;
                MutableState selectedDir = (MutableState) this.tertiary;
                PaddingValues outerPadding = (PaddingValues) arg1;
                PaddingValues padding = (PaddingValues) arg2;
                Composer composer = (Composer) arg3;
                int changed = (Integer) arg4;
                // getClass on the two padding arguments acts as a null check and throws
                // NullPointerException before any composition work if either is null.
                outerPadding.getClass();
                padding.getClass();
                // When the caller left padding's two change bits (0x30) unset, the composer is
                // asked directly; 32 records changed padding and 16 unchanged padding, and the
                // skip test below uses the result.
                if ((changed & 0x30) == 0) {
                    changed |= ((ComposerImpl) composer).changed(padding) ? 32 : 16;
                }
                // Skipping is possible only when the masked flags equal 144: changed = 0x90 gives
                // 0x90 & 0x91 = 144, so needsCompose is false, while 0xA0 gives 0x80 and forces
                // composition.
                boolean needsCompose = (changed & 0x91) != 144;
                int defaultsBit = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                // Even with needsCompose false the body still runs when the composer is not
                // skipping; otherwise skipToGroupEnd keeps the previous output.
                if (needsCompose || !impl.getSkipping()) {
                    Horizontal alignment = Alignment.Companion.getCenterHorizontally();
                    // The column spans the full width and scrolls vertically with a remembered
                    // scroll state; padding is added after the scroll modifier, so it is part of
                    // the scrolled content.
                    Modifier modifier = ModifierHelpers.verticalScroll(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), ModifierHelpers.rememberScrollState(impl), true, true).then(PaddingKt.padding(modifierCompanion, padding));
                    // Children stack from the top and are centered horizontally.
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), alignment, impl, 48);
                    int keyHash = impl.getCompoundKeyHash();
                    CompositionLocalMap localMap = impl.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(impl, modifier);
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // startReusableNode opens the column's layout node, which is created on first
                    // insertion and reused afterwards; endNode after the loop closes it, and the
                    // two must stay paired.
                    impl.startReusableNode();
                    if (impl.getInserting()) {
                        impl.createNode(nodeFactory);
                    } else {
                        impl.useNode();
                    }
                    // Each property below is pushed to the node only on insertion or when it
                    // differs from its remembered slot; the slots are read in sequence, so
                    // reordering these blocks would compare values against the wrong slot.
                    if (impl.getInserting() || !Intrinsics.areEqual(impl.rememberedValue(), measurePolicy)) { impl.updateRememberedValue(measurePolicy); impl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (impl.getInserting() || !Intrinsics.areEqual(impl.rememberedValue(), localMap)) { impl.updateRememberedValue(localMap); impl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    Integer keyHashValue = keyHash;
                    if (impl.getInserting() || !Intrinsics.areEqual(impl.rememberedValue(), keyHashValue)) { impl.updateRememberedValue(keyHashValue); impl.apply(keyHashValue, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    if (impl.getInserting() || !Intrinsics.areEqual(impl.rememberedValue(), materialized)) { impl.updateRememberedValue(materialized); impl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                    // The warning notice and the text after it both insert
                    // RootDirectoryMover.getAppName() into their string resources as a nested
                    // StyledText.
                    ComposablesKt.Notice(AlertLevel.WARNING, false, null,
                            new StyledText(R.string.filesystem_root_dirs_changed_01_X,
                            new StyledText[]{new StyledText(RootDirectoryMover.getAppName(), 0)}, 0L, 252), null, false, 0.0F,
                            g0.c_2.z(modifierCompanion, 16.0F), impl, 805339142, 494);
                    // The body text uses the bodyLarge style from the typography provided through
                    // AppTheme.typographyLocal.
                    ComposablesKt.Text(new StyledText(R.string.filesystem_root_dirs_changed_02_X,
                            new StyledText[]{new StyledText(RootDirectoryMover.getAppName(), 0)}, 0L, 252), 0L, 0L, null, null, 0L,
                            null, 0L, 0, false, 0, 0, null, ((androidx.compose.material3.Typography) impl.consume(AppTheme.typographyLocal)).getBodyLarge(),
                            g0.c_2.D(modifierCompanion, 16.0F, 16.0F, 16.0F, 0.0F, 8), impl, 8, 100663296, 196606);
                    // The outer group wraps the whole loop, and each directory opens its own
                    // group; the skip path and the render path both close that group before moving
                    // on, which keeps starts and ends balanced.
                    impl.startReplaceGroup(499648903);
                    for (RootDir dir : (List<RootDir>) dirs) {
                        impl.startReplaceGroup(-1690728203);
                        // existing but not writable directories are not offered, unless already in use
                        if (!dir.isCurrent() && dir.getExists() && !dir.isWritable()) {
                            // The skip is logged at debug level only when FILE_SYSTEM's minimum
                            // priority value is 3 or less, and LoggerDefault is used when no
                            // logger is installed.
                            LogCategory category = LogCategory.FILE_SYSTEM;
                            if (category.minPriority.value <= 3) {
                                ILogger logger = Logger.logger;
                                if (logger == null) {
                                    logger = LoggerDefault.INSTANCE;
                                }
                                logger.logDebug(Logger.buildTag(category, null), "setDirectoryChoose(), skipping: " + dir);
                            }
                            impl.endReplaceGroup();
                            continue;
                        }
                        // A 16-unit spacer separates each rendered item from the content above it.
                        androidx.compose.foundation.layout.SpacerKt.Spacer(ModifierHelpers.height(modifierCompanion, 16.0F), impl, 0);
                        RootDirItem item = RootDirItem.INSTANCE;
                        RootDir selected = (RootDir) selectedDir.getValue();
                        // The selection callback is built from selectedDir and 5 only when this
                        // item group's slot is empty, so later recompositions pass the same
                        // object.
                        Object remembered = impl.rememberedValue();
                        if (remembered == Composer.Companion.getEmpty()) {
                            remembered = new k3_2(selectedDir, 5);
                            impl.updateRememberedValue(remembered);
                        }
                        Function1 onSelect = (Function1) remembered;
                        // Each item receives the StartScreen, its own dir, the value currently
                        // held in selectedDir, and the remembered callback.
                        item.Content(startScreen, dir, selected, onSelect, impl, 35848);
                        impl.endReplaceGroup();
                    }
                    impl.endReplaceGroup();
                    impl.endNode();
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // For kind 1 the slots hold the DialogBuilder, the requested DialogSize, and the
                // DialogController used by the dismiss action and the content lambda.
                DialogBuilder builder = (DialogBuilder) this.primary;
                DialogSize size = (DialogSize) this.secondary;
                DialogController controller = (DialogController) this.tertiary;
                g0.u_2 scope = (g0.u_2) arg1;
                DialogController dialogScope = (DialogController) arg2;
                Composer composer = (Composer) arg3;
                ((Integer) arg4).getClass();
                // This branch reads no changed flags and has no skip path, so it composes on every
                // invocation.
                scope.getClass();
                dialogScope.getClass();
                // The builder's logo is the default icon; only FULLSCREEN replaces it with a cross
                // icon wired to a dismiss action.
                ResourceImage icon = builder.logo;
                DialogSize fullscreen = DialogSize.FULLSCREEN;
                Function0 onIconClick;
                if (size == fullscreen) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    icon = IconResources.rememberIcon(impl, 369930562, R.drawable.ic_cross_2, null, 6);
                    boolean controllerChanged = impl.changedInstance(controller);
                    Object remembered = impl.rememberedValue();
                    // The DismissAction is rebuilt when a different controller instance arrives or
                    // the slot is empty, so it tracks the current controller.
                    if (controllerChanged || remembered == Composer.Companion.getEmpty()) {
                        remembered = new DismissAction(controller, 1);
                        impl.updateRememberedValue(remembered);
                    }
                    onIconClick = (Function0) remembered;
                    impl.endReplaceGroup();
                } else {
                    ComposerImpl impl = (ComposerImpl) composer;
                    // Sizes other than FULLSCREEN open and close an empty group and leave the icon
                    // without a click handler.
                    impl.startReplaceGroup(370085283);
                    impl.endReplaceGroup();
                    onIconClick = null;
                }
                // FULLSCREEN maps to DialogVariant.FULLSCREEN; every other size, null included,
                // maps to DIALOG.
                DialogVariant variant = size == fullscreen ? DialogVariant.FULLSCREEN : DialogVariant.DIALOG;
                // The builder's contentParams becomes the scaffold title and must not be null;
                // getClass throws otherwise.
                StyledText title = builder.contentParams;
                title.getClass();
                ComposableLambda dialogContent;
                // A content lambda is created only when the builder has actions; without actions
                // the scaffold gets null content.
                if (builder.actions != null) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    impl.startReplaceGroup(370641299);
                    dialogContent = ComposableLambdaKt.composableLambda(impl, 156880109, true, new DialogContentLambda(16, builder, controller));
                    impl.endReplaceGroup();
                } else {
                    ComposerImpl impl = (ComposerImpl) composer;
                    impl.startReplaceGroup(370908766);
                    impl.endReplaceGroup();
                    dialogContent = null;
                }
                ComposablesKt.DialogScaffold(variant, title, icon, onIconClick, dialogContent, 0L, 0L, null, composer, 0, 224);
                return Unit.INSTANCE;
            }
            case 2: {
                Modifier.Companion modifierCompanion = Modifier.Companion;
                // The tertiary slot is cast to MutableState but used only through getValue.
                State handlerState = (MutableState) this.tertiary;
                // For kind 2, primary holds the connection State and secondary the calibration
                // fragment; connectionState may be null, and the code then treats it as not
                // tracking.
                State connectionState = (State) this.primary;
                VeldaTixCalibrationFragment fragment = (VeldaTixCalibrationFragment) this.secondary;
                PaddingValues outerPadding = (PaddingValues) arg1;
                PaddingValues padding = (PaddingValues) arg2;
                Composer composer = (Composer) arg3;
                int changed = (Integer) arg4;
                outerPadding.getClass();
                padding.getClass();
                // Same padding change check and 144 skip test as kind 0.
                if ((changed & 0x30) == 0) {
                    changed |= ((ComposerImpl) composer).changed(padding) ? 32 : 16;
                }
                boolean needsCompose = (changed & 0x91) != 144;
                int defaultsBit = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (needsCompose || !impl.getSkipping()) {
                    // The handler is read on each composed pass; only a TiltSensorHandler can
                    // supply TiltData, and any other handler leaves tiltData null.
                    SensorHandler handler = (SensorHandler) handlerState.getValue();
                    TiltSensorHandler tiltHandler;
                    if (handler instanceof TiltSensorHandler) {
                        tiltHandler = (TiltSensorHandler) handler;
                    } else {
                        tiltHandler = null;
                    }
                    TiltData tiltData;
                    if (tiltHandler != null) {
                        tiltData = tiltHandler.getTiltData();
                    } else {
                        tiltData = null;
                    }
                    // A null handler, or one that is not a TiltSensorHandler, skips this block and
                    // ends at the no-device empty state below.
                    if (handler != null) {
                        DeviceInfo deviceInfo = handler.deviceInfo;
                        if (handler instanceof TiltSensorHandler) {
                            // A tilt handler without data shows the device name with the no-tilt
                            // description; each early return closes its group first so the
                            // composer stays balanced.
                            if (tiltData == null) {
                                impl.startReplaceGroup(-1621671409);
                                ComposablesKt.emptyState(new ResIllustration(R.drawable.ill_empty),
                                        new StyledText(deviceInfo.device.getName(), 0),
                                        new StyledText(R.string.tilt_calibration_device_no_tilt_desc, new StyledText[0],
                                        0L, 252), null, null, PaddingKt.padding(modifierCompanion, padding), null, impl, 576, 88);
                                impl.endReplaceGroup();
                                return Unit.INSTANCE;
                            }
                            // Any connection state other than TRACKING_DATA, or a null state
                            // holder, shows the invalid-state message; a tilt handler with data
                            // but a null connectionState ends up here.
                            if ((connectionState != null ? (ConnectionState) connectionState.getValue() : null)
                                    != ConnectionState.TRACKING_DATA) {
                                impl.startReplaceGroup(-1621193079);
                                ComposablesKt.emptyState(new ResIllustration(R.drawable.ill_empty),
                                        new StyledText(deviceInfo.device.getName(), 0),
                                        new StyledText(R.string.tilt_calibration_device_invalid_state_desc,
                                        new StyledText[0], 0L, 252), null, null, PaddingKt.padding(modifierCompanion, padding),
                                        null, impl, 576, 88);
                                impl.endReplaceGroup();
                                return Unit.INSTANCE;
                            }
                            impl.startReplaceGroup(-1620772161);
                            // Calibration renders only with data and TRACKING_DATA; changed & 0x70
                            // forwards just padding's change bits, so 0x92 passes 0x10.
                            fragment.CalibrationContent(tiltData, padding, impl, changed & 0x70);
                            impl.endReplaceGroup();
                            return Unit.INSTANCE;
                        }
                    }
                    // Reached when there is no handler or the handler is not a tilt sensor; here
                    // the title and description come from fixed string resources instead of a
                    // device name.
                    impl.startReplaceGroup(-1622120537);
                    ComposablesKt.emptyState(new ResIllustration(R.drawable.ill_empty),
                            new StyledText(R.string.tilt_calibration_no_device, new StyledText[0], 0L, 252),
                            new StyledText(R.string.tilt_calibration_no_device_desc, new StyledText[0], 0L, 252), null,
                            null, PaddingKt.padding(modifierCompanion, padding), null, impl, 576, 88);
                    impl.endReplaceGroup();
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Modifier.Companion modifierCompanion = Modifier.Companion;
                // For kind 3, primary holds the ScreenState holder, secondary the StateContentStep
                // that draws Ready content, and tertiary the ContentModel it draws.
                State stateHolder = (State) this.primary;
                StateContentStep step = (StateContentStep) this.secondary;
                ContentModel model = (ContentModel) this.tertiary;
                PaddingValues outerPadding = (PaddingValues) arg1;
                PaddingValues padding = (PaddingValues) arg2;
                Composer composer = (Composer) arg3;
                int changed = (Integer) arg4;
                outerPadding.getClass();
                padding.getClass();
                if ((changed & 0x30) == 0) {
                    changed |= ((ComposerImpl) composer).changed(padding) ? 32 : 16;
                }
                boolean needsCompose = (changed & 0x91) != 144;
                int defaultsBit = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (needsCompose || !impl.getSkipping()) {
                    // The state is read inside the composed block, so a change to it recomposes
                    // this body and selects the matching branch.
                    ScreenState state = (ScreenState) stateHolder.getValue();
                    if (state instanceof Ready) {
                        impl.startReplaceGroup(1243758662);
                        // Ready delegates to the step and passes only padding's change bits.
                        step.Content(model, padding, impl, changed & 0x70);
                        impl.endReplaceGroup();
                    } else if (state instanceof Loading) {
                        impl.startReplaceGroup(1243898999);
                        // Loading shows a full-width progress indicator inside the scaffold
                        // padding.
                        ComposablesKt.progress(PaddingKt.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), padding), null, 0, false, impl, 0, 14);
                        impl.endReplaceGroup();
                    } else if (state instanceof Empty) {
                        impl.startReplaceGroup(1244246943);
                        // An Empty state with a null message draws nothing but still opens and
                        // closes an empty group.
                        ResultInfo message = ((Empty) state).message;
                        if (message == null) {
                            impl.startReplaceGroup(1244246942);
                            impl.endReplaceGroup();
                        } else {
                            impl.startReplaceGroup(1244246943);
                            ComposablesKt.MessageContent(message, PaddingKt.padding(modifierCompanion, padding), null, null, impl, 8, 12);
                            impl.endReplaceGroup();
                        }
                        impl.endReplaceGroup();
                    } else {
                        // Any state outside the four known types throws through
                        // ComposeErrors.noBranchMatched instead of drawing nothing.
                        if (!(state instanceof Failed)) {
                            throw ComposeErrors.noBranchMatched(impl, 1009950999, false);
                        }
                        impl.startReplaceGroup(1244515620);
                        // A Failed state has its message drawn directly, without the null check
                        // used for Empty.
                        ComposablesKt.MessageContent(((Failed) state).message, PaddingKt.padding(modifierCompanion, padding), null,
                                null, impl, 8, 12);
                        impl.endReplaceGroup();
                    }
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                // For kind 4 the slots hold the map list, the fragment, and the RecyclerView
                // handed to the list content.
                ArrayList maps = (ArrayList) this.primary;
                OnlineMapsVisibilityFragment fragment = (OnlineMapsVisibilityFragment) this.secondary;
                RecyclerView recyclerView = (RecyclerView) this.tertiary;
                g0.u_2 scope = (g0.u_2) arg1;
                DialogController dialogScope = (DialogController) arg2;
                Composer composer = (Composer) arg3;
                int changed = (Integer) arg4;
                scope.getClass();
                dialogScope.getClass();
                // This branch has no padding argument, so the skip test uses 0x81: changed = 0x80
                // gives 128 and may skip, while 0x81 forces composition.
                boolean needsCompose = (changed & 0x81) != 128;
                int defaultsBit = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (needsCompose || !impl.getSkipping()) {
                    // The dialog has a fixed title from R.string.available_maps, no icon or click
                    // handler, and a list built from the captured map list, fragment and
                    // RecyclerView.
                    ComposablesKt.DialogScaffold(DialogVariant.DIALOG,
                            new StyledText(R.string.available_maps, new StyledText[0], 0L, 252), null, null,
                            ComposableLambdaKt.composableLambda(impl, -1134591575, true, new ListContentLambda(maps, fragment, recyclerView, 14)), 0L, 0L,
                            null, impl, 24646, 236);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                // The default branch serves kind 5 and every other unhandled value; its slots hold
                // the SettingsActivity, the category id, and a v1_2 value passed through to
                // CategoryContent.
                SettingsActivity activity = (SettingsActivity) this.primary;
                SettingsCategoryId categoryId = (SettingsCategoryId) this.secondary;
                v1_2 state = (v1_2) this.tertiary;
                x.k animatedScope = (x.k) arg1;
                ((Integer) arg2).getClass();
                Composer composer = (Composer) arg3;
                ((Integer) arg4).getClass();
                int settingsDefault = SettingsActivity.defaultValue;
                Object empty = Composer.Companion.getEmpty();
                // Only arg1 and arg3 are used; arg2 and arg4 are unboxed but their values are
                // discarded, and the branch has no skip path.
                animatedScope.getClass();
                ComposerImpl impl = (ComposerImpl) composer;
                // The activity callback is rebuilt when a different activity instance arrives,
                // compared by identity through changedInstance.
                boolean activityChanged = impl.changedInstance(activity);
                Object rememberedCallback = impl.rememberedValue();
                if (activityChanged || rememberedCallback == empty) {
                    rememberedCallback = new ActivityCallback(activity, 2);
                    impl.updateRememberedValue(rememberedCallback);
                }
                Function1 onCategory = (Function1) rememberedCallback;
                // The category action is compared with changed rather than changedInstance, so an
                // equal category id keeps the previous action.
                boolean categoryChanged = impl.changed(categoryId);
                Object rememberedAction = impl.rememberedValue();
                if (categoryChanged || rememberedAction == empty) {
                    rememberedAction = new CategoryCallback(categoryId, 18);
                    impl.updateRememberedValue(rememberedAction);
                }
                // CategoryContent receives both remembered callbacks and a full-width modifier
                // with 4.0 passed through ObservableState.padding.
                SettingsCategorySelector.CategoryContent(activity, categoryId, onCategory, (Function0) rememberedAction,
                        state, ObservableState.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 0.0F, 0.0F, 4.0F, 0.0F, 11), impl, 0);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * General constructor used for every kind; its argument order is primary, secondary, tertiary,
     * then kind, unlike the kind-2 constructor above.
     */
    public MultiContentLambda(Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
