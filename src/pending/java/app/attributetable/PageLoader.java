package app.attributetable;


import kotlin.collections.CollectionsKt;
import android.os.Build;
import android.util.Log;

import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.data.DataScheme;
import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.layers.Filter;
import com.dradenia.locus.gis.project.layers.LayerDb;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.Condition;

import java.util.ArrayList;
import java.util.List;


import app.gis.GisUtils;

import handlers.MultiTypeHandler;

import app.paging.PagingState;
import app.paging.load.LoadParams;
import app.paging.load.LoadResult;

import app.route2.DispatchLambda;

import app.work.AppHelper;

/**
 * Paging source for the attribute table. Each page is queried from the project database with the
 * layer's visible attributes, the current sort and the filter if it is enabled.
 */
public final class PageLoader {
    public final AttributeTableViewModel state;
    public final PagingState invalidations;

    /**
     * Invalidations start unflushed with an empty pending list; the AppHelper instance is the lock
     * object.
     */
    public PageLoader(AttributeTableViewModel state) {
        this.state = state;
        DispatchLambda callback = new DispatchLambda(5);
        PagingState pagingState = new PagingState();
        pagingState.handler = callback;
        pagingState.lock = new AppHelper(1);
        pagingState.pending = new ArrayList();
        this.invalidations = pagingState;
    }

    // Flushes only once; pending callbacks run outside the lock.
    public final void flushInvalidations() {
        Iterable items = null;
        boolean shouldLog;
        PagingState pagingState = this.invalidations;
        // Unlocked fast path, then checked again under the lock so that only one caller ever
        // flushes.
        if (pagingState.flushed) {
            shouldLog = false;
        } else {
            AppHelper helper = (AppHelper) pagingState.lock;
            synchronized (helper) {
                if (pagingState.flushed) {
                    shouldLog = false;
                } else {
                    pagingState.flushed = true;
                    // The pending list is copied before clearing, so callbacks run on a snapshot
                    // and outside the lock.
                    items = CollectionsKt.toList((ArrayList) pagingState.pending);
                    ArrayList pending = (ArrayList) pagingState.pending;
                    pending.clear();
                    shouldLog = true;
                }
            }
            if (shouldLog) {
                DispatchLambda callback = (DispatchLambda) pagingState.handler;
                for (Object item : items) {
                    callback.invoke(item);
                }
            }
        }
        if (shouldLog && Build.ID != null) {
            Log.isLoggable("Paging", 3);
        }
    }

    // The key is the page index; the next key is only set while pages come back full.
    public final LoadResult loadPage(LoadParams params) {
        Integer key = (Integer) params.key();
        int pageSize = params.pageSize;
        // Example: key 3 with pageSize 20 gives offset 60; a null key, on the first load, gives 0.
        int offset = pageSize * (key != null ? key.intValue() : 0);
        AttributeTableViewModel viewModel = this.state;
        Project project = viewModel.project;
        LayerDb layer = viewModel.layer;
        MultiTypeHandler database = (MultiTypeHandler) project.database.handler;
        DataScheme scheme = layer.getScheme();
        scheme.getClass();
        List<Attribute> attributes = scheme.getVisibleAttributes(false);
        attributes.getClass();
        List sorting = GisUtils.singletonList(viewModel.sortState.getValue());
        Filter filterValue = (Filter) viewModel.filterState.getValue();
        // A disabled filter counts as no filter; filterSql also stays empty when the condition or
        // its SQL is null.
        Filter activeFilter = filterValue.enabled ? filterValue : null;
        String filterSql = "";
        if (activeFilter != null) {
            Condition condition = activeFilter.condition;
            String sql = condition != null ? condition.getSqlWhereClause() : null;
            if (sql != null) {
                filterSql = sql;
            }
        }
        DataScheme scheme2 = layer.getScheme();
        scheme2.getClass();
        List features = database.queryFeatures(layer, attributes, sorting, filterSql, scheme2, Integer.valueOf(pageSize), offset);
        Integer nextKey = null;
        // A page shorter than pageSize ends paging. A page of exactly pageSize still sets a next
        // key, so a row count that is an exact multiple costs one more, empty, load.
        if (features.size() >= pageSize) {
            nextKey = Integer.valueOf(key != null ? key.intValue() + 1 : 1);
        }
        return new LoadResult(Integer.MIN_VALUE, Integer.MIN_VALUE, nextKey, features);
    }
}
