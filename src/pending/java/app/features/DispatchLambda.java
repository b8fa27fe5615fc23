/*
 * Implements one Function2 class that serves many unrelated callbacks. The constructor stores a
 * captured object and an integer kind, and each invoke call switches on kind to cast the captured
 * object and both arguments to the types that branch expects. Some branches are Compose content
 * lambdas that emit buttons, surfaces or option rows and keep their click handlers in the
 * composer's remembered slots. Others fill KML region or ground-overlay fields from XML text, set
 * padding or margins from window insets, report upload progress, compare labels, or merge change
 * sets without locks. Each branch works only on its captured object, its arguments and the helpers
 * it calls, so a caller must pair kind with objects of the matching types or a cast throws
 * ClassCastException.
 */
package app.features;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import android.app.RemoteAction;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.textclassifier.TextClassification;

import androidx.recyclerview.widget.RecyclerView;

import app.about.Page;

import com.dradenia.android.library.ntrip.service.model.NtripCasterParams;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.mapDownload.areaSelection.MapDownloadSelectionActivity;
import com.dradenia.locus.features.mapDownload.downloadConfig.MapDownloadConfigActivity;
import com.dradenia.locus.maps.MapViewFragment;
import com.dradenia.locus.maps.gui.custom.ScaleView;
import com.dradenia.locus.settings.gui.SettingsActivity;

import badge.util.CommonUtils;

import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.ResourceImage;
import app.ui7.StyledText;

import app.crashreport.CrashReportScreen;
import app.crashreport.ReportSuccess;
import app.crashreport.SyncViewModel;
import app.crashreport.UploadOutcome;
import app.crashreport.UploadingState;

import e80.v_2;

import app.export7.ColumnSeparator;
import app.export7.CoordinateFormat;
import app.export7.ExportFormat;
import app.export7.ExportOptionsKt;

import app.license.DispatchFunction;

import getlocation.GetMyLocationFragment;

import androidx.fragment.app.FragmentActivity;

import androidx.core.view.WindowInsetsCompat;

import app.ui4.InsetsLayoutParams;
import app.ui4.ViewUtils2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;


import kotlinx.coroutines.flow.MutableStateFlow;

import kml.KmlRegion;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import log.LogCategory2;

import logging.LogLevel;
import logging.Logger;

import app.map.MapHelper;

import app.map.view.MapContent;

import app.ntrip.ui.NtripEditParamsFragment;
import app.ntrip.ui.NtripFormValidationAction;
import app.ntrip.ui.NtripManagerFragment;
import app.ntrip.ui.ScreenAction;

import app.kml.KmlGroundOverlay;

import p50.f0_2;

import app.panel.LockScreenPanel;

import app.parse.ValueParser;

import app.projects.ProjectActions;
import app.projects.ProjectsFragment;

import app.common.ResourceStrings;

import app.log.ResultInfo;

import app.route2.ViewModelHolder;

import app.reflect2.o3_2;

import app.store.ActivityAction;

import app.task3.TaskRunner;

import app.locus.tiles.OnlineMapProvider;

import app.tolerance.ToleranceExceededFragment;

import app.ui.Utils;

import app.util5.AppUtils;

import views.ViewUtils;

import app.sensor.listener.XmlStreamReader;

import y1.q_2;

import y6.w1_2;
import kotlin.text.StringsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Two-argument lambda whose behaviour is selected by {@code kind}; {@code captured} is the value it closes over.
 */
public final class DispatchLambda implements Function2 {
    /**
     * Selects the branch in invoke: values 0 to 28 each have their own case, and any other value
     * runs the NtripManagerFragment branch.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and works on, so its type must match kind; for example, kinds
     * 1 and 2 need a KmlRegion and kind 9 needs a KmlGroundOverlay.
     */
    public final Object captured;

