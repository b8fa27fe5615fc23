/*
 * Adapts a list of store data objects into item views whose layout follows a fixed StoreLayout.
 * createItemHolder inflates the list row or the box layout, may force a fixed width, and wraps the
 * view in a StoreGridItemHolder. bindItem fills that holder according to the runtime type of the
 * data and tags the holder's item container with the data. Clicks reach onClick, which reads the
 * tag back and hands the data to the listener. The three-argument constructor uses a
 * MultiRoleDelegate built from the store activity as the listener.
 */
package app.store.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.api.v2.server.data.AStoreData;
import com.dradenia.locus.api.v2.server.data.StoreDataItem;
import com.dradenia.locus.api.v2.server.data.StoreDataLabel;
import com.dradenia.locus.api.v2.server.data.StoreDataMenuFolder;
import com.dradenia.locus.api.v2.server.data.StoreDataRegion;
import com.dradenia.locus.features.store.gui.StoreActivity;

import app.colors.ColorPalette;
import app.errors.ErrorReporter;
import app.listitem.BaseListAdapter;
import app.recycler.BaseViewHolder;
import app.ui.delegate.MultiRoleDelegate;

import java.util.List;

/**
 * Store items adapter. Functionality is very dependent on {@link StoreDataListener}
 * implementation. All selected data are transferred with corresponding implementation.
 */
public final class StoreItemAdapter
        extends BaseListAdapter
        implements View.OnClickListener {

    public final StoreLayout layoutType;
    public final StoreDataListener listener;
    /**
     * The forced width in pixels for inflated items; -1, or any value of 0 or below, keeps the
     * width from the layout resource.
     */
    public int itemWidth;

    /**
     * Basic constructor.
     *
     * @param ctx default context, usually activity
     * @param items all items for this adapter
     * @param layoutType store layout type for items
     * @param listener listener which receives information about events (click on item, ...) and
     *                 implement action itself.
     */
    public StoreItemAdapter(
            @NonNull Context ctx,
            @NonNull List<? extends AStoreData> items,
            @NonNull StoreLayout layoutType,
            StoreDataListener listener) {
        super(ctx, items);

        this.layoutType = layoutType;
        this.listener = listener;
        this.itemWidth = -1;
    }

    public StoreItemAdapter(
            @NonNull StoreActivity ctx,
            @NonNull List<? extends AStoreData> items,
            @NonNull StoreLayout layoutType) {
        // The StoreActivity serves as the context and is also given to the MultiRoleDelegate that
        // becomes the listener.
        this(ctx, items, layoutType, new MultiRoleDelegate(
                ctx, 2
        ));
    }

    /**
     * Expects the clicked view's tag to hold an AStoreData, as bindItem sets it on the item
     * container.
     */
    @Override
    public final void onClick(View v) {
        // get 'clicked' data
        AStoreData clickedData = (AStoreData) v.getTag();

        // solve selected data
        listener.onItemSelected(clickedData);
    }

    @Override
    public final BaseViewHolder createItemHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View v = null;
        // BOX_BIG and BOX_SMALL inflate the same box layout; only bindItem treats them
        // differently.
        switch (layoutType) {
            case LIST:
                v = inflater.inflate(R.layout.store_screen_item_list_small, parent, false);
                break;
            case BOX_BIG:
                v = inflater.inflate(R.layout.store_screen_item_box, parent, false);
                break;
            case BOX_SMALL:
                v = inflater.inflate(R.layout.store_screen_item_box, parent, false);
                break;

            // For a layout outside the three handled, the error is reported and null is returned
            // instead of a holder.
            default:
                ErrorReporter.report();
                return null;
        }

        // check item width
        if (itemWidth > 0) {
            v.getLayoutParams().width = itemWidth;
        }

        // return holder
        return new StoreGridItemHolder(v);
    }

    /**
     * Folder, label and region branches reset the holder and then set the title and icon.
     * StoreDataItem content is set in one call that also takes the layout type. Data of any other
     * type is not configured, but it is still tagged below.
     */
    @Override
    public final void bindItem(BaseViewHolder vh, final Object item, int position) {
        final StoreGridItemHolder container = (StoreGridItemHolder) vh;
        final AStoreData data = (AStoreData) item;

        // configure holder according to data type
        if (data instanceof StoreDataMenuFolder) {
            StoreDataMenuFolder folder = (StoreDataMenuFolder) data;

            switch (layoutType) {
                case LIST:
                case BOX_BIG:
                case BOX_SMALL:
                    container.reset();
                    container.setTitle(folder.getName(), Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    container.loadIcon(data, ColorPalette.icon);
                    break;
            }
        } else if (data instanceof StoreDataLabel) {
            StoreDataLabel label = (StoreDataLabel) data;

            switch (layoutType) {
                case LIST:
                case BOX_BIG:
                case BOX_SMALL:
                    container.reset();
                    container.setTitle(label.getName(), Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    container.loadIcon(data, 0);
                    break;
            }
        } else if (data instanceof StoreDataRegion) {
            StoreDataRegion region = (StoreDataRegion) data;

            switch (layoutType) {
                case LIST:
                case BOX_SMALL:
                    container.reset();
                    container.setTitle(region.getName(), Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    // Regions of level 2 or 3 load their icon with default color 0, and all others
                    // use ColorPalette.icon; e.g. a level 1 region gets ColorPalette.icon.
                    int defColor = (region.getRegionLevel() == 2 || region.getRegionLevel() == 3) ? 0 : ColorPalette.icon;
                    container.loadIcon(data, defColor);
                    break;

                // Only BOX_BIG centres the region title; LIST and BOX_SMALL align it left and
                // centre it vertically.
                case BOX_BIG:
                    container.reset();
                    container.setTitle(region.getName(), Gravity.CENTER);
                    defColor = (region.getRegionLevel() == 2 || region.getRegionLevel() == 3) ? 0 : ColorPalette.icon;
                    container.loadIcon(data, defColor);
                    break;
            }
        } else if (data instanceof StoreDataItem) {
            StoreDataItem item2 = (StoreDataItem) data;

            switch (layoutType) {
                case LIST:
                case BOX_BIG:
                case BOX_SMALL:
                    container.setContent2(item2, layoutType, true);
                    break;
            }
        }

        // solve click listener and tag
        container.itemContainer.setTag(data);
        container.setOnItemClickListener(this);
    }
}
