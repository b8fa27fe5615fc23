package com.dradenia.locus.features.mapDownload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import app.mapmanager.ActionRunnable;
import application.MainApplication;
import app.billing4.PurchaseAction;
import app.render.cache.LruCache;
import app.activity.DeferredCallback;
import app.colors.ColorPalette;
import app.colors.ColorUtils;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.api.v2.server.data.StoreDataItem;
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail;
import com.dradenia.locus.features.store.utils.ItemStateChangedContainer;
import com.dradenia.locus.gis.core.MainActivityGis;
import com.dradenia.locus.maps.core.MapConfig;
import com.dradenia.locus.settings.Prefs;
import app.common.AppContext;
import app.common.AppFormatter;
import app.common.ResourceStrings;
import app.common.TimeFormat;
import app.coordinate.RootDirectoryManager;
import app.coordinate.ServiceHelpers;
import app.directory.DirectoryManager;
import app.map.download.MapDownloadViewModel;
import app.map.download.ScreenState;
import errors.ErrorUtils;
import app.location3.FileUtils;
import app.file.LocusFile;
import app.helper.FragmentHelper;
import geo.projection.GeometryUtils;
import app.handler.AppTaskHandler;
import app.alert.NotificationHelper;
import launcher.StartActivityRunnable;
import app.map.layer2.OnlineMapLayer;
import locus.api.objects.extra.Location;
import app.mapdownload.LayoutUpdateRunnable;
import app.mapdownload.MapDownloadCreatingFragment;
import app.mapdownload.MapDownloadDataSource;
import app.mapdownload.MapDownloadState;
import mapmanager.OnlineMapManager;
import app.map.MapHelper;
import androidx.core.app.NotificationCompat;
import app.locus.tiles.OnlineManager;
import app.locus.tiles.OnlineMapProvider;
import app.locus.tiles.TileDatabaseHelper;
import projection.TileProjection;
import app.account3.TaskRunnable;
import service.ForegroundService;
import app.contentprovider.CacheFileHelper;
import app.contentprovider.DirType;
import app.store.StoreItemUtils;
import app.image2.FetchResult;
import app.image2.ImageDownloader;
import app.image2.TileCreator;
import app.tiles3.MapTileRenderer;
import tiles.TileRequest;
import tiles.AgedCachePolicy;
import app.tiles.TileDatabase2;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.store3.RingGraph;
import app.ui4.DialogBuilder;
import app.ui4.DialogType;
import app.ui4.ViewUtils;
import app.io.StreamCloser;

import java.io.File;
import java.util.ArrayList;

/**
 * Main map download service.
 */
public class MapDownloadService extends ForegroundService {

    // pre-defined folder for offline map creation
    public static final File mapOfflineFolder = CacheFileHelper.getDirectory(DirType.MAP_OFFLINE_CREATOR);

    // listener for communication with activities
    public static MapDownloadCreatingFragment listener = null;

    // current operation task
    public static LruCache downloadTask;

    // current downloaded map file
    public static File mapFile;

    public static StoreDataItemDetail itemDetail;

    // current status text
    public static String statusText;

    // geometry factory and reused coordinates for tile polygons
    public static org.locationtech.jts.geom.GeometryFactory tileCreatorPool;
    public static org.locationtech.jts.geom.Coordinate[] tilePolygons;

    // main thread for work in service
    public static Thread downloadThread;

    // reason for aborting operation
    public static int abortReason;

    // log info for user, that is displayed either in background
    // notification or bound activity
    public static final ArrayList<String> logMessages = new ArrayList<>();

    /**
     * Start downloading process.
     */
    public static boolean start2(Activity ctx,
            File mapFileConfig,
            LruCache fileHandle, StoreDataItemDetail itemDetail,
            int downloadLimit, boolean allowContinueLater,
            boolean simpleDownloadDialog) {
        // check if thread is not running
        if (isThreadRunning()) {
            // Only one download may run at a time.
            String message = ResourceStrings.getString(R.string.another_map_already_downloading);
            ToastPresenter ep = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null);
            ep.text = message;
            ep.show3(0L);
            return false;
        }

        // check if file is valid
        if (!mapFileConfig.exists()) {
            ErrorUtils.handleError("Invalid parameter fileConfig:" + mapFileConfig);
            return false;
        }

        // store parameters for service
        MapDownloadService.downloadTask = fileHandle;
        MapDownloadService.mapFile = mapFileConfig;
        MapDownloadService.itemDetail = itemDetail;

        // prepare intent for service
        Intent serviceIntent = new Intent(ctx, MapDownloadService.class);
        serviceIntent.putExtra("forceDailyLimit", downloadLimit);
        serviceIntent.putExtra("allowContinueLater", allowContinueLater);
        serviceIntent.putExtra("simpleDownloadDialog", simpleDownloadDialog);

        // start service after short delay
        ViewUtils.runDelayed(250L, new StartActivityRunnable(ctx, serviceIntent, true, false,
                new kotlin.Pair("MapDownloadService", "start")));

        // Without a counting task, a real map is created and the main activity is opened.
        if (fileHandle == null) {
            ((MainApplication) AppContext.getApp()).getRepository();

            // start main activity
            Intent startIntent = new Intent(ctx, MainActivityGis.class);
            startIntent.putExtra("EXTRA_RESUME_TO", 100);
            ctx.startActivity(startIntent);
        }

