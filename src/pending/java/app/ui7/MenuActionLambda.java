/*
 * Implements one two-argument function whose behaviour is fixed by the kind chosen at
 * construction, so a single class backs many unrelated callbacks. Most kinds that take a Composer
 * draw icons, a separator, a header, themed content or a guide control row and return Unit, while
 * kinds 8 to 11 and 15 return a bar-colour or text-style value read inside a replace group. Other
 * kinds compare two sort entities, pick the key of an item or entry, copy window insets into
 * layout params, or start layer imports and related screens for an activity and project. Each
 * branch casts its arguments directly, so a caller passing the wrong types for its kind gets a
 * ClassCastException.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.internal.Intrinsics;
import app.actions4.LayerLimits;
import app.autozoom.FeatureUtils;
import app.backup4.LocusWorkerBase;
import app.chooser.FileBrowserLauncher;
import app.chooser.FileBrowserStartRequest;
import app.common.AppContext;
import app.common.ResourceStrings;
import app.compose.IconGroups;
import app.entries.EntryRecord;
import app.fragment.FragmentUtils;
import app.gis.imports.GdalImportFragment;
import app.guards.UsageGuard;
import app.guidance.GuideClickLambda;
import app.guide.GuideManager;
import app.location3.FileExtensions;
import app.location3.FileUtils;
import app.projects.ProjectActionLambda;
import app.records.ItemRecord;
import app.screens.ScreenLambdas;
import app.sort.SortItemEntity;
import app.ui.actions.LocusAppActions;
import app.ui4.InsetsLayoutParams;
import app.ui4.SystemBarsColors;
import app.ui4.ViewUtils2;
import app.ui.bd;
import theme.AppTheme;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.firebase.auth.FirebaseAuthActivity;
import com.dradenia.locus.features.mapManager.old.MapManagerActivity;
import com.dradenia.locus.gis.gui.layerDb.LayerDbDetailsActivity;
import com.dradenia.locus.gis.project.Project;

import java.io.File;

import locus.api.objects.geoData.GeoData;
import kotlin.text.StringsKt;

/**
 * Holds no state apart from kind, so one instance may be invoked any number of times; anything
 * that must survive recomposition is stored in the composer, not in this object.
 */
public final class MenuActionLambda implements kotlin.jvm.functions.Function2 {

    /**
     * Selects the switch branch in invoke: 0 to 28 each have their own case, and any other value,
     * including negatives, falls through to the guide-row default.
     */
    public final int kind;

    public MenuActionLambda(int kind) {
        this.kind = kind;
    }

