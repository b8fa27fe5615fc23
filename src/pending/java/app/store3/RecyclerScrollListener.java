/*
 * Scroll listener that loads more items as the end of a recycler list nears. On each scroll it
 * finds the last visible position; when that comes within a threshold of the item count, it asks
 * the footer to load more and shows its progress bar. The loading flag and the previous total
 * together allow one request per growth of the list.
 */
package app.store3;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.gnss.StoreFragmentBase;
import app.views.ViewHelper;

import java.util.ArrayList;

public final class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    public final StoreFragmentBase footer;
    public final i7.y0_2 layoutManager;
    public int previousTotal;
    public boolean loading;
    public int visibleThreshold;

    public RecyclerScrollListener(StoreFragmentBase listFooterViewHolder, i7.y0_2 layoutManager) {
        this.footer = listFooterViewHolder;
        this.layoutManager = layoutManager;
        // The base threshold of 5 items is multiplied by the grid's span count, so a 3-column grid
        // gives 15.
        this.visibleThreshold = 5;
        // Starting in the loading state means nothing is requested until the list first grows
        // above the previous total of 0.
        this.loading = true;
        if (layoutManager instanceof GridLayoutManager) {
            this.visibleThreshold *= ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            this.visibleThreshold *= ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int firstVisibleItem;
        int totalItemCount = this.layoutManager.G();
        i7.y0_2 layoutManager = this.layoutManager;
        // For staggered grids each span is scanned separately and the largest position found is
        // kept.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int spanCount = staggeredGridLayoutManager.getSpanCount();
            int[] positions = new int[spanCount];
            for (int i = 0; i < staggeredGridLayoutManager.getSpanCount(); i++) {
                gt.b_2 span = staggeredGridLayoutManager.q[i];
                boolean reverse = ((StaggeredGridLayoutManager) span.g).w;
                int size = ((ArrayList) span.f).size();
                if (reverse) {
                    firstVisibleItem = span.g(0, size, true, false);
                } else {
                    firstVisibleItem = span.g(size - 1, -1, true, false);
                }

                positions[i] = firstVisibleItem;
            }
            int maxPosition = 0;
            for (int i2 = 0; i2 < spanCount; i2++) {
                if (i2 == 0) {
                    maxPosition = positions[i2];
                } else {
                    int position = positions[i2];
                    if (position > maxPosition) {
                        maxPosition = position;
                    }
                }
            }
            firstVisibleItem = maxPosition;
        } else if (layoutManager instanceof GridLayoutManager) {
            firstVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            firstVisibleItem = 0;
        }
        // A shrinking list resets the previous total, and an empty list waits again for new items.
        if (totalItemCount < this.previousTotal) {
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // Growth past the previous total, for example from 20 to 40 items, ends the loading state.
        if (this.loading && totalItemCount > this.previousTotal) {
            this.loading = false;
            this.previousTotal = totalItemCount;
        }
        // With 40 items, threshold 5 and last visible position 36, 36 + 5 = 41 > 40 triggers the
        // footer check.
        if (!this.loading && firstVisibleItem + this.visibleThreshold > totalItemCount) {
            // End has been reached
            StoreFragmentBase listFooterViewHolder = this.footer;
            // The progress bar appears only when the footer accepts the position; loading is set
            // again either way, so no new check runs until the list grows.
            if (listFooterViewHolder.isItemSelected(listFooterViewHolder.getLastItemCount())) {
                ViewHelper.show((ProgressBar) listFooterViewHolder.getDisableIntentOrProgress(), null);
            }
            this.loading = true;
        }
    }
}
