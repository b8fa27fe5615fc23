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

import app.collections2.ListUtils;

import app.gis.GisUtils;

import handlers.MultiTypeHandler;

import app.route2.DispatchLambda;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;

import app.work.AppHelper;
import app.data.FeatureDataRow;
import kotlin.coroutines.Continuation;

/**
 * Paging source for the attribute table. Each page is queried from the project database with the
 * layer's visible attributes, the current sort and the filter if it is enabled.
 */
public final class PageLoader extends PagingSource<Integer, FeatureDataRow> {
    public final AttributeTableViewModel state;

    public PageLoader(AttributeTableViewModel state) {
        this.state = state;
    }

    // Drops this source, so the pager makes a new one and loads again.
    public final void flushInvalidations() {
        invalidate();
    }

    @Override
    public Object load(PagingSource.LoadParams<Integer> params, Continuation<? super PagingSource.LoadResult<Integer, FeatureDataRow>> continuation) {
        return loadPage(params);
    }

    // The table reloads from its first page.
    @Override
    public Integer getRefreshKey(PagingState<Integer, FeatureDataRow> pagingState) {
        return null;
    }

    // The key is the page index; the next key is only set while pages come back full.
    public final PagingSource.LoadResult<Integer, FeatureDataRow> loadPage(PagingSource.LoadParams<Integer> params) {
        Integer key = params.getKey();
        // Keys count pages of the pager's page size (50, AttributeTableViewModel). The first load
        // asks for three pages (loadSize 150), so paging by loadSize would start key 1 at row 50
        // and show rows 50 to 149 twice.
        int pageSize = 50;
        // Example: key 3 with pageSize 20 gives offset 60; a null key, on the first load, gives 0.
        int offset = pageSize * (key != null ? key.intValue() : 0);
        AttributeTableViewModel viewModel = this.state;
        Project project = viewModel.project;
        LayerDb layer = viewModel.layer;
        MultiTypeHandler database = project.getDatabase().getTertiary();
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
        return new PagingSource.LoadResult.Page<Integer, FeatureDataRow>(features, null, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
}