        return true;
    }

    /**
     * Set correct reason for aborting operation.
     *
     * @param abortReason
     *            reason for aborting
     */
    public static void setAbortReason(int abortReason) {
        // Clearing the thread makes the worker stop at its next thread check.
        MapDownloadService.abortReason = abortReason;
        MapDownloadService.downloadThread = null;
    }

    /**
     * Get file for given name and file. In case that we can place file in
     * original folder, file will be there, otherwise will be placed in generic
     * folder.
     *
     * @param mapName
     *            name of map (path leading to it)
     * @return prepared file
     */
    public static File getMapFile(String mapName) {
        // get name of root folder
        String folderName = FileUtils.getParentPath(mapName);
        String fileName = FileUtils.getFileName(mapName);

        // cast to file
        LocusFile folderDir = DirectoryManager.getDirectoryByPath(folderName, true);

        // check returned directory
        String basePath;
        // Falls back to the default personal maps folder under the root directory when the given
        // folder is missing or not writable.
        if (folderDir == null || !folderDir.canWrite()) {
            String defFolder = DirectoryManager.getDefaultFolderName(
                    "KEY_S_DEFAULT_FOLDER_MAPS_PERSONAL_2");
            // The prefix is stripped so the default folder name is not repeated in the path.
            if (folderName.startsWith(defFolder)) {
                folderName = folderName.substring(defFolder.length());
            }
            File parentDir = new File(RootDirectoryManager.getRootDirectory(), defFolder);
            basePath = new File(parentDir, folderName).getAbsolutePath();
        } else {
            basePath = folderDir.getPath3();
        }

        return new File(basePath, fileName);
    }

    /**********************************************************************
     * internal stuff
     *********************************************************************/

    public ArrayList<?> tileCreatorsQueue;

    // progress counter, used only for non analysis operations
    public MapDownloadState progressCounter;

    public OnlineMapProvider mapManager;

    public long expectedTileCount;

    public ArrayList<TileCreator> activeTileTasks;

    // count of tiles that has been downloaded at a moment
    public int downloadedTiles = -1;

    // total count of tiles that can be downloaded for given time
    public int downloadLimit = -1;

    public int progressPercent;

    // information if user allows to continue with operation later
    public boolean allowContinueLater;

    public boolean simpleDownloadDialog;

    // last message
    public String lastMessage = "";

    // map file handler
    public TileDatabase2 mapFileHandle = null;

    /**
     * Resolved once and used as prefixes when matching progress lines in addLogMessage.
     */
    public final String downloadedText = ResourceStrings.getString(R.string.downloaded);
    public final String compressedText = ResourceStrings.getString(R.string.compressed);

    /**
     * Test if this service has active download tasks.
     *
     * @return {@code true} if service is currently downloading images
     */
    public static boolean hasDownloadTask() {
        return downloadTask != null;
    }

    /**
     * Test if main service thread is running.
     *
     * @return {@code true} if thread is running
     */
    public static boolean isThreadRunning() {
        return downloadThread != null;
    }

    /**
     * Test if a map is being created, that is, the main service thread is running (the state
     * {@link MapDownloadCreatingFragment} shows its dialog for).
     *
     * @return {@code true} if thread is running
     */
    public static boolean isCreatingMap() {
        return isThreadRunning();
    }

    /**
     * Test if tile is in polygon.
     *
     * @param polygon
     *            parent polygon map
     * @param transform
     *            transformation
     * @param x
     *            x tile coordinate
     * @param y
     *            y tile coordinate
     * @param xTileSize
     *            tile x size
     * @param yTileSize
     *            tile y size
     * @return {@code true} if tile intersects with polygon
     */
    public static boolean isTileInPolygon(org.locationtech.jts.geom.Geometry polygon, RingGraph transform,
            int x, int y, float xTileSize, float yTileSize) {
        // prepare all corners
        TileProjection projection = (TileProjection) transform.projection;
        // The tile spans pixel x * size to (x + 1) * size. For x = 3 and size 256 that is 768 to
        // 1024, and the same applies on the y axis.
        double[] ul = RingGraph.toWgs84(transform, projection.toMapPoint(x * xTileSize, y * yTileSize));
        double[] lr = RingGraph.toWgs84(transform, projection.toMapPoint((x + 1) * xTileSize, (y + 1) * yTileSize));

        // initialize pool for polygon creator
        if (tileCreatorPool == null) {
            tileCreatorPool = new org.locationtech.jts.geom.GeometryFactory(new org.locationtech.jts.geom.PrecisionModel(), 0);
            tilePolygons = new org.locationtech.jts.geom.Coordinate[5];
            for (int i = 0; i < tilePolygons.length; i++) {
                tilePolygons[i] = new org.locationtech.jts.geom.Coordinate();
            }
        }

        // set current polygon values
        tilePolygons[0].x = ul[0];
        tilePolygons[0].y = ul[1];

        tilePolygons[1].x = lr[0];
        tilePolygons[1].y = ul[1];

        tilePolygons[2].x = lr[0];
        tilePolygons[2].y = lr[1];

        tilePolygons[3].x = ul[0];
        tilePolygons[3].y = lr[1];

        tilePolygons[4].x = ul[0];
        tilePolygons[4].y = ul[1];

        // create polygon on current coordinates and compare geometries
        return GeometryUtils.intersects(tileCreatorPool.createPolygon(tilePolygons), polygon);
    }

    /**
     * Log info message. This message is communicated to user. Message could be
     * first filtered through different modules and displayed only in prepared
     * text field.
     *
     * @param message
     *            info message as a result of current download
     * @param setAsLast
     *            {@code true} to set message as last message and refresh notification
     */
    public final void addLogMessage(String message, boolean setAsLast) {
        // remove newlines
        message = message.replace("\n", "<br />");

        // clear last item if needed
        boolean replaceLast;
        // Consecutive progress lines starting with the "downloaded" or "compressed" text replace
        // the previous one, so the log keeps a single running counter. The listener gets the same
        // replaceLast flag so it can mirror this.
        if (logMessages.size() > 0) {
            String lastMsg = logMessages.get(logMessages.size() - 1);

            // compare start of message
            if (message.startsWith(downloadedText) && lastMsg.startsWith(downloadedText)) {
                replaceLast = true;
            } else if (message.startsWith(compressedText) && lastMsg.startsWith(compressedText)) {
                replaceLast = true;
            } else {
                replaceLast = false;
            }

            // check last message
            if (replaceLast) {
                logMessages.remove(logMessages.size() - 1);
            }
        } else {
            replaceLast = false;
        }

        // add new message to list
        logMessages.add(message);

        // alert listener if possible
        if (listener != null) {
            listener.setLayoutInfo2(message, replaceLast);
        }

        // set as last message
        if (setAsLast) {
            lastMessage = message;
            updateNotification();
        }
    }

    /**
     * Compute progress in percents and publish it to listener.
     */
    public final void updateProgress(boolean useProgressLogic) {
        int calculatedPercent = 0;
        if (useProgressLogic) {
            if (simpleDownloadDialog) {
                long total = 0;
                for (MapDownloadState state : tileProgressList) {
                    total += state.progress;
                }

                // Simple mode sums the progress of every entry in tileProgressList against
                // expectedTileCount. 250 of 1000 gives 25.
                calculatedPercent = (int) (total * 100.0
                        / expectedTileCount);
            } else {
                // The other mode uses progressCounter alone, with startTime as the total.
                calculatedPercent =
                        (int) ((progressCounter.progress * 100.0) / progressCounter.startTime);
            }
        }

        // publish only in case of change
        if (listener != null && calculatedPercent != progressPercent) {
            progressPercent = calculatedPercent;
            // Posted through the listener's handler because this runs on the download thread, not
            // on the listener's thread.
            listener.handler.post(new DeferredCallback(listener, MapDownloadService.this, calculatedPercent, 3));
        }
    }

    public final void runDownload(MapDownloadConfig mapConfig) {
        // check validity
        if (!mapFileHandle.isAvailable(true)) {
            // read error and finish
            String appName;
            // Falls back to "App" when the name cannot be read.
            try {
                appName = ResourceStrings.getString(R.string._app_name);
            } catch (Exception e) {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 6) {
                    ILogger log = Logger.logger;
                    (log == null ? LoggerDefault.INSTANCE : log)
                            .logError(Logger.buildTag(category, null), "appName", e);
                }
                appName = "App";
            }
            addLogMessage(ResourceStrings.getString(
                    R.string.map_download_error_in_map_file, appName), false);
            finishDownload(false, false, mapConfig);
            stopSelf();
            return;
        }

        // configure meta-information for map
        if (mapConfig.sourceType != 0 && downloadTask == null) {
            // get correct configuration
            MapConfig mocConfig = OnlineManager.instance.getMap(mapManager.mapId)
                    .buildConfig(mapConfig.zoomLevel);

            // check additional config data
            int[] tilesConfig = mapFileHandle.getZooms3();
            int[] zoomLevels = new int[tilesConfig.length + 1];
            System.arraycopy(tilesConfig, 0, zoomLevels, 0,
                    tilesConfig.length);
            // Existing zooms keep their order and one entry is appended: 25 minus the configured
            // zoom. For zoom 15 the appended value is 10.
            zoomLevels[zoomLevels.length - 1] = 25 - mocConfig.zoomLevel;

            // get center of map
            int centerX = (mapConfig.maxX + mapConfig.minX) / 2;
            int centerY = (mapConfig.minY + mapConfig.maxY) / 2;

            // calculate coordinates
            RingGraph centerTransform = mocConfig.getTransform();
            // Half a tile plus the tile offset gives the middle of the center tile. With a
            // resolution of 256 and centerX 10 that is 128 + 2560 = 2688. The center index uses
            // integer division, so minX 3 and maxX 6 give 4.
            Location mapCenter = centerTransform.toLocation(
                    mocConfig.xResolution / 2.0f + centerX * mocConfig.xResolution,
                    mocConfig.yResolution / 2.0f + centerY * mocConfig.yResolution);

            // write info
            mapFileHandle.writeInfo2(zoomLevels, mapManager.mapId, mapCenter);
        }

        // internal listener to handler events from online map layers
        MapDownloadDataSource dataSource = new MapDownloadDataSource(MapDownloadService.this,
                mapConfig);

        if (activeTileTasks != null) {
            activeTileTasks.clear();
        } else {
            activeTileTasks = new ArrayList<>();
        }

        // check download limit
        if (downloadedTiles >= downloadLimit) {
            showLimitReached();
            stopSelf();
            return;
        }

        // define polygon
        MapConfig mapTileConfig = mapManager.buildConfig(mapConfig.zoomLevel);
        OnlineMapLayer layer = new OnlineMapLayer(ServiceHelpers.getMainTaskQueue(), mapManager);
        RingGraph mapTransform = new RingGraph(mapTileConfig);
        org.locationtech.jts.geom.Geometry polygon = mapConfig.area;

        // now we have map info, go through rest and try to download images
        for (int tileX = mapConfig.minX; tileX <= mapConfig.maxX; tileX++) {
            for (int tileY = mapConfig.minY; tileY <= mapConfig.maxY; tileY++) {
                // check correct thread
                if (Thread.currentThread() != downloadThread) {
                    com.dradenia.android.library.logger.Logger.logWarning("createMap(), threads do not match");
                    finishDownload(true, false, mapConfig);
                    stopSelf();
                    return;
                }

                // get valid and wrapped data for X and Y
                int xWrapped = mapManager.wrapTileIndex(tileX, mapTileConfig.zoomLevel);
                int yWrapped = mapManager.wrapTileIndex(tileY, mapTileConfig.zoomLevel);

                // get basic tile config from tile size
                ArrayList requests = new ArrayList();
                mapManager.collectTileRequests(mapTileConfig, requests, xWrapped, yWrapped, true);
                TileRequest tileRequest = new TileRequest(layer, "", mapTileConfig,
                        xWrapped, yWrapped, mapTileConfig.zoomLevel);
                tileRequest.setRequests(requests, dataSource);

                // manager download of tile
                if (hasDownloadTask()) {
                    if (polygon != null && !isTileInPolygon(polygon, mapTransform, xWrapped, yWrapped,
                            mapTileConfig.xResolution, mapTileConfig.yResolution)) {
                        downloadTask.updateProgress(1);
                    } else if (dataSource.isAvailableOffline(tileRequest)) {
                        downloadTask.updateProgress(3);
                    } else {
                        downloadTask.updateProgress(2);
                    }
                } else {
                    // A null area means every tile of the rectangle is used.
                    if (polygon == null || isTileInPolygon(polygon, mapTransform, xWrapped, yWrapped,
                            mapTileConfig.xResolution, mapTileConfig.yResolution)) {
                        // get image if needed
                        if (dataSource.isAvailableOffline(tileRequest)) {
                            this.incrementTilesDownloaded2(downloadedText,
                                    MapDownloadService.this
                                            .getString(R.string.images), true);
                        } else {
                            // Blocks until fewer tasks than the loader's concurrent limit are
                            // active. False means the abort was already handled there
                            // (finishDownload and stopSelf), so this method only returns.
                            if (waitForFreeSlot(
                                    mapManager.getSecondaryLoader().getConcurrentLimit(),
                                    mapConfig, dataSource)) {
                                // Checked again because the thread may have been replaced while
                                // waiting.
                                if (Thread.currentThread() == downloadThread) {
                                    TileCreator tc = new ImageDownloader(tileRequest,
                                            300000, true, false, null);
                                    tc.start();
                                    activeTileTasks.add(tc);
                                }
                            } else {
                                // otherwise return
                                return;
                            }
                        }
                    } else {
                        // tile is outside of area, only increment tile progress
                        this.incrementTilesDownloaded2(
                                downloadedText,
                                MapDownloadService.this
                                        .getString(R.string.images), false);
                    }
                }
            }
        }

        // finish download
        if (hasDownloadTask()) {
            tileCreatorsQueue.remove(0);
            finishDownload(false, true, mapConfig);
        } else {
            // wait until all download operations are finished
            if (waitForFreeSlot(1, mapConfig, dataSource)) {
                tileCreatorsQueue.remove(0);
                dataSource.service.finishDownload(false, true, dataSource.config);
            }
        }
    }

    /**
     * Wait for any freed thread slot.
     *
     * @param slotsCount
     *            maximum of running objects after freeing slot
     * @param mapConfig
     *            configuration
     * @param dataSource
     *            callback
     * @return  {@code true} if download process wasn't stopped, otherwise {@code false}
     */
    public final boolean waitForFreeSlot(int slotsCount, MapDownloadConfig mapConfig, MapDownloadDataSource dataSource) {
        // Polls every 50 ms. It leaves only when the thread no longer matches, when enough slots
        // are free, or when a failed tile aborts the download.
        while (true) {
            // test if our limit is reached for active tasks
            if (Thread.currentThread() != downloadThread) {
                com.dradenia.android.library.logger.Logger.logWarning("waitForFreeDownloadSlot(), threads do not match");
                finishDownload(true, false, mapConfig);
                stopSelf();
                return false;
            } else if (activeTileTasks.size() < slotsCount) {
                return true;
            }

            // go through each task
            for (int i = activeTileTasks.size() - 1; i >= 0; i--) {
                // get current single configuration
                TileCreator tc = activeTileTasks.get(i);
                TileRequest tileRequest = tc.tileRequest;
                // These hold the request's tileSize, y and x. The error texts below print them in
                // the order x|y|tileSize.
                int hashCode = tileRequest.tileSize;
                int mapXIncrement = tileRequest.y;
                int mapYIncrement = tileRequest.x;

                // test if creator is still active
                int result;
                if (tc.finished) {
                    // remove this creator pool from pool of active
                    // creators
                    activeTileTasks.remove(tc);
                    FetchResult fetchResult = tc.result;

                    // get result
                    if (tc.hasImageResult()) {
                        // check image and get bytes
                        byte[] bytes = null;
                        if (fetchResult != null) {
                            bytes = fetchResult.data;
                        }

                        // save file
                        if (!dataSource.storeTile(tileRequest, bytes)) {
                            com.dradenia.android.library.logger.Logger.logWarning("handleTileCreator(" + tc + ", "
                                    + dataSource + "), RETURN_ERROR_SAVING");
                            // Result codes: 0 means keep going, 1 means the tile could not be
                            // saved, 2 means an unknown fatal problem, 3 means a network error
                            // with no retry left, 4 means the download limit was hit. Any non-zero
                            // code aborts the whole download.
                            result = 1;
                        } else {
                            // increment counter (use filtered info)
                            incrementTilesDownloaded2(downloadedText, getString(R.string.images), false);

                            // increment total tiles downloaded
                            downloadedTiles++;
                            // The limit is checked after every stored tile, so the download stops
                            // on the tile that reaches it.
                            if (downloadedTiles >= downloadLimit) {
                                com.dradenia.android.library.logger.Logger.logWarning("handleTileCreator(" + tc + ", "
                                        + dataSource + "), RETURN_ERROR_DOWNLOAD_LIMIT");
                                result = 4;
                            } else {
                                result = 0;
                            }
                        }
                    } else {
                        // test if not available
                        Bitmap bitmap = null;
                        if (fetchResult != null && fetchResult.content != null) {
                            bitmap = fetchResult.content.image;
                        }

                        // Tiles reported as not available or empty count as processed and are not
                        // stored.
                        if (bitmap == MapTileRenderer.notAvailableBitmap) {
                            incrementTilesDownloaded2(downloadedText, getString(R.string.images), false);
                            result = 0;
                        } else if (bitmap == MapTileRenderer.emptyTileBitmap) {
                            incrementTilesDownloaded2(downloadedText, getString(R.string.images), false);
                            result = 0;
                        } else if (bitmap == MapTileRenderer.networkErrorBitmap) {
                            com.dradenia.android.library.logger.Logger.logError("handleTileCreator(" + tc + ", "
                                    + dataSource + "), timeout reached, retry: "
                                    + tileRequest.content.downloadTile);

                            // try again only if it's not explicitly set to
                            // download true
                            if (!tileRequest.content.downloadTile) {
                                result = 3;
                            } else {
                                // retryTile clears downloadTile before restarting the request.
                                // From here the same request therefore gets at most one retry, and
                                // a second failure ends in result 3, or 2 in the branch below.
                                retryTile(tileRequest);
                                result = 0;
                            }
                        } else {
                            if (tileRequest.content.downloadTile) {
                                retryTile(tileRequest);
                                result = 0;
                            } else {
                                com.dradenia.android.library.logger.Logger.logError("handleTileCreator(" + tc + ", "
                                        + dataSource + "), unknown problem, "
                                        + "RETURN_ERROR_DOWNLOAD");

                                // fatal error
                                result = 2;
                            }
                        }
                    }
                } else {
                    result = 0;
                }

                // handle possible result
                if (result != 0) {
                    com.dradenia.android.library.logger.Logger.logWarning("waitForFreeDownloadSlot(), unsuccessful "
                            + "download of tile: "
                            + tileRequest
                            + ", returnType:" + result);

                    // all tasks has been aborted, call message and stop
                    // whole thread
                    if (result == 2) {
                        String message = getString(R.string.problem_on_remote_server) +
                                "\n\nError: " + result
                                + ", tile: "
                                + mapYIncrement
                                + "|"
                                + mapXIncrement
                                + "|"
                                + hashCode;
                        addLogMessage(message, false);
                        ToastPresenter ep = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null);
                        ep.text = message;
                        ep.show3(0L);
                    } else if (result == 4) {
                        showLimitReached();
                    } else if (result == 3) {
                        String message = getString(R.string.problem_on_remote_server) +
                                "\n\nError: " + result
                                + ", tile: "
                                + mapYIncrement
                                + "|"
                                + mapXIncrement
                                + "|"
                                + hashCode;
                        addLogMessage(message, false);
                        ToastPresenter ep = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null);
                        ep.text = message;
                        ep.show3(0L);
                    } else {
                        String message = getString(R.string.problem_with_downloading_images) +
                                "\n\nError: " + result
                                + ", tile: "
                                + mapYIncrement
                                + "|"
                                + mapXIncrement
                                + "|"
                                + hashCode;
                        addLogMessage(message, false);
                        ToastPresenter ep = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null);
                        ep.text = message;
                        ep.show3(0L);
                    }

                    // finish everything and stop service
                    finishDownload(false, false, mapConfig);
                    stopSelf();

                    // finish
                    return false;
                }
            }

            // wait little before next check
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                // An interrupt is only printed and the loop keeps polling. Stopping relies on
                // downloadThread changing.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final NotificationCompat.Builder createNotification() {
        String title = ResourceStrings.getString(R.string.initializing);
        String message = ResourceStrings.getString(R.string.parking);
        return NotificationHelper.createNotification(this,
                100, "channel_services",
                title, message, "",
                R.drawable.ic_map_download, 384);
    }

    @Override
    public final boolean checkPreconditions() {
        return true;
    }

    @Override
    public final void releaseResources() {
        // Cleared first so the worker's loops see a thread mismatch and end.
        downloadThread = null;

        if (hasDownloadTask()) {
            LruCache task = downloadTask;
            ((MapDownloadViewModel) task.store).downloadTask = null;
            // Counts and the result are published only when the view model was not stopped.
            if (!((MapDownloadViewModel) task.store).stopped) {
                // publish results of calculation
                MapDownloadViewModel viewModel = (MapDownloadViewModel) task.store;
                viewModel.offlineCount = task.offlineCount;
                viewModel.downloadCount = task.downloadCount;
                viewModel.outsideCount = task.outsideCount;
                if (viewModel.resultEnabled) {
                    viewModel.onResult((String) task.resultData);
                }
            } else {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 5) {
                    ILogger log = Logger.logger;
                    (log == null ? LoggerDefault.INSTANCE : log)
                            .logWarning(Logger.buildTag(category, null), "onFinished(true), task canceled or failed", null);
                }
            }

            // stop loading state and increase refresh counter
            kotlinx.coroutines.flow.MutableStateFlow state = ((MapDownloadViewModel) task.store).state;
            Object previous;
            ScreenState current;
            do {
                previous = state.getValue();
                // The loop repeats until state.m accepts both the value that was read and the copy
                // built from it. If another writer changes the state in between, the copy is
                // rebuilt from the newer value. The copy gets false as its first argument, keeps
                // the same content and raises refreshCount by one.
                current = (ScreenState) previous;
            } while (!state.compareAndSet(previous, current.copy(false, current.getError(), current.getVersion() + 1L)));
        }

        // Scratch file created by loadMapFromConfig in counting mode.
        FileUtils.deleteQuietly(new File(mapOfflineFolder, "fake.sqlitedb"), true);
    }

    @Override
    public final int getServiceId() {
        // The same 100 is passed to NotificationHelper.createNotification and as EXTRA_RESUME_TO
        // in start2.
        return 100;
    }

    @Override
    public final int handleCommand(Intent intent) {
        // Only one worker thread at a time; a second start command is ignored. START_NOT_STICKY
        // keeps the system from recreating the service after it is killed.
        if (isThreadRunning()) {
            return android.app.Service.START_NOT_STICKY;
        }

        // reset status text
        statusText = "";

        // clear previous data
        logMessages.clear();

        // get values
        allowContinueLater = intent.getBooleanExtra("allowContinueLater", true);
        simpleDownloadDialog = intent.getBooleanExtra("simpleDownloadDialog", false);

        // start main service thread
        downloadThread = new Thread(new TaskRunnable(8, this, intent));
        downloadThread.start();

        return android.app.Service.START_NOT_STICKY;
    }

    @Override
    public final void configureNotification(NotificationCompat.Builder builder) {
        builder.setContentTitle(hasDownloadTask() ?
                ResourceStrings.getString(R.string.calculating) :
                ResourceStrings.getString(R.string.map_creating));
        builder.setContentText(lastMessage);
    }

    /**
     * Prepare map file defined by config and start download.
     */
    public final void loadMapFromConfig(MapDownloadConfig mapConfig) {
        File configFile;
        if (hasDownloadTask()) {
            // set fake file
            configFile = new File(mapOfflineFolder, "fake.sqlitedb");
        } else {
            // check file name
            String mapFileName = mapConfig.sourceName;
            // Appended only when missing, so "a.sqlitedb" stays as it is.
            if (!mapFileName.endsWith(".sqlitedb")) {
                mapFileName = mapFileName.concat(".sqlitedb");
            }

            // get correct configuration file
            if (mapConfig.sourceName.startsWith(DirectoryManager.getDefaultFolderName(
                    "KEY_S_DEFAULT_FOLDER_MAPS_PERSONAL_2"))) {
                configFile = getMapFile(mapFileName);
            } else {
                String mapsPath = Prefs.getLogDirectory().getMapsDirectory().getPath();
                configFile = new File(mapsPath, mapFileName);
            }
        }

        // load data source for current handler
        mapFileHandle = mapManager.buildRequest(configFile.getAbsolutePath());
        runDownload(mapConfig);
    }

    public final void startDownloadFromFile(MapDownloadConfig cfg) {
        File testFile = getMapFile(cfg.sourceName);
        if (testFile.exists()) {
            // load data source for current handler
            mapFileHandle = mapManager.buildRequest(cfg.sourceName);
            runDownload(cfg);
            return;
        }
        DialogBuilder dialog = new DialogBuilder(AppContext.getActivity(), DialogType.WARNING);
        dialog.message = ResourceStrings.getString(
                R.string.problem_with_file_X, cfg.sourceName);
        DialogBuilder.show(dialog);
        stopSelf();
    }

    // progress list per thread
    public ArrayList<MapDownloadState> tileProgressList = new ArrayList<>();

    /**
     * Increment counter of downloaded tiles (if downloaded or existing in map
     * file). Limit GUI updates only for each 50 tiles.
     *
     * @param operationName name of operation (map creation, GAP analysis)
     * @param unitString unit string
     * @param collectOnly    set true if GUI should be refreshed only periodically
     */
    public final void incrementTilesDownloaded2(String operationName, String unitString, boolean collectOnly) {
        // increase progress
        progressCounter.progress++;
        // startTime is used here as the expected tile count. Going past it only logs a warning,
        // and counting continues.
        if (progressCounter.progress != progressCounter.startTime) {
            if (progressCounter.progress > progressCounter.startTime) {
                com.dradenia.android.library.logger.Logger.logWarning("incrementTilesDownloaded(), attempt to download "
                        + "more then expected");
            }
        }

        // force refresh only periodically (each 50 tiles)
        long startTime = progressCounter.startTime;
        if (collectOnly) {
            // With collectOnly the GUI is refreshed only on every 50th tile and on the final one.
            // For 120 expected tiles that is at 50, 100 and 120.
            if (progressCounter.progress % 50 != 0 && progressCounter.progress != startTime) {
                return;
            }
        }
        updateProgress(true);

        // prepare log string
        StringBuilder sb = new StringBuilder();
        // Progress 1, 101, 201 and so on also become the last message and refresh the
        // notification. With collectOnly, only multiples of 50 and the final count get this far,
        // and no multiple of 50 satisfies this test.
        boolean addToLog = (progressCounter.progress - 1) % 100 == 0;
        if (simpleDownloadDialog) {
            sb.append(operationName);
            sb.append(": ");
            sb.append(progressPercent);
            sb.append(" %");
        } else {
            sb.append(operationName).
                    append(": ").
                    append((long) progressCounter.progress);
            sb.append(" / ").append(startTime).append(" ");
            sb.append(unitString);
        }

        addLogMessage(sb.toString(), addToLog);
    }

    public final void retryTile(TileRequest tileRequest) {
        // this tile probably timeouted, try to reload it again after while.
        tileRequest.content.downloadTile = false;
        TileCreator tc = new ImageDownloader(tileRequest,
                300000, true, false, null);
        // The retry starts after 5 s. It joins activeTileTasks so waitForFreeSlot keeps tracking
        // it.
        tc.delayMillis = 5000L;
        tc.start();
        activeTileTasks.add(tc);
    }

    public final void showLimitReached() {
        StringBuilder sb = new StringBuilder();
        sb
                .append(ResourceStrings.getString(R.string.map_download_limit_reached_01))
                .append("\n")
                .append("\n");

        if (mapManager.getSecondaryLoader().isFreeLimitReached()) {
            sb.append(ResourceStrings.getString(R.string.map_download_limit_reached_03));
        } else if (mapManager.getSecondaryLoader().isPaidLimitReached()) {
            sb.append(ResourceStrings.getString(R.string.map_download_limit_reached_04));
        } else {
            // time remaining until end of current day of limit period
            long currentTimeMillis = System.currentTimeMillis();
            kotlin.Lazy startTime = AgedCachePolicy.startTime;
            sb.append(ResourceStrings.getString(
                    R.string.map_download_limit_reached_02,
                    AppFormatter.formatDuration((int) (((int) ((currentTimeMillis
                            - ((Number) startTime.getValue()).longValue()) / 1000L / 3600L) / 24 + 1) * 86400
                            - (currentTimeMillis - ((Number) startTime.getValue()).longValue()) / 1000L) * 1000L,
                            TimeFormat.DYNAMIC)));
        }
        addLogMessage(sb + "\n", false);
        ToastPresenter ep = new ToastPresenter(NotificationLevel.WARNING);
        ep.text = sb;
        ep.setStartIcon(R.drawable.ic_warning);
        ep.show3(0L);
    }

    /**
     * Do all needed stuff when creation of map is completed (either
     * successfully or not).
     *
     * @param aborted {@code true} if operation stopped unexpectedly (so some problem)
     * @param success {@code true} if operation was successful
     * @param config configuration of download
     */
    public final void finishDownload(boolean aborted, boolean success, MapDownloadConfig config) {
        // close handler if needed
        if (mapFileHandle != null) {
            // The manager's fallback databases are closed too, so the finished file can be opened
            // again.
            StreamCloser.closeQuietly(mapFileHandle);
            mapFileHandle = null;

            // also close database in manager, so it can be opened
            // for usage
            TileDatabaseHelper source = mapManager.getFallbackSource();
            if (source.database != null) {
                StreamCloser.closeQuietly(source.database);
            }
            source.database = null;
            if (source.writableDatabase != null) {
                StreamCloser.closeQuietly(source.writableDatabase);
            }
            source.writableDatabase = null;
        }

        // do we have download task yet?
        if (hasDownloadTask()) {
            // dispose task if it's been succesfull and no future
            // operations are needed
            if (success && tileCreatorsQueue.size() == 0) {
                FileUtils.deleteQuietly(mapFile, true);
            }

            return;
        }

        try {
            boolean stateShopMap = config.enabled;
            boolean downloadLimitReached = mapManager.getSecondaryLoader().isFreeLimitReached();

            // update download limits
            if (stateShopMap) {
                // Store maps shrink the remaining limit and reset the counter. A limit of 5000
                // with 1200 downloaded leaves 3800.
                downloadLimit = downloadLimit - downloadedTiles;
                downloadedTiles = 0;
            } else if (downloadLimitReached) {
                // A purchase is recorded only when tiles were actually downloaded after the free
                // limit was reached.
                if (downloadedTiles > 0) {
                    StoreItemUtils.handleItemStateChange(
                            new ItemStateChangedContainer(
                                    PurchaseAction.PURCHASE, itemDetail,
                                    downloadedTiles, config.getKey()));
                }

                downloadLimit = downloadLimit - downloadedTiles;
                downloadedTiles = 0;
            } else {
                // Otherwise the count is recorded against the network time.
                mapManager.recordDownloaded(downloadedTiles, ServiceHelpers.getNtpTime());
            }

            // if operation was successful, remove all file data
            if (success) {
                try {
                    // delete all temporary files
                    statusText = getString(R.string.working);
                    if (listener != null) {
                        listener.setTitle3(statusText);
                    }
                    FileUtils.forceDeleteDirectory(mapOfflineFolder);
                } catch (Exception e) {
                    com.dradenia.android.library.logger.Logger.logError(e, "deleteAllData()");
                }
            }

            // in silence we don't need additional informations
            boolean isBasic = simpleDownloadDialog;

            // add additional info with result
            if (success) {
                if (!isBasic) {
                    addLogMessage(
                            ColorUtils.toHtmlColoredText(ColorPalette.success,
                                    ResourceStrings.getString(R.string.process_successful)),
                            false);
                }
            } else {
                if (isBasic) {
                    addLogMessage("", false);
                }
                if (aborted) {
                    // Only reasons 2 and 1 add a message; any other reason adds nothing.
                    if (abortReason == 2) {
                        addLogMessage(ColorUtils.toHtmlColoredText(ColorPalette.error,
                                        ResourceStrings.getString(R.string.process_stopped_by_cancel)),
                                false);
                    } else if (abortReason == 1) {
                        addLogMessage(ColorUtils.toHtmlColoredText(ColorPalette.error,
                                ResourceStrings.getString(R.string.process_aborted)), false);
                    }
                } else {
                    addLogMessage(ColorUtils.toHtmlColoredText(ColorPalette.error,
                            ResourceStrings.getString(R.string.process_unsuccessful)), false);
                }

                // reset map state
                MapHelper.resetMapState();
            }

            // show dialog for user
            if (listener != null) {
                try {
                    listener.handler.post(new LayoutUpdateRunnable(listener, success, this, 1));
                } catch (Exception e) {
                    com.dradenia.android.library.logger.Logger.logError(e, "setFinished(" + success + ")");
                }
            }

            // finish service when all jobs are done
            if (success && tileCreatorsQueue.size() == 0) {
                stopSelf();
                FileUtils.deleteQuietly(mapFile, true);

                // set item as finished
                if (stateShopMap) {
                    StoreDataItem item = itemDetail;
                    if (item != null) {
                        // Only priced items are consumed. Free ones are still marked installed.
                        if (item.getItemPrice().value != 0.0) {
                            // consume store item
                            StoreItemUtils.handleItemStateChange(
                                    new ItemStateChangedContainer(
                                            PurchaseAction.CONSUME, itemDetail, 1, ""));
                        }

                        // set item as installed
                        ArrayList<String> installedFiles = new ArrayList<>();
                        installedFiles.add(config.sourceName);
                        AppTaskHandler.getSharedInstance().afterItemDownloaded2(
                                itemDetail.getItemId(),
                                itemDetail.getActiveVersionId(),
                                installedFiles);
                    }
                }

                // close fragment of listener
                if (listener != null && listener.U() != null) {
                    FragmentHelper.removeFragment(listener.U());
                    listener.dismiss();
                }

                if (config.sourceType == 0) {
                    ServiceHelpers.getMainTaskQueue().setMapEnabled(config.sourceId, false);

                    // show final information to user
                    DialogBuilder dialog = new DialogBuilder(AppContext.fallbackActivity, DialogType.INFO);
                    dialog.setMessage(R.string.process_successful);
                    DialogBuilder.show(dialog);
                } else {
                    OnlineMapManager.initializeWithDialog(AppContext.fallbackActivity,
                            false, new ActionRunnable(7), null);
                }
            }

            // always add additional space
            if (success && !simpleDownloadDialog) {
                addLogMessage("", false);
            }
        } catch (Exception e) {
            com.dradenia.android.library.logger.Logger.logError(e, "setMocFinishedBasic(" + aborted + ", "
                    + success + ", " + tileCreatorsQueue.size() + ")");
        }
    }
}
