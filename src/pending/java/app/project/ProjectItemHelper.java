/*
 * Central helper for the project module. It owns a set of lazily built services and exposes typed
 * getters for them. It also holds static lists of data formats, a geoid altitude correction, and
 * routines that open point or track detail screens. Each SynchronizedLazy is wired in the
 * constructor to a LazyProvider or ServiceFactory chosen by a number, and is built only on its
 * first getValue. The getters just cast that value, so they must stay matched with the
 * constructor's numbers. Projection transforms are kept apart from these, in an LruCache keyed by
 * both projection strings.
 */
package app.project;

import app.colors.LazyProvider;
import app.dialog.SidePanelActivity;
import app.actionlist.Actions;
import app.geo.projection.KrovakGridTransform;
import app.geometry.validation.GeometryValidator;
import app.gis.GisUtils;
import app.listitem.ListItemParams;
import app.logging2.ServiceFactory;
import app.logging4.LogCategories;
import manual.ManualHelper;
import app.map.proj.ProjTransformer;
import app.refresh.Refresher;
import app.render.cache.LruCache;
import app.request.SynchronizedLazy;
import app.selection.SelectionGeometry;
import app.attachment.AttachmentUtils;
import app.export.format.KmlExportFormat;
import app.export.formats.CsvTopoExportFormat;
import app.export.formats2.DgnV7ExportFormat;
import app.export.kmz.KmzExportFormat;
import app.export10.ShpExportFormat;
import app.export3.LayerExportFormat;
import app.export6.ExportFormat;
import app.export6.ExportFormatCategory;
import app.export7.CsvTxtExportFormat;
import app.export8.DxfExportFormat;
import app.export9.PdfExportFormat;
import format.QgisProjectExportFormat;
import export.BackupExportFormat;
import app.geoid.GeoidHelper;
import app.project2.ProjectsManager;
import app.strings.MessageBuilder;
import app.support2.MapUtils;
import app.text.TextResources;
import app.ui.helpers.UiHelpers;
import app.ui7.StyledText;
import app.autozoom.FeatureUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.gis.app.ApplicationGisT4g;
import com.dradenia.locus.gis.gui.itemDetail.ItemFileDetailsActivity;
import com.dradenia.locus.gis.project.Project;

import java.util.ArrayList;
import java.util.List;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;

public final class ProjectItemHelper {
    /**
     * Like the other lazy fields, this is built on first getValue by the provider number assigned
     * in the constructor.
     */
    public final SynchronizedLazy lazyCachedValues;

    public final SynchronizedLazy lazyDialogs;

    public final SynchronizedLazy lazyExtra;

    public final SynchronizedLazy lazyIntentHelper;

    public final SynchronizedLazy lazyItemDetails;

    public final SynchronizedLazy lazyMapLayerLauncher;

    public final SynchronizedLazy lazyMapSettings;

    public final SynchronizedLazy lazyMenuItems;

    public final SynchronizedLazy lazyNewProjectHandler;

    public final SynchronizedLazy lazyPrefs;

    public final SynchronizedLazy lazyRefreshHandler;

    public final SynchronizedLazy lazySettingsItems;

    /**
     * Created with a size of 10; holds ProjTransformer values stored by getCachedValue.
     */
    public final LruCache cache = new LruCache(10);

    /**
     * Export offers two categories: six data formats, and the single layer format under the layer
     * heading.
     */
    public static List getExportFormats() {
        return GisUtils.asList(new ExportFormatCategory[] {
               new ExportFormatCategory(
                   new StyledText(R.string.data_formats, new StyledText[0], 0L, 252),
                        GisUtils.asList(new ExportFormat[] {
                                ShpExportFormat.SHP,
                                CsvTxtExportFormat.csvFormat,
                                DxfExportFormat.DXF,
                                DgnV7ExportFormat.DGN_V7,
                                KmlExportFormat.KML,
                                KmzExportFormat.KMZ
                        })
                  ),
                  new ExportFormatCategory(
                      new StyledText(R.string.layer, new StyledText[0], 0L, 252),
                      GisUtils.singletonList(
                          LayerExportFormat.LAYER
        ))
    });
    }

    /**
     * Import differs from export. Its data formats add CSV topo, QGIS project and PDF and leave
     * out DGN v7. Its project category holds the layer format plus backup.
     */
    public static List getImportFormats() {
        return GisUtils.asList(new ExportFormatCategory[] {
                new ExportFormatCategory(
                        new StyledText(R.string.data_formats, new StyledText[0], 0L, 252),
                        GisUtils.asList(new ExportFormat[] {
                                ShpExportFormat.SHP,
                                CsvTxtExportFormat.csvFormat,
                                CsvTopoExportFormat.CSV_TOPO,
                                DxfExportFormat.DXF,
                                KmlExportFormat.KML,
                                KmzExportFormat.KMZ,
                                QgisProjectExportFormat.QGIS,
                                PdfExportFormat.INSTANCE
                        })
                ),
                new ExportFormatCategory(
                        new StyledText(R.string.project, new StyledText[0], 0L, 252),
                        GisUtils.asList(new ExportFormat[] {
                                LayerExportFormat.LAYER,
                                BackupExportFormat.INSTANCE
                        })
                )
        });
    }