    /**
     * Arguments are the captured object first and the kind second; the three-argument constructor
     * below sets the same two fields.
     */
    public DispatchLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    /**
     * Most branches return Unit.INSTANCE, but kinds 16 to 18 return a String, kind 20 returns a
     * boxed int comparison result, and kind 25 returns null when the pending value has an
     * unexpected type.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        // Read once before the switch; kinds 5 and 19 pass this array to
        // ViewUtils2.getBottomInset.
        int[] insetTypes = ViewUtils2.insetTypes;
        // Marker that composer.rememberedValue() returns when nothing is stored in the current
        // slot yet; the button branches compare against it to decide whether to build a new
        // handler.
        Object empty = Composer.Companion.getEmpty();
        Unit unit = Unit.INSTANCE;
        Object captured = this.captured;
        switch (kind) {
            // Emits a text button labelled R.string.clear_all whose click calls onClearAllClick on
            // the fragment's current view model.
            case 0: {
                NotificationsFragment fragment = (NotificationsFragment) captured;
                ComposerImpl composer = (ComposerImpl) first;
                int changed = (Integer) second;
                // When this check fails, nothing is emitted and composer.skipToGroupEnd() is called instead.
                // changed is the bit mask passed as second; for example, changed = 2 makes the
                // second flag false.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    StyledText text = new StyledText(R.string.clear_all, new StyledText[0], 0L, 252);
                    NotificationsViewModel model = fragment.getViewModel();
                    boolean modelChanged = composer.changedInstance(model);
                    Object remembered = composer.rememberedValue();
                    // Remember the click handler until the view model changes.
                    if (modelChanged || remembered == empty) {
                        // The handler is a DispatchFunction that names
                        // NotificationsViewModel.onClearAllClick by name and signature, with model
                        // as the receiver it is bound to.
                        DispatchFunction function = new DispatchFunction(0, model, NotificationsViewModel.class,
                                "onClearAllClick", "onClearAllClick()V", 0, 5);
                        composer.updateRememberedValue(function);
                        remembered = function;
                    }
                    Function0 onClick = (Function0) remembered;
                    ComposablesKt.StyledButton(ButtonVariant.TEXT, ComposeCache.clearAllContent, text, null, false,
                            false, null, 0.0F, 0, null, onClick, composer, 566, 0, 1016);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Handles one child element, matched by name ignoring case. Its text is parsed with
            // ValueParser.toIntOrDefault, with 0 passed as the default. minLodPixels goes to
            // region.north, maxLodPixels to south, minFadeExtent to east and maxFadeExtent to
            // west. Any other name leaves the region as it is and does not read the text.
            case 1: {
                KmlRegion region = (KmlRegion) captured;
                XmlStreamReader reader = (XmlStreamReader) first;
                String name = (String) second;
                if (name.equalsIgnoreCase("minLodPixels")) {
                    region.north = ValueParser.toIntOrDefault(0, reader.readText());
                } else if (name.equalsIgnoreCase("maxLodPixels")) {
                    region.south = ValueParser.toIntOrDefault(0, reader.readText());
                } else if (name.equalsIgnoreCase("minFadeExtent")) {
                    region.east = ValueParser.toIntOrDefault(0, reader.readText());
                } else if (name.equalsIgnoreCase("maxFadeExtent")) {
                    region.west = ValueParser.toIntOrDefault(0, reader.readText());
                }
                return unit;
            }
            // Handles one child element of a region box, matched by name ignoring case. The four
            // edge names parse their text as a float into the field of the same name. The two
            // altitude names and altitudeMode read their text without storing it, and any other
            // name is ignored without reading text.
            case 2: {
                KmlRegion region = (KmlRegion) captured;
                XmlStreamReader reader = (XmlStreamReader) first;
                String name = (String) second;
                if (name.equalsIgnoreCase("north")) {
                    // Every branch here uses the same normalisation. Blank text becomes null;
                    // otherwise the text is trimmed, commas become dots and U+FEFF characters are
                    // removed before toFloatOrNull. For example, " 12,5 " becomes "12.5" and
                    // stores 12.5, while "abc" gives null and stores 0.0.
                    String text = reader.readText().toString();
                    Float value = null;
                    if (text != null) {
                        if (StringsKt.isBlank(text)) {
                            text = null;
                        }
                        if (text != null) {
                            String trimmed = StringsKt.trim(text).toString();
                            if (trimmed != null) {
                                value = StringsKt.toFloatOrNull(StringsKt.replace(StringsKt.replace(trimmed, ",", ".", false), "\ufeff", "", false));
                            }
                        }
                    }
                    // A missing or unparseable value sets the edge to 0.0 instead of keeping
                    // whatever value the field held before.
                    region.north = value != null ? value.floatValue() : 0.0F;
                } else if (name.equalsIgnoreCase("south")) {
                    String text = reader.readText().toString();
                    Float value = null;
                    if (text != null) {
                        if (StringsKt.isBlank(text)) {
                            text = null;
                        }
                        if (text != null) {
                            String trimmed = StringsKt.trim(text).toString();
                            if (trimmed != null) {
                                value = StringsKt.toFloatOrNull(StringsKt.replace(StringsKt.replace(trimmed, ",", ".", false), "\ufeff", "", false));
                            }
                        }
                    }
                    region.south = value != null ? value.floatValue() : 0.0F;
                } else if (name.equalsIgnoreCase("east")) {
                    String text = reader.readText().toString();
                    Float value = null;
                    if (text != null) {
                        if (StringsKt.isBlank(text)) {
                            text = null;
                        }
                        if (text != null) {
                            String trimmed = StringsKt.trim(text).toString();
                            if (trimmed != null) {
                                value = StringsKt.toFloatOrNull(StringsKt.replace(StringsKt.replace(trimmed, ",", ".", false), "\ufeff", "", false));
                            }
                        }
                    }
                    region.east = value != null ? value.floatValue() : 0.0F;
                } else if (name.equalsIgnoreCase("west")) {
                    String text = reader.readText().toString();
                    Float value = null;
                    if (text != null) {
                        if (StringsKt.isBlank(text)) {
                            text = null;
                        }
                        if (text != null) {
                            String trimmed = StringsKt.trim(text).toString();
                            if (trimmed != null) {
                                value = StringsKt.toFloatOrNull(StringsKt.replace(StringsKt.replace(trimmed, ",", ".", false), "\ufeff", "", false));
                            }
                        }
                    }
                    region.west = value != null ? value.floatValue() : 0.0F;
                } else if (name.equalsIgnoreCase("minAltitude")) {
                    // Parsed but not stored.
                    String text = reader.readText().toString();
                    if (text != null) {
                        if (StringsKt.isBlank(text)) {
                            text = null;
                        }
                        if (text != null) {
                            String trimmed = StringsKt.trim(text).toString();
                            if (trimmed != null) {
                                StringsKt.toFloatOrNull(StringsKt.replace(StringsKt.replace(trimmed, ",", ".", false), "\ufeff", "", false));
                            }
                        }
                    }
                } else if (name.equalsIgnoreCase("maxAltitude")) {
                    // Parsed but not stored.
                    String text = reader.readText().toString();
                    if (text != null) {
                        if (StringsKt.isBlank(text)) {
                            text = null;
                        }
                        if (text != null) {
                            String trimmed = StringsKt.trim(text).toString();
                            if (trimmed != null) {
                                StringsKt.toFloatOrNull(StringsKt.replace(StringsKt.replace(trimmed, ",", ".", false), "\ufeff", "", false));
                            }
                        }
                    }
                } else if (name.equalsIgnoreCase("altitudeMode")) {
                    // The text is read and discarded, so this name is accepted without changing
                    // the region.
                    reader.readText();
                }
                return unit;
            }
            // Inset listener that ignores its first argument. It passes the value from
            // ViewUtils2.getLeftInset, called with the insets and 16, to the lock view's
            // setLeftIntent.
            case 3: {
                LockScreenPanel panel = (LockScreenPanel) captured;
                WindowInsetsCompat insets = (WindowInsetsCompat) second;
                panel.getLockView().setLeftIntent(ViewUtils2.getLeftInset(insets, 16));
                return unit;
            }
            // Emits a navigation button whose click handler is a ProjectActions built from the
            // captured fragment and 0.
            case 4: {
                ProjectsFragment fragment = (ProjectsFragment) captured;
                ComposerImpl composer = (ComposerImpl) first;
                int changed = (Integer) second;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    boolean fragmentChanged = composer.changedInstance(fragment);
                    Object remembered = composer.rememberedValue();
                    // A new handler is built only when composer.h reports true for the fragment or
                    // composer.rememberedValue() returns the Composer.Companion.getEmpty() marker. Otherwise the stored object is
                    // reused. The other button kinds follow the same pattern.
                    if (fragmentChanged || remembered == empty) {
                        remembered = new ProjectActions(fragment, 0);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposablesKt.NavigationButton(null, 0L, 0L, null, (Function0) remembered, composer, 0, 31);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                // Inset listener that ignores its first argument and hands the bottom inset for
                // insetTypes to ViewUtils.setBottomPadding for the RecyclerView.
                RecyclerView recyclerView = (RecyclerView) captured;
                WindowInsetsCompat insets = (WindowInsetsCompat) second;
                ViewUtils.setBottomPadding(ViewUtils2.getBottomInset(insets, insetTypes), recyclerView);
                return unit;
            }
            // Restart entry for the activity's content. The Int argument is ignored and
            // updateChangedFlags(1) is passed instead; kinds 10, 13, 14, 15 and 24 follow the same
            // pattern.
            case 6: {
                SettingsActivity settingsActivity = (SettingsActivity) captured;
                Composer composer = (Composer) first;
                int settingsStability = SettingsActivity.stability;
                settingsActivity.content(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return unit;
            }
            // Emits a dropdown-menu trigger with the copy icon; its handler is an ActivityAction
            // built from the captured activity and 5.
            case 7: {
                FragmentActivity fragmentHost = (FragmentActivity) captured;
                ComposerImpl composer = (ComposerImpl) first;
                int changed = (Integer) second;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    ResourceImage icon = new ResourceImage(R.drawable.ic_copy_content, null, 6);
                    boolean hostChanged = composer.changedInstance(fragmentHost);
                    Object remembered = composer.rememberedValue();
                    if (hostChanged || remembered == empty) {
                        remembered = new ActivityAction(fragmentHost, 5);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposablesKt.showDropdownMenu(icon, null, false, null, (Function0) remembered, composer, 0, 62);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Emits a surface showing the page title; nothing is remembered because this branch
            // creates no handler.
            case 8: {
                Page page = (Page) captured;
                ComposerImpl composer = (ComposerImpl) first;
                int changed = (Integer) second;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    ComposablesKt.configurableSurface(page.title.toText(), 0L, 0L, null, null, 0L, null, 0L, 0, false,
                            0, 0, null, null, null, composer, 8, 0, 32766);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Reads the coordinates element of a ground overlay. The trimmed text is split on
            // spaces into points, and each point is split on commas. The first two numbers of each
            // of the first four points fill an eight-float array in order.
            case 9: {
                KmlGroundOverlay overlay = (KmlGroundOverlay) captured;
                XmlStreamReader reader = (XmlStreamReader) first;
                String name = (String) second;
                if (name.equalsIgnoreCase("coordinates")) {
                    ArrayList points = app.helper.FragmentHelper.splitToList(StringsKt.trim(reader.readText()).toString(), ' ');
                    // With fewer than four points, latLonQuad keeps its previous value. Points
                    // after the fourth, and any third number in a point such as an altitude, are
                    // not read.
                    if (points.size() >= 4) {
                        float[] coordinates = new float[8];
                        for (int index = 0; index < 4; index++) {
                            ArrayList parts = f0_2.y0((String) points.get(index), ',');
                            int offset = index * 2;
                            coordinates[offset] = ValueParser.toFloatOrZero(parts.get(0));
                            // Example: "1,2 3,4 5,6 7,8" gives index 2 the point "5,6" and offset
                            // 4, so coordinates[4] = 5 and coordinates[5] = 6; the whole array
                            // holds 1 to 8 in order.
                            coordinates[offset + 1] = ValueParser.toFloatOrZero(parts.get(1));
                        }
                        overlay.latLonQuad = coordinates;
                    }
                }
                return unit;
            }
            case 10: {
                // Restart entry for the crash report's loading view, with the composer as first
                // argument; the second argument is ignored.
                CrashReportScreen crashReportScreen = (CrashReportScreen) captured;
                Composer composer = (Composer) first;
                crashReportScreen.showLoading(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            case 11: {
                // The captured outcome must be a ReportSuccess; any other UploadOutcome makes the
                // cast below throw ClassCastException when this content runs.
                UploadOutcome outcome = (UploadOutcome) captured;
                ComposerImpl composer = (ComposerImpl) first;
                int changed = (Integer) second;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    // The report id is formatted into R.string.crash_report_reference_id_X;
                    // requireNonNull throws NullPointerException if ResourceStrings.getString
                    // returns null.
                    ComposablesKt.configurableSurface(new StyledText(Objects.requireNonNull(ResourceStrings.getString(
                            R.string.crash_report_reference_id_X, ((ReportSuccess) outcome).getReportId())), 0), 0L, 0L,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer, 8, 0, 32766);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Progress callback that takes the sent and total counts as boxed Long arguments.
            case 12: {
                SyncViewModel syncViewModel = (SyncViewModel) captured;
                long sent = (Long) first;
                long total = (Long) second;
                LogCategory2 category = LogCategory2.DEFAULT;
                // The debug message is built and logged only when the category's mapped priority
                // is at most 3, so the string work is skipped otherwise.
                if (Utils.mapOrdinal(category.minPriority) <= 3) {
                    Logger logger = Logger.INSTANCE;
                    String tag = AppUtils.createLogTag(category, null);
                    String message = CommonUtils.buildStringBuilderLong("upload() sent=", " total=", sent)
                            .append(total).toString();
                    Object[] args = {new Object[0]};
                    Logger.INSTANCE.log(LogLevel.D, null, tag, message, args);
                }
                // A total of zero or less leaves the state unchanged; without this check the float
                // division would give infinity or NaN rather than throw.
                if (total > 0L) {
                    MutableStateFlow state = syncViewModel.state;
                    // Example: sent = 512 and total = 2048 give 0.25. That ratio is passed with
                    // the bounds 0 and 1 to o3_2.m, and the result becomes the new UploadingState
                    // value.
                    UploadingState uploadingState = new UploadingState(o3_2.m((float) sent / total, 0.0F, 1.0F));
                    state.setValue(uploadingState);
                }
                return unit;
            }
            // Kinds 13 to 15 restart one export option row for the captured value, in the same way
            // as kind 6.
            case 13: {
                ColumnSeparator columnSeparator = (ColumnSeparator) captured;
                Composer composer = (Composer) first;
                ExportOptionsKt.ColumnSeparatorOption(columnSeparator, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            case 14: {
                ExportFormat exportFormat = (ExportFormat) captured;
                Composer composer = (Composer) first;
                ExportOptionsKt.ExportFormatOption(exportFormat, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            case 15: {
                CoordinateFormat coordinateFormat = (CoordinateFormat) captured;
                Composer composer = (Composer) first;
                ExportOptionsKt.CoordinateFormatOption(coordinateFormat, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            // Kinds 16 to 18 return a label string instead of Unit, reading it inside a replace
            // group with a fixed key and ignoring the second argument. The start and end calls
            // must stay paired so the composer's group structure stays balanced.
            case 16: {
                s0.d_2 menuItem = (s0.d_2) captured;
                ComposerImpl composer = (ComposerImpl) first;
                composer.startReplaceGroup(666084174);
                String label = menuItem.b;
                composer.endReplaceGroup();
                return label;
            }
            case 17: {
                TextClassification textClassification = (TextClassification) captured;
                ComposerImpl composer = (ComposerImpl) first;
                composer.startReplaceGroup(950061013);
                // String.valueOf turns a null label into the text "null" instead of throwing.
                String label = String.valueOf(textClassification.getLabel());
                composer.endReplaceGroup();
                return label;
            }
            case 18: {
                RemoteAction remoteAction = (RemoteAction) captured;
                ComposerImpl composer = (ComposerImpl) first;
                composer.startReplaceGroup(-1376593684);
                // getTitle() must not be null here, because toString is called on its result
                // directly.
                String title = remoteAction.getTitle().toString();
                composer.endReplaceGroup();
                return title;
            }
            case 19: {
                // Layout callback for the map view: the bottom margin becomes the bottom inset
                // plus the scale view's height.
                MapViewFragment mapViewFragment = (MapViewFragment) captured;
                InsetsLayoutParams layoutParams = (InsetsLayoutParams) first;
                WindowInsetsCompat insets = (WindowInsetsCompat) second;
                int selectionStability = MapDownloadSelectionActivity.stability;
                View scaleView = (ScaleView) mapViewFragment.getBinding().mapControls.scaleView;
                // A null scale view counts as height 0, as does a view that has not been laid out
                // yet. For example, an inset of 48 and a scale height of 30 give a bottomMargin of
                // 78.
                int scaleHeight = scaleView != null ? scaleView.getHeight() : 0;
                layoutParams.bottomMargin = ViewUtils2.getBottomInset(insets, insetTypes) + scaleHeight;
                return unit;
            }
            case 20: {
                // Comparator that sorts resolved entries by their loaded labels with
                // case-sensitive String.compareTo. For example, "Maps" sorts before "mail" because
                // 'M' (77) is less than 'm' (109).
                PackageManager packageManager = (PackageManager) captured;
                ResolveInfo left = (ResolveInfo) first;
                ResolveInfo right = (ResolveInfo) second;
                return left.loadLabel(packageManager).toString().compareTo(right.loadLabel(packageManager).toString());
            }
            case 21: {
                // Only a successful ResultInfo switches the map fragment's content to the
                // provider's source, with false as the second argument; a failed result changes
                // nothing.
                MapDownloadConfigActivity mapDownloadConfigActivity = (MapDownloadConfigActivity) captured;
                ResultInfo resultInfo = (ResultInfo) first;
                OnlineMapProvider onlineMapProvider = (OnlineMapProvider) second;
                int configStability = MapDownloadConfigActivity.stability;
                if (resultInfo.isSuccess()) {
                    MapHelper mapHelper = MapHelper.INSTANCE;
                    MapContent mapContent = mapDownloadConfigActivity.mapFragment.getMapContent();
                    mapContent.setMapProvider(onlineMapProvider.source, false);
                }
                return unit;
            }
            // Emits a close button whose handler is a TaskRunner built from the fragment and 23.
            case 22: {
                GetMyLocationFragment fragment = (GetMyLocationFragment) captured;
                ComposerImpl composer = (ComposerImpl) first;
                int changed = (Integer) second;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    StyledText text = new StyledText(R.string.close, new StyledText[0], 0L, 252);
                    boolean fragmentChanged = composer.changedInstance(fragment);
                    Object remembered = composer.rememberedValue();
                    if (fragmentChanged || remembered == empty) {
                        remembered = new TaskRunner(fragment, 23);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    ComposablesKt.StyledButton(ButtonVariant.TEXT, null, text, null, false, false, null, 0.0F, 0,
                            null, onClick, composer, 518, 0, 1018);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same as kind 22, but labelled R.string.settings and with 26 as the second TaskRunner
            // argument.
            case 23: {
                ToleranceExceededFragment fragment = (ToleranceExceededFragment) captured;
                ComposerImpl composer = (ComposerImpl) first;
                int changed = (Integer) second;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    StyledText text = new StyledText(R.string.settings, new StyledText[0], 0L, 252);
                    boolean fragmentChanged = composer.changedInstance(fragment);
                    Object remembered = composer.rememberedValue();
                    if (fragmentChanged || remembered == empty) {
                        remembered = new TaskRunner(fragment, 26);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    ComposablesKt.StyledButton(ButtonVariant.TEXT, null, text, null, false, false, null, 0.0F, 0,
                            null, onClick, composer, 518, 0, 1018);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 24: {
                ViewModelHolder viewModelHolder = (ViewModelHolder) captured;
                Composer composer = (Composer) first;
                viewModelHolder.content(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return unit;
            }
            // Merges a set of changes into observer.b without locks and ignores the second
            // argument. Afterwards, observer.a is invoked with a new y0.k built from the observer
            // and 2, but only when observer.c() returns true.
            case 25: {
                q_2 observer = (q_2) captured;
                Set changes = (Set) first;
                AtomicReference pending = observer.b;
                // Merge the changed set into the pending notifications without locking.
                retry: while (true) {
                    Object current = pending.get();
                    Collection merged;
                    // The pending value can be null, a Set or a List. Null takes the incoming set
                    // unchanged, a Set is combined with it through iy.a_2.j0, and a List is passed
                    // with iy.a_2.i0(changes) to t40.n_2.u1.
                    if (current == null) {
                        merged = changes;
                    } else if (current instanceof Set) {
                        merged = iy.a_2.j0(new Set[]{(Set) current, changes});
                    } else {
                        // Any other type is reported through k1.m_2.b and e80.c_2.c, and invoke
                        // returns null without changing the reference.
                        if (!(current instanceof List)) {
                            k1.m_2.b("Unexpected notification");
                            e80.c_2.c();
                            return null;
                        }
                        merged = t40.n_2.u1((Collection) current, iy.a_2.i0(changes));
                    }
                    // compareAndSet compares by identity. If another thread replaced the value
                    // after the get, the outer loop restarts and rebuilds merged from the new
                    // value, so no concurrent change is lost; if the value is still current, the
                    // swap is retried with the same merged.
                    while (!pending.compareAndSet(current, merged)) {
                        if (pending.get() != current) {
                            continue retry;
                        }
                    }
                    if (observer.c()) {
                        observer.a.invoke(new y0.k(observer, 2));
                    }
                    return unit;
                }
            }
            // Checks new load states against two holders, one for PREPEND and one for APPEND. Each
            // holder whose y6.l_2.b check returns true stores the states in its a field and passes
            // them to b.f. The checks are independent, so one, both or neither holder may change.
            case 26: {
                w1_2 loadStates = (w1_2) captured;
                y6.n_2 prepend = (y6.n_2) first;
                y6.n_2 append = (y6.n_2) second;
                if (y6.l_2.b(loadStates, prepend.a, y6.s.PREPEND)) {
                    prepend.a = loadStates;
                    prepend.b.f(loadStates);
                }
                if (y6.l_2.b(loadStates, append.a, y6.s.APPEND)) {
                    append.a = loadStates;
                    append.b.f(loadStates);
                }
                return unit;
            }
            // Emits the save button; its handler is a NtripFormValidationAction built from the
            // fragment and 0.
            case 27: {
                NtripEditParamsFragment fragment = (NtripEditParamsFragment) captured;
                ComposerImpl composer = (ComposerImpl) first;
                int changed = (Integer) second;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    StyledText text = new StyledText(R.string.save, new StyledText[0], 0L, 252);
                    boolean fragmentChanged = composer.changedInstance(fragment);
                    Object remembered = composer.rememberedValue();
                    if (fragmentChanged || remembered == empty) {
                        remembered = new NtripFormValidationAction(fragment, 0);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposablesKt.StyledButton(null, null, text, null, false, false, null, 0.0F, 0, null,
                            (Function0) remembered, composer, 512, 0, 1019);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Emits a surface showing the caster's name.
            case 28: {
                NtripCasterParams casterParams = (NtripCasterParams) captured;
                ComposerImpl composer = (ComposerImpl) first;
                int changed = (Integer) second;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    ComposablesKt.configurableSurface(new StyledText(casterParams.getName(), 0), 0L, 0L, null, null,
                            0L, null, 0L, 0, false, 0, 0, null, null, null, composer, 8, 0, 32766);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Kind 29 and any other unlisted kind end here. The captured object must then be a
            // NtripManagerFragment, and its navigation button runs a ScreenAction built with 1.
            default: {
                NtripManagerFragment fragment = (NtripManagerFragment) captured;
                ComposerImpl composer = (ComposerImpl) first;
                int changed = (Integer) second;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    boolean fragmentChanged = composer.changedInstance(fragment);
                    Object remembered = composer.rememberedValue();
                    if (fragmentChanged || remembered == empty) {
                        remembered = new ScreenAction(fragment, 1);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposablesKt.NavigationButton(null, 0L, 0L, null, (Function0) remembered, composer, 0, 31);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    /**
     * Gives the same result as the two-argument constructor; the middle int is ignored and only
     * kind is stored.
     */
    public DispatchLambda(Object captured, int unused, int kind) {
        this.kind = kind;
        this.captured = captured;
    }
}