    /**
     * The return type depends on the branch (Unit, SystemBarsColors, TextStyle, the result of
     * compareWith, or a record key), so callers cast the result to whatever their kind produces.
     */
    @Override
    public final Object invoke(Object arg0, Object arg1) {
        int kind = this.kind;
        // Read once so that the inset branches, kinds 16 and 28, hand the same array to every
        // inset helper they call.
        int[] insetTypes = ViewUtils2.insetTypes;
        Modifier.Companion modifier = Modifier.Companion;
        // Used only in the ternaries of kinds 1, 3, 4, 5 and 13, which give the same boolean as
        // the plain comparison used by the other Composer kinds.
        boolean defaultFalse = false;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) arg0;
                    int changed = (Integer) arg1;
                    // The low two bits of changed equal 2 only when the caller marks the call as
                    // unchanged, and only then, with the composer also skipping, is drawing
                    // replaced by skipToGroupEnd. Every Composer branch that reads changed uses
                    // this test: changed 2 or 6 while skipping skips, while changed 0, 1 or 3
                    // always draws.
                    boolean shouldRun = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldRun || !impl.getSkipping()) {
                        IconViews.drawDefaultIcon(0, impl);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) arg0;
                    int changed = (Integer) arg1;
                    boolean shouldRun = (changed & 3) != 2 ? true : defaultFalse;
                    int forceFlag = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldRun || !impl.getSkipping()) {
                        IconViews.drawIcon(new IconSource(R.drawable.ic_arrow_basic_right, null, 6), null, null, null, null, impl, 0, 30);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    Composer composer = (Composer) arg0;
                    int changed = (Integer) arg1;
                    boolean shouldRun = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldRun || !impl.getSkipping()) {
                        IconViews.drawDefaultIcon(0, impl);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    Composer composer = (Composer) arg0;
                    int changed = (Integer) arg1;
                    boolean shouldRun = (changed & 3) != 2 ? true : defaultFalse;
                    int forceFlag = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldRun || !impl.getSkipping()) {
                        IconViews.drawIcon(new IconSource(R.drawable.ic_arrow_basic_down, null, 6), null, null, null,
                                w2.e0_2.n(modifier, new b0.b_2(21)), impl, 0, 14);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 4:
                {
                    Composer composer = (Composer) arg0;
                    int changed = (Integer) arg1;
                    boolean shouldRun = (changed & 3) != 2 ? true : defaultFalse;
                    int forceFlag = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldRun || !impl.getSkipping()) {
                        IconViews.drawIcon(new IconSource(R.drawable.ic_exclamation_circle, null, 6), null, null, null,
                                w2.e0_2.n(modifier, new b0.b_2(21)), impl, 0, 14);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 5:
                {
                    Composer composer = (Composer) arg0;
                    int changed = (Integer) arg1;
                    boolean shouldRun = (changed & 3) != 2 ? true : defaultFalse;
                    int forceFlag = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldRun || !impl.getSkipping()) {
                        IconViews.drawIcon(new IconSource(R.drawable.ic_cross_2, null, 6), null, null, null, null, impl, 0, 30);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 6:
                {
                    Composer composer = (Composer) arg0;
                    ((Integer) arg1).getClass();
                    // Kinds 6 and 7 unbox the incoming changed value only so that a null throws,
                    // then pass a value built from 1 by updateChangedFlags; the low bit is set,
                    // which Compose treats as a forced call.
                    MenuComposables.drawSeparator(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                    return unit;
                }
            case 7:
                {
                    Composer composer = (Composer) arg0;
                    ((Integer) arg1).getClass();
                    IconViews.drawDefaultIcon(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                    return unit;
                }
            case 8:
                {
                    Composer composer = (Composer) arg0;
                    ((Integer) arg1).getClass();
                    ComposerImpl impl = (ComposerImpl) composer;
                    // Kinds 8 to 11 and 15 return a value instead of emitting UI, so they bracket
                    // the read in a replace group under their own key; the start and end calls
                    // must stay paired or the composer's group structure goes out of step.
                    impl.startReplaceGroup(-2053663400);
                    long color = h2.s.g;
                    // The same colour value is converted once per slot, so all four ARGB ints
                    // given to SystemBarsColors are equal, and the three boolean slots are all
                    // false.
                    int firstArgb = android.graphics.Color.toArgb(color);
                    int secondArgb = android.graphics.Color.toArgb(color);
                    int thirdArgb = android.graphics.Color.toArgb(color);
                    int fourthArgb = android.graphics.Color.toArgb(color);
                    SystemBarsColors barsColors = new SystemBarsColors(firstArgb, false, secondArgb, thirdArgb, false, fourthArgb, false);
                    impl.endReplaceGroup();
                    return barsColors;
                }
            case 9:
                {
                    Composer composer = (Composer) arg0;
                    ((Integer) arg1).getClass();
                    ComposerImpl impl = (ComposerImpl) composer;
                    impl.startReplaceGroup(1807858052);
                    // The style is read from the theme's typography composition local, so it
                    // follows whichever theme encloses the caller; kinds 10 and 11 read the medium
                    // headline instead.
                    TextStyle textStyle = impl.consume(AppTheme.typographyLocal).getHeadlineSmall();
                    impl.endReplaceGroup();
                    return textStyle;
                }
            case 10:
                {
                    Composer composer = (Composer) arg0;
                    ((Integer) arg1).getClass();
                    ComposerImpl impl = (ComposerImpl) composer;
                    impl.startReplaceGroup(-610466031);
                    TextStyle textStyle = impl.consume(AppTheme.typographyLocal).getHeadlineMedium();
                    impl.endReplaceGroup();
                    return textStyle;
                }
            case 11:
                {
                    Composer composer = (Composer) arg0;
                    ((Integer) arg1).getClass();
                    ComposerImpl impl = (ComposerImpl) composer;
                    impl.startReplaceGroup(-621683340);
                    // Returns the same style as kind 10; only the replace-group key differs.
                    TextStyle textStyle = impl.consume(AppTheme.typographyLocal).getHeadlineMedium();
                    impl.endReplaceGroup();
                    return textStyle;
                }
            case 12:
                {
                    SortItemEntity first = (SortItemEntity) arg0;
                    SortItemEntity second = (SortItemEntity) arg1;
                    // Comparator kind: getClass makes a null second entity throw, a null first
                    // entity fails on the call itself, and compareWith's result is returned
                    // unchanged.
                    second.getClass();
                    return first.compareWith(second);
                }
            case 13:
                {
                    Composer composer = (Composer) arg0;
                    int changed = (Integer) arg1;
                    boolean shouldRun = (changed & 3) != 2 ? true : defaultFalse;
                    int forceFlag = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldRun || !impl.getSkipping()) {
                        IconViews.drawIcon(new IconSource(R.drawable.ic_clear_notifications, null, 6), null, null, null, null, impl, 0, 30);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 14:
                {
                    ((Integer) arg0).getClass();
                    ItemRecord record = (ItemRecord) arg1;
                    // Key selector kind: the index in arg0 is only unboxed and null-checked, so
                    // the key depends on the record alone, and two records with equal keys give
                    // the same result wherever they sit.
                    record.getClass();
                    return record.key;
                }
            case 15:
                {
                    Composer composer = (Composer) arg0;
                    ((Integer) arg1).getClass();
                    ComposerImpl impl = (ComposerImpl) composer;
                    impl.startReplaceGroup(-364178345);
                    SystemBarsColors barsColors = ViewUtils2.currentBarsColors(impl);
                    impl.endReplaceGroup();
                    return barsColors;
                }
            case 16:
                {
                    InsetsLayoutParams params = (InsetsLayoutParams) arg0;
                    i5.h2_2 insets = (i5.h2_2) arg1;
                    int requestCode = FirebaseAuthActivity.requestCode;
                    params.getClass();
                    insets.getClass();
                    // Only the horizontal margins come from the insets here; top and bottom keep
                    // their previous values, unlike kind 28, which sets the top margin.
                    params.leftMargin = ViewUtils2.getLeftInset(insets, insetTypes);
                    params.rightMargin = ViewUtils2.getRightInset(insets, insetTypes);
                    return unit;
                }
            case 17:
                {
                    androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) arg0;
                    Project project = (Project) arg1;
                    activity.getClass();
                    project.getClass();
                    // Kinds 17 to 20 and 23 all ask LayerLimits.canAddLayer first; when it returns
                    // false nothing is launched and Unit is still returned.
                    if (LayerLimits.canAddLayer(activity, project)) {
                        int[] sourcesRef = FileBrowserLauncher.allSources;
                        int[] sources = FileBrowserLauncher.allSources;
                        FileBrowserStartRequest req = new FileBrowserStartRequest(12054, sources, null);
                        // allowMultiSelect is never set for this request, unlike kinds 21 and 23,
                        // so it keeps whatever value the constructor gave it.
                        req.canSelectDir = false;
                        req.canSelectFile = true;
                        req.supportedFormats = new String[]{"csv", "zip"};
                        req.specialKey = "SK_IMPORT";
                        String baseDir = ResourceStrings.getString(R.string.param_new_layer_import_base_dir);
                        baseDir.getClass();
                        // A blank resource value leaves baseUri as the constructor set it.
                        // Otherwise the directory under the app data directory is first passed to
                        // ensureDirectory and its absolute path then becomes baseUri; for example,
                        // a value of imports gives dataDir/imports as the browser's base.
                        if (!StringsKt.isBlank(baseDir)) {
                            File appDataDir = ((LocusWorkerBase) AppContext.getApp()).getDataDirectory();
                            File candidate = new File(appDataDir, baseDir);
                            FileUtils fileUtils = FileUtils.instance;
                            FileUtils.ensureDirectory(candidate);
                            String absPath = candidate.getAbsolutePath();
                            absPath.getClass();
                            req.baseUri = absPath;
                        }
                        FileBrowserLauncher.launchFileBrowser(activity, req);
                    }
                    return unit;
                }
            case 18:
                {
                    androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) arg0;
                    Project project = (Project) arg1;
                    activity.getClass();
                    project.getClass();
                    if (LayerLimits.canAddLayer(activity, project)) {
                        int flagsValue = LayerDbDetailsActivity.DEFAULT_RESULT;
                        // Calls openLayerDbWithTemplate with null and 0 after the project, so this
                        // kind opens no file browser.
                        LocusAppActions.openLayerDbWithTemplate(activity, project, null, 0);
                    }
                    return unit;
                }
            case 19:
                {
                    androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) arg0;
                    Project project = (Project) arg1;
                    activity.getClass();
                    project.getClass();
                    if (LayerLimits.canAddLayer(activity, project)) {
                        GdalImportFragment fragment = new GdalImportFragment();
                        FragmentUtils.showFragment(fragment, activity);
                    }
                    return unit;
                }
            case 20:
                {
                    androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) arg0;
                    Project project = (Project) arg1;
                    activity.getClass();
                    project.getClass();
                    // Kinds 19 and 20 behave identically: after the same limit check, each shows a
                    // new GdalImportFragment in the activity.
                    if (LayerLimits.canAddLayer(activity, project)) {
                        GdalImportFragment fragment2 = new GdalImportFragment();
                        FragmentUtils.showFragment(fragment2, activity);
                    }
                    return unit;
                }
            case 21:
                {
                    androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) arg0;
                    Project project = (Project) arg1;
                    activity.getClass();
                    project.getClass();
                    // Track import runs no layer-limit check, unlike the other import kinds, and
                    // lets the user pick one file whose extension is in
                    // FileExtensions.trackExtensions.
                    int[] sourcesRef = FileBrowserLauncher.allSources;
                    int[] sources = FileBrowserLauncher.allSources;
                    FileBrowserStartRequest req2 = new FileBrowserStartRequest(12050, sources, null);
                    req2.allowMultiSelect = false;
                    req2.canSelectDir = false;
                    req2.canSelectFile = true;
                    req2.supportedFormats = FileExtensions.trackExtensions;
                    req2.specialKey = "SK_IMPORT";
                    FileBrowserLauncher.launchFileBrowser(activity, req2);
                    return unit;
                }
            case 22:
                {
                    androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) arg0;
                    Project project = (Project) arg1;
                    activity.getClass();
                    project.getClass();
                    // Gated by FeatureUtils.checkLayerLimit, which receives only the project, not
                    // by LayerLimits.canAddLayer; when it passes, the map manager opens with -1L.
                    if (FeatureUtils.checkLayerLimit(project)) {
                        MapManagerActivity.startWithTab(activity, -1L);
                    }
                    return unit;
                }
            case 23:
                {
                    androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) arg0;
                    Project project = (Project) arg1;
                    activity.getClass();
                    project.getClass();
                    if (LayerLimits.canAddLayer(activity, project)) {
                        int[] sourcesRef = FileBrowserLauncher.allSources;
                        int[] sources = FileBrowserLauncher.allSources;
                        FileBrowserStartRequest req3 = new FileBrowserStartRequest(12049, sources, null);
                        // Shapefile import is the only request here that allows several files at
                        // once, and it also hands the extensions and pattern in autoAcceptAcoFiles
                        // to the browser along with the shp and zip filter.
                        req3.allowMultiSelect = true;
                        req3.canSelectDir = false;
                        req3.canSelectFile = true;
                        req3.supportedFormats = new String[]{"shp", "zip"};
                        req3.specialKey = "SK_IMPORT";
                        req3.autoAcceptAcoFiles = new String[]{"cpg", "dbf", "prj", "xml", "attachments/*"};
                        String baseDir2 = ResourceStrings.getString(R.string.param_new_layer_import_base_dir);
                        baseDir2.getClass();
                        // The base directory is handled as in kind 17: a blank value leaves
                        // baseUri unchanged, and otherwise the directory is passed to
                        // ensureDirectory before its path is used.
                        if (!StringsKt.isBlank(baseDir2)) {
                            File appDataDir2 = ((LocusWorkerBase) AppContext.getApp()).getDataDirectory();
                            File candidate2 = new File(appDataDir2, baseDir2);
                            FileUtils fileUtils = FileUtils.instance;
                            FileUtils.ensureDirectory(candidate2);
                            String absPath2 = candidate2.getAbsolutePath();
                            absPath2.getClass();
                            req3.baseUri = absPath2;
                        }
                        FileBrowserLauncher.launchFileBrowser(activity, req3);
                    }
                    return unit;
                }
            case 24:
                {
                    androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) arg0;
                    Project project = (Project) arg1;
                    activity.getClass();
                    project.getClass();
                    // The template step runs through UsageGuard.runChecked under the key
                    // new_layer_from_template, so that call, not this branch, decides whether
                    // ProjectActionLambda kind 23 runs.
                    UsageGuard.INSTANCE.runChecked("new_layer_from_template", activity, new ProjectActionLambda(23, activity, project));
                    return unit;
                }
            case 25:
                {
                    Composer composer = (Composer) arg0;
                    int changed = (Integer) arg1;
                    boolean shouldRun = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldRun || !impl.getSkipping()) {
                        DialogVariant variant = DialogVariant.DIALOG;
                        StyledText[] noArgs = new StyledText[0];
                        // A dialog-style header with the projection string and icon; the empty
                        // StyledText array is passed as the string's argument list.
                        MenuComposables.drawHeader(variant, new StyledText(R.string.projection, noArgs, 0L, 252),
                                new IconSource(R.drawable.ic_projection, null, 6), null, null, 0L, 0L, null, impl, 70, 248);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 26:
                {
                    Composer composer = (Composer) arg0;
                    int changed = (Integer) arg1;
                    boolean shouldRun = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldRun || !impl.getSkipping()) {
                        AppTheme.content(false, ScreenLambdas.content, impl, 48, 1);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 27:
                {
                    ((Integer) arg0).intValue();
                    // Key selector like kind 14 but for entry records; intValue makes a null index
                    // throw before the entry is checked.
                    EntryRecord entry = (EntryRecord) arg1;
                    entry.getClass();
                    return entry.key;
                }
            case 28:
                {
                    InsetsLayoutParams params = (InsetsLayoutParams) arg0;
                    i5.h2_2 insets = (i5.h2_2) arg1;
                    params.getClass();
                    insets.getClass();
                    // Sets only the top margin, then stores what consumeInsets returns for the
                    // same insets as unconsumedWindowInsets on the params.
                    params.topMargin = ViewUtils2.getTopInset(insets, insetTypes);
                    params.unconsumedWindowInsets = ViewUtils2.consumeInsets(insets, 16, insetTypes);
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) arg0;
                    int changed = (Integer) arg1;
                    boolean shouldRun = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldRun || !impl.getSkipping()) {
                        // The default kind emits one row layout node by hand; the row measure
                        // policy places children from the start edge with top alignment, and
                        // everything drawn before endNode becomes its children.
                        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), impl, 0);
                        int compositeKey = impl.getCompoundKeyHash();
                        CompositionLocalMap localMap = impl.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(impl, modifier);
                        kotlin.jvm.functions.Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        // startReusableNode must come before createNode or useNode, and endNode at
                        // the bottom closes it; a new node is built only while inserting, and
                        // otherwise the existing node is reused.
                        impl.startReusableNode();
                        if (impl.getInserting()) {
                            impl.createNode(nodeFactory);
                        } else {
                            impl.useNode();
                        }
                        // Each of the four setters compares its value with the next remembered
                        // slot and reapplies it only on first insert or on change. Their order
                        // fixes the slot positions, so reordering them would compare each value
                        // against another setter's slot.
                        if (impl.getInserting() || !Intrinsics.areEqual(impl.rememberedValue(), rowPolicy)) { impl.updateRememberedValue(rowPolicy); impl.apply(rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (impl.getInserting() || !Intrinsics.areEqual(impl.rememberedValue(), localMap)) { impl.updateRememberedValue(localMap); impl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        Integer keyValue = compositeKey;
                        if (impl.getInserting() || !Intrinsics.areEqual(impl.rememberedValue(), keyValue)) { impl.updateRememberedValue(keyValue); impl.apply(keyValue, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                        if (impl.getInserting() || !Intrinsics.areEqual(impl.rememberedValue(), materialized)) { impl.updateRememberedValue(materialized); impl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                        // A null guided item, or a "geometry" value that is not an org.locationtech.jts.geom.Geometry, leaves
                        // geometry null. The previous and next buttons are then skipped, but the
                        // guide-off row is still drawn.
                        GeoData data = GuideManager.getInstance().getGuidedItem();
                        Object geometryValue;
                        if (data != null) {
                            geometryValue = data.c("geometry");
                        } else {
                            geometryValue = null;
                        }
                        org.locationtech.jts.geom.Geometry geometry;
                        if (geometryValue instanceof org.locationtech.jts.geom.Geometry) {
                            geometry = (org.locationtech.jts.geom.Geometry) geometryValue;
                        } else {
                            geometry = null;
                        }
                        // Read once and compared by identity with each remembered action below,
                        // which tells an empty slot from a stored lambda.
                        Object empty = Composer.Companion.getEmpty();
                        // previous/next buttons only when the guided geometry has more than one element
                        if (geometry == null || geometry.getCoordinates().length <= 1) {
                            // The empty replace group keeps the parent's slot layout the same
                            // whether or not the buttons appear, so the guide-off action
                            // remembered later stays in the same place. For example, a single
                            // point has one coordinate and gets this empty group, while a
                            // two-point line gets both buttons.
                            impl.startReplaceGroup(845612831);
                            impl.endReplaceGroup();
                        } else {
                            // The group opened here under its own key is closed by the
                            // endReplaceGroup after the next button, so both buttons and their
                            // remembered actions live inside one group.
                            IconSource previousIcon = IconGroups.startGroupWithIcon(impl, 843680260, R.drawable.ic_arrow_left_circle, null, 6);
                            // Each action is looked up with L() and only built when the result is
                            // the Composer.Companion.getEmpty() marker. The new lambda is then passed to h0.
                            // GuideClickLambda kinds 16, 17 and 18 back previous, next and
                            // guide-off, and the lookups run in that order.
                            Object previousAction = impl.rememberedValue();
                            if (previousAction == empty) {
                                previousAction = new GuideClickLambda(16);
                                impl.updateRememberedValue(previousAction);
                            }
                            // Previous and next are drawn with identical extra arguments; only the
                            // icon and the remembered action differ.
                            MenuComposables.drawIconButton(previousIcon, null, false, null, (kotlin.jvm.functions.Function0) previousAction, impl, 0, 62);
                            IconSource nextIcon = new IconSource(R.drawable.ic_arrow_right_circle, null, 6);
                            Object nextAction = impl.rememberedValue();
                            if (nextAction == empty) {
                                nextAction = new GuideClickLambda(17);
                                impl.updateRememberedValue(nextAction);
                            }
                            MenuComposables.drawIconButton(nextIcon, null, false, null, (kotlin.jvm.functions.Function0) nextAction, impl, 0, 62);
                            impl.endReplaceGroup();
                        }
                        StyledText[] noArgs = new StyledText[0];
                        StyledText offText = new StyledText(R.string.guide_off, noArgs, 0L, 252);
                        IconSource offIcon = new IconSource(R.drawable.ic_guide_off, null, 6);
                        // This lookup runs after the optional group closes, so it reads the same
                        // parent slot whether or not the buttons were drawn.
                        Object offAction = impl.rememberedValue();
                        if (offAction == empty) {
                            offAction = new GuideClickLambda(18);
                            impl.updateRememberedValue(offAction);
                        }
                        kotlin.jvm.functions.Function0 onGuideOff = (kotlin.jvm.functions.Function0) offAction;
                        // The guide-off icon, text and list are rebuilt on each pass, but the
                        // click action comes from the remembered slot, so the same
                        // GuideClickLambda instance is reused across recompositions.
                        MenuComposables.drawActionRow(null, kotlin.collections.CollectionsKt.listOf(new FlaggedSource(offIcon, offText, false, false, onGuideOff, 26)), false, null, impl, 4096, 247);
                        impl.endNode();
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    /**
     * The marker argument is ignored; this overload sets kind exactly as the one-argument
     * constructor does.
     */
    public MenuActionLambda(int marker, int kind) {
        this.kind = kind;
    }
}