    /**
     * Adds MapUtils' altitude correction to the value b returns for key 10 and writes the sum back
     * through l. When b returns null, the location is left unchanged. For example, a value of
     * 250.0 with a correction of -42.5 stores 207.5.
     */
    public static void applyGeoidCorrection(Location location) {
        location.getClass();
        Number rawValue = location.b((byte)10);
        if (rawValue != null) {
            double value = rawValue.doubleValue();
            double altituteCorrection = MapUtils.getAltitudeCorrection(location);

            LogCategory category = LogCategories.LOCATION;
            // The info line is built only when the location category allows priority 3 or lower,
            // which avoids the string work otherwise. When no global logger is set, LoggerDefault
            // is used.
            if (category.minPriority.value <= 3) {
                ILogger categoryLogger = Logger.logger;
                ILogger theLogger = categoryLogger == null ? LoggerDefault.INSTANCE : categoryLogger;
                String tag = Logger.buildTag(category, null);
                final String str1 = GisUtils.locationToString(location);
                String name = GeoidHelper.getGeoid2().getName();
                theLogger.logInfo(
                        tag,
                        MessageBuilder.build(
                                new StringBuilder("onLocationChanged(")
                                        .append(str1)
                                        .append(", true), offset: ")
                                        .append(altituteCorrection),
                                ", usedGeoid: ",
                                name));
            }
            location.l(value + altituteCorrection);
        }
    }

    /**
     * Delegates to showPoint with -1 and the key basic.
     */
    public static void showPointBasic(ProjectItemHelper projectItemHelper, SidePanelActivity activity, Point payload) {
        projectItemHelper.showPoint(activity, payload, -1, "basic");
    }

    /**
     * The payload must be non-null, and the activity must be a SidePanelActivity or the cast
     * throws ClassCastException.
     */
    public static void openTrackDetails(ProjectItemHelper projectItemHelper, Activity activity, Track payload) {
        payload.getClass();
        int result = ItemFileDetailsActivity.DEFAULT_VALUE;
        UiHelpers.showTrackDetails((SidePanelActivity) activity, payload);
    }

    /**
     * The numbers choose what each provider builds. The getters below cast the result to a fixed
     * type, so a number changed here must still produce that type.
     */
    public ProjectItemHelper(ApplicationGisT4g application) {
        int i = 17;
        this.lazyMapSettings = new SynchronizedLazy(new LazyProvider(this, i));
        i = 18;
        this.lazySettingsItems = new SynchronizedLazy(new LazyProvider(this, i));
        i = 19;
        this.lazyMapLayerLauncher = new SynchronizedLazy(new LazyProvider(this, i));
        i = 20;
        this.lazyMenuItems = new SynchronizedLazy(new LazyProvider(this, i));
        i = 21;
        this.lazyNewProjectHandler = new SynchronizedLazy(new LazyProvider(this, i));
        i = 22;
        this.lazyRefreshHandler = new SynchronizedLazy(new LazyProvider(this, i));
        i = 23;
        new SynchronizedLazy(new LazyProvider(i));
        i = 12;
        this.lazyItemDetails = new SynchronizedLazy(new ServiceFactory(i));
        i = 13;
        this.lazyDialogs = new SynchronizedLazy(new ServiceFactory(i));
        i = 14;
        new SynchronizedLazy(new ServiceFactory(i));
        i = 8;
        this.lazyIntentHelper = new SynchronizedLazy(new ServiceFactory(i));
        i = 9;
        this.lazyPrefs = new SynchronizedLazy(new ServiceFactory(i));
        i = 10;
        this.lazyCachedValues = new SynchronizedLazy(new ServiceFactory(i));
        i = 11;
        this.lazyExtra = new SynchronizedLazy(new ServiceFactory(i));
    }

    public final void refreshIfNeeded() {
        // getValue builds the refresh handler on first use; the refresh runs only when that value
        // is non-null.
        if (this.lazyRefreshHandler.getValue() == null) {
            return;
        }
        Refresher.refresh();
    }



    /**
     * Build list of texts describing the active project.
     *
     * @return list of items to show
     */
    public final ArrayList buildProjectMenu() {
        // list of prepared items
        ArrayList markers = new ArrayList<>();

        // add active project title
        PrefLong lastActiveProject = ProjectsManager.lastActiveProject;
        // Without an active project, no title lines are added and the list holds only what
        // addDefaultStyles appends.
        Project activeProject = SelectionGeometry.getProjectsManager().getActiveProject();
        if (activeProject != null) {
            SynchronizedLazy lazyText = ListItemParams.lazyText;
            markers.add(TextResources.getString(R.string.project));
            // Lines go in order: the project label, the project's name from its metadata, then the
            // basic-tab label.
            markers.add(FeatureUtils.getProjectMetadata(activeProject).getName());
            markers.add(TextResources.getString(R.string.tab_basic));
        }

        AttachmentUtils.addDefaultStyles(markers);

        return markers;
    }

