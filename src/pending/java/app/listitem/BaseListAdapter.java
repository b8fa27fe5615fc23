/*
 * Adapts a list of ListItemParams plus separate header and footer views into one RecyclerView
 * position space: headers first, then items, then footers. Positions map to view types 1001, 1 and
 * 1002. Header and footer slots get a plain FrameLayout holder, and the stored view is moved into
 * it on bind. Item slots are created and bound by subclasses through createItemHolder and
 * bindItem. A per-holder bind counter kept in a view tag decides when the item animation runs, and
 * an optional bindCallback is passed to onItemBound after each item bind.
 */
package app.listitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.reflect2.MathUtils;
import i7.c0_2;

import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Stored as given, not copied, so moveItem and removeItem change the caller's list too.
     */
    public final List items;
    /**
     * Header views, kept free of duplicates by addHeader; each takes one adapter position before
     * the items.
     */
    public final ArrayList headers;
    public final ArrayList footers;
    public final int itemAnimation;
    public c0_2 bindCallback;

    @Override
    public final int getItemCount() {
        return headers.size() + items.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return 1001;
        }
        // Example: with 1 header and 3 items, positions 4 and up are footers.
        if (position >= headers.size() + items.size()) {
            return 1002;
        }
        return 1;
    }

    public abstract void bindItem(RecyclerView.ViewHolder holder, Object item, int position);

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (position < headers.size()) {
            Object obj = headers.get(position);
            View newHeader = (View) obj;
            ViewGroup group = ((FrameHolder) holder).layout;
            // Drops whatever view the recycled frame held before.
            group.removeAllViews();
            ViewParent parent = newHeader.getParent();
            // A view can have only one parent, so addView would throw while the header still sits
            // in another holder's frame; this assumes that parent is a FrameLayout.
            if (parent != null) {
                ((FrameLayout) parent).removeView(newHeader);
            }
            group.addView(newHeader);
            return;
        }
        if (position >= headers.size() + items.size()) {
            // Example: 2 headers and 5 items put position 8 at footer index 1.
            int index = (position - items.size()) - headers.size();
            Object obj = footers.get(index);
            View newFooter = (View) obj;
            ViewGroup group = ((FrameHolder) holder).layout;
            group.removeAllViews();
            ViewParent parent = newFooter.getParent();
            if (parent != null) {
                ((FrameLayout) parent).removeView(newFooter);
            }
            group.addView(newFooter);
            return;
        }
        Object item = getItem(position, true);
        if (item != null) {
            bindItem(holder, item, position);
        } else {
            // sneakyThrow lets the checked InvalidObjectException escape this override, which
            // declares no exceptions.
            throw sneakyThrow(new InvalidObjectException("Item not available for index " + position));
        }
        Object criteriaObj = view.getTag(R.id.list_view_holder_binds);
        // onCreateViewHolder sets this tag to 0; a holder without it would fail when unboxing
        // null.
        int binds = ((Integer)criteriaObj).intValue();
        // The count is kept per holder, so a holder's first bind shows no animation and every
        // later rebind of the recycled holder animates.
        if (binds > 0 && itemAnimation != 0) {
            MathUtils.startAnimation(itemAnimation, view);
        }
        view.setTag(R.id.list_view_holder_binds, Integer.valueOf(binds + 1));
        c0_2 callback = bindCallback;
        if (callback != null) {
            onItemBound(callback, holder);
        }
    }

    public abstract RecyclerView.ViewHolder createItemHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1001 || viewType == 1002) {
            FrameLayout group = new FrameLayout(parent.getContext());
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
            group.setLayoutParams(params);
            FrameHolder holder = new FrameHolder(group);
            holder.layout = group;
            return holder;
        } else {
            RecyclerView.ViewHolder holder = createItemHolder(inflater, parent, viewType);
            // Starts the bind counter that onBindViewHolder reads and increments.
            holder.itemView.setTag(R.id.list_view_holder_binds, 0);
            return holder;
        }
    }

    public final void addFooter(View footer) {
        if (!footers.contains(footer)) {
            footers.add(footer);
            // The new footer is the last position; example: 1 header, 3 items and now 1 footer
            // give position 4.
            int i = headers.size() + items.size() + footers.size() - 1;
            notifyItemRangeInserted(i, 1);
        }
    }

    public final void addHeader(View header) {
        if (!headers.contains(header)) {
            headers.add(header);
            // An appended header sits just before the first item, at index headers.size() - 1.
            notifyItemRangeInserted(headers.size() - 1, 1);
        }
    }

    public final ListItemParams getItem(int position, boolean considerHeaders) {
        // With considerHeaders true, position is an adapter position; with false, it is a direct
        // index into items. Header, footer and other out-of-range positions give null.
        int idx = considerHeaders ? position - headers.size() : position;
        if (idx >= 0 && idx < items.size()) {
            return (ListItemParams) items.get(idx);
        }
        return null;
    }

    public final int getPosition(ListItemParams target) {
        // Scans every adapter position and compares by identity, returning the first adapter
        // position, header offset included, that holds target, or -1.
        Iterable range = kotlin.ranges.RangesKt.until(0, getItemCount());
        Iterator iter = range.iterator();
        Object found = null;
        o50.e_2 intIter = (o50.e_2) iter;
        while (intIter.c) {
            Object pos = intIter.next();
            if (getItem(((Number) pos).intValue(), true) == target) {
                found = pos;
                break;
            }
        }
        Integer intPos = (Integer) found;
        return intPos != null ? intPos : -1;
    }

    public void onItemBound(c0_2 command, RecyclerView.ViewHolder holder) {}

    public final void moveItem(int fromPosition, int toPosition) {
        // A target at or past the start of the footers is only logged, and nothing moves.
        if (toPosition >= headers.size() + items.size()) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 3) {
                StringBuilder sb = new StringBuilder();
                sb.append("swapItems(");
                sb.append(fromPosition);
                sb.append(", ");
                sb.append(toPosition);
                sb.append("), invalid end index");
                String msg = sb.toString();
                String tag = Logger.buildTag(category, null);
                ILogger impl = Logger.logger;
                if (impl == null) impl = LoggerDefault.INSTANCE;
                impl.d(tag, msg, null);
            }
            return;
        }
        // Removing and then inserting shifts the items between the two indexes by one.
        Object item = items.remove(fromPosition);
        items.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    public final void removeItem(Object item) {
        // indexOf gives -1 for an absent item, which puts idx below headers.size() and triggers a
        // full refresh instead of a single removal. Example: 2 headers and the item at index 3
        // give position 5.
        int idx = headers.size() + items.indexOf(item);
        items.remove(item);
        if (idx >= headers.size()) {
            notifyItemRangeRemoved(idx, 1);
        } else {
            notifyDataSetChanged();
        }
    }

    public BaseListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        LayoutInflater inflater = LayoutInflater.from(context);
        this.inflater = inflater;
        headers = new ArrayList();
        footers = new ArrayList();
        // Animation played on rebinds in onBindViewHolder.
        itemAnimation = R.anim.list_anim_02;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
