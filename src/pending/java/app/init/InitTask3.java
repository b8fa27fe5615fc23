/*
 * An initialization step whose behaviour is picked by an integer variant fixed at construction.
 * Variant 1 is named for online maps, gets order 60 and the online-maps title, and its execute
 * only returns a result. Variant 0 enables map content, removes two tile-cache directories under
 * the app root, disables zoom on the main task queue and then reports; it gets order 80 and the
 * map-core title. Every variant runs at medium priority and returns a ResultInfo with code 10600
 * and the task name.
 */
package app.init;

import app.common.AppContext;
import app.coordinate.ServiceHelpers;
import app.location3.FileUtils;
import app.initialize.InitTask;
import app.initialize.Priority;
import app.log.ResultInfo;
import app.map.view.MapContent;
import app.maps.wmts.WmtsMapSource;
import execution.ExecutionContext;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.ui.helpers.u_2;

import java.io.File;

import kotlin.Lazy;

import app.collections2.e0_2;

import wms.WmsProviderFactory;
import kotlin.LazyKt;

public final class InitTask3 extends InitTask {

    public final int variant;
    public final String taskName;
    public final Priority priority;

    /**
     * Only variant 1 gets the online-maps name; 0 and any other value share the map-content name,
     * while execute, getOrder and getTitleRes single out 0 instead.
     */
    public InitTask3(int variant) {
        this.variant = variant;
        Priority medium = Priority.MEDIUM;
        switch (variant) {
            case 1:
                this.taskName = "InitTaskOnlineMaps";
                this.priority = medium;
                return;
            default:
                this.taskName = "InitTaskMapContent";
                this.priority = medium;
                return;
        }
    }

    @Override
    public final ResultInfo execute(ExecutionContext taskContext) {
        switch (this.variant) {
            case 0:
                MapContent mainTaskQueue = ServiceHelpers.getMainTaskQueue();
                mainTaskQueue.setContentEnabled(true);
                Lazy wmsCache = WmsProviderFactory.cache;
                e0_2.y();
                Object wmtsCodec = WmtsMapSource.typeCodec;
                u_2.K();
                // Remove the deprecated WMS and WMTS tile caches
                try {
                    // Both deletions share one try, so if the first throws, the second is not
                    // attempted; the task still finishes and returns its result.
                    FileUtils.deleteDirectory(new File(AppContext.getApp().getRootDir(), "map/tiles/wms/"), true);
                    FileUtils.deleteDirectory(new File(AppContext.getApp().getRootDir(), "map/tiles/wmts/"), true);
                } catch (Exception e) {
                    LogCategory category = LogCategory.DEFAULT;
                    // Logs only when the default category's minimum priority is at most 6, the
                    // level used here for errors; a null global logger falls back to the default
                    // one.
                    if (category.minPriority.value <= 6) {
                        ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "clearTileCacheDeprecated()", e);
                    }
                }
                ResultInfo resultInfo = new ResultInfo(10600, this.taskName);
                ServiceHelpers.getMainTaskQueue().zoomEnabled = false;
                return resultInfo;
            default:
                return new ResultInfo(10600, this.taskName);
        }
    }

    @Override
    public final Priority getPriority() {
        return this.priority;
    }

    @Override
    public final int getOrder() {
        switch (this.variant) {
            case 0:
                return 80;
            default:
                return 60;
        }
    }

    @Override
    public final int getTitleRes() {
        switch (this.variant) {
            case 0:
                return R.string.init_map_core;
            default:
                return R.string.init_online_maps;
        }
    }
}