    public final List<app.backup2.BackupTask> getItems() {
        // The list is cast without checking its elements; a wrong element type shows up only when
        // an item is read as BackupTask.
        return (List)lazyMenuItems.getValue();

    }

    public final Actions getProjectCache() {
        // Resolves the value built by LazyProvider 17 and casts it to Actions.
        return (Actions) lazyMapSettings.getValue();
    }

    public final MapLayerLauncher getMapLayerLauncher() {
        return (MapLayerLauncher) lazyMapLayerLauncher.getValue();
    }

    public final SettingsItemProvider getSettingsItems() {
        return (SettingsItemProvider) lazySettingsItems.getValue();
    }

    /** Same as {@link #getSettingsItems()}, under the name the settings page filler reads. */
    public final SettingsItemProvider settingsTree() {
        return getSettingsItems();
    }

    /** Same as {@link #getSettingsItems()}: the settings tree, under the name the settings screen reads. */
    public final SettingsItemProvider getSettings() {
        return getSettingsItems();
    }

    public final ActionItem getNewProjectHandler() {
        return (ActionItem) lazyNewProjectHandler.getValue();
    }

    public final LocationItemProvider getIntentHelper() {
        // The value built by ServiceFactory 8 is cast to LocationItemProvider, the builder of the
        // location source list.
        return (LocationItemProvider) lazyIntentHelper.getValue();
    }

    public final ManualHelper getPrefs() {
        // The value built by ServiceFactory 9 is cast to ManualHelper; guideManager and getManuals
        // return whatever this getter returns.
        return (ManualHelper) lazyPrefs.getValue();
    }

    /** Same as getPrefs: the user guide (manual) helper. */
    public final ManualHelper guideManager() {
        return getPrefs();
    }

    /** Same as getPrefs, under the name the external maps screen reads the guide pages by. */
    public final ManualHelper getManuals() {
        return getPrefs();
    }

    public final ProjTransformer getCachedValue(String key, String subKey) {
        key.getClass();
        subKey.getClass();
        // Both strings are required, and the cache key joins them with a colon: key A and subKey B
        // give A:B.
        String cacheKey = key + ':' + subKey;
        ProjTransformer projTransformer = (ProjTransformer) this.cache.get(cacheKey);
        ProjTransformer result = projTransformer;
        if (projTransformer == null) {

            // A miss builds a KrovakGridTransform for the pair and stores it. Later calls with the
            // same pair reuse that object for as long as the cache keeps it.
            result = new KrovakGridTransform(key, subKey);

            this.cache.put(cacheKey, (Object)result);
        }
        return result;
    }

    /** Same as getCachedValue: the cached transform from one projection definition to another. */
    public final ProjTransformer createTransform(String from, String to) {
        return getCachedValue(from, to);
    }

    public final NavigationModule getDialogs() {
        // Casts the value built by ServiceFactory 13 to NavigationModule.
        return (NavigationModule)lazyDialogs.getValue();
    }

    /**
     * Opens the item detail activity for the Point payload of geometryValidator. A context that is
     * not a SidePanelActivity does nothing. An invalid activity or a null point only logs a
     * warning, when the default category allows priority 5.
     */
    public final void showItem(Context context, GeometryValidator geometryValidator, String key) {
        context.getClass();

        SidePanelActivity activityHelper = context instanceof SidePanelActivity ?
                (SidePanelActivity) context
                : null;
        if (activityHelper!=null){

        int result = ItemFileDetailsActivity.DEFAULT_VALUE;
        // The cast throws ClassCastException if the payload is not a Point.
        Point point = (Point) geometryValidator.payload;
        ILogger logger = LoggerDefault.INSTANCE;

        if (!activityHelper.isValidActivity()) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger categoryLogger = Logger.logger;
                ILogger theLogger = categoryLogger != null ? categoryLogger : logger;
                theLogger.logWarning(
                        Logger.buildTag(category, null),
                        "show(" + activityHelper + ", " + point + "), incorrect activity: '" + activityHelper + "'",
                        null
                );
                return;
            }
        } else if (point == null) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger categoryLogger = Logger.logger;
                ILogger theLogger = categoryLogger != null ? categoryLogger : logger;
                theLogger.logWarning(
                        Logger.buildTag(category, null),
                        "show(" + activityHelper + ", null), incorrect waypoint item",
                        null
                );
                return;
            }
        } else {
            // Starts the details activity from the side panel activity, with the point's a field
            // as the pointId extra.
            Intent intent = new Intent((Context) activityHelper, ItemFileDetailsActivity.class);
            intent.putExtra("pointId", point.a);
            activityHelper.startActivity(intent);
            return;
        }
    }
}

    /**
     * Both the activity and the point must be non-null. The point is wrapped in a
     * GeometryValidator with 5 and passed to showItem along with the key.
     */
    public final void showPoint(SidePanelActivity sidePanelActivity, Point point, int i, String key) {
        sidePanelActivity.getClass();
        point.getClass();
        showItem((Context) sidePanelActivity, new GeometryValidator((Object) point, 5), key);
    }
}
