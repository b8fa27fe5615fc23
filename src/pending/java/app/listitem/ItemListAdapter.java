/*
 * Concrete adapter for ListItemParams rows. Items with hasNoId() true become section headers (type
 * 11, a SubHeader); all others become list rows (type 10), built by AndroidUtils.createCardView in
 * the current style. The adapter is itself each row's click and long-click listener: it reads the
 * item back from the view tag and routes it to the click, select or long-click listener, with its
 * adapter position from getPosition. configureView runs once per created row and configureItem on
 * every bind, both as subclass hooks, and onItemBound adds drag handles that pass touches to
 * DragStartListener.
 */
package app.listitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import com.dradenia.android.library.androidCore.ui.listTools.ListItemView;
import com.dradenia.android.library.androidCore.ui.views.ImageButtonCheckable;
import com.dradenia.android.library.androidCore.ui.views.SubHeader;
import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;
import app.common.ScreenMetrics;
import app.text.TextFormatter;
import app.ui.state.DragStartListener;
import app.ui4.ViewUtils;
import app.util.android.AndroidUtils;
import i7.c0_2;
import ui.list.ListItemViewHolder;

import java.security.InvalidParameterException;
import java.util.List;

public class ItemListAdapter extends BaseListAdapter implements View.OnClickListener, View.OnLongClickListener {

    /**
     * RecyclerViewBuilder.configureRecyclerView assigns these four fields and style; any of them
     * may stay null.
     */
    public OnItemSelectListener selectListener;
    public OnItemLongClickListener longClickListener;
    public OnItemClickListener clickListener;
    public ItemMenuCallback menuCallback;
    /**
     * Read when a row holder is created, so a change affects only holders created afterwards.
     */
    public ListStyle style = ListStyle.STANDARD;

    public ItemListAdapter(Context context, List items) {
        super(context, items);
    }

    /** {@link #clickListener} under the name the download screen uses. */
    public OnItemClickListener getOnItemClickListener() {
        return clickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public final int getItemViewType(int position) {
        // Header and footer types from the base class pass through unchanged.
        int type = super.getItemViewType(position);
        if (type != 1) {
            return type;
        }
        ListItemParams item = (ListItemParams)getItem(position, true);
        // A null item still gets the row type 10.
        if (item == null || !item.hasNoId()) {
            return 10;
        }
        return 11;
    }

    @Override
    public final void onClick(View v) {
        // getClass() dereferences v, so a null view throws NullPointerException at once.
        v.getClass();
        Object tagObj = v.getTag();
        // Clicks on views whose tag is not a ListItemParams are ignored.
        ListItemParams item = (tagObj instanceof ListItemParams) ?
                (ListItemParams)tagObj : null;
        if (item != null) {
            // Only a selected item on a Checkable view toggles; the new checked state goes into
            // highlighted, and clickListener takes precedence over selectListener. Every other
            // click goes to selectListener alone.
            if (item.selected) {
                if (v instanceof Checkable) {
                    Checkable listView = (Checkable)v;
                    listView.toggle();
                    item.highlighted = listView.isChecked();
                    OnItemClickListener clickListener = this.clickListener;
                    if (clickListener != null) {
                        // The position includes the header offset and is -1 if the item is no
                        // longer in the list.
                        clickListener.onItemClick(this, item, getPosition(item));
                        return;
                    }
                    OnItemSelectListener selectListener = this.selectListener;
                    if (selectListener != null) {
                        selectListener.onItemSelect(this, item, getPosition(item));
                        return;
                    }
                    return;
                }
            }
            OnItemSelectListener selectListener = this.selectListener;
            if (selectListener != null) {
                selectListener.onItemSelect(this, item, getPosition(item));
            }
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        v.getClass();
        Object tagObj = v.getTag();
        ListItemParams item = (tagObj instanceof ListItemParams) ?
                (ListItemParams)tagObj : null;
        if (item != null) {
            OnItemLongClickListener listener = longClickListener;
            if (listener != null) {
                getPosition(item);
                listener.onItemLongClick(this, item);
                // Returning true consumes the long press; without an item or a listener, false
                // lets the event continue.
                return true;
            }
        }
        return false;
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, Object obj, int position) {
        ListItemParams item = (ListItemParams)obj;
        if (holder instanceof SectionHeaderHolder) {
            SectionHeaderHolder headerHolder = (SectionHeaderHolder)holder;
            SubHeader line = headerHolder.sectionHeader;
            // The first item after the headers draws no line; example: with 1 header, position 1
            // maps to item 0 and gets none.
            boolean drawLine = (position - headers.size() != 0) ? true : false;
            line.setDrawLine(drawLine);
            ViewUtils.applyPadding(
                    ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_half),
                    line
            );
            line.setText(ViewUtils.toCharSequenceDefault(item.title));
        } else if (holder instanceof ListItemViewHolder) {
            ListItemViewHolder viewHolder = (ListItemViewHolder) holder;
            ListItemView listItemView= viewHolder.listItemView;
            // Rows react to touch only when visible and when a select or long-click listener
            // exists or the item is selected.
            boolean clickable = (item.visible &&
                    (selectListener != null || longClickListener != null || item.selected));
            listItemView.setClickable(clickable);
            ItemMenuCallback menuCallback = this.menuCallback;
            if (menuCallback != null && menuCallback.hasMenu(item)) {
                // The menu icon gets a ClickDispatcher built with this adapter and the item.
                listItemView.setMenuItem(R.drawable.ic_more_ver, new ClickDispatcher(0, this, item));
            } else {
                // A recycled row may still carry an earlier menu listener and checked state, so
                // both are cleared when no menu applies.
                ImageButtonCheckable checkView = listItemView.getMenuItem();
                checkView.setOnCheckedChangeListener(null);
                ViewUtils.resetChecked(checkView, null);
                listItemView.checkKeyline();
            }
            // configureItem runs after setupFromItem, so subclass changes are applied last.
            listItemView.setupFromItem(item);
            configureItem(listItemView, item);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        inflater.getClass();
        // Type 11 inflates a SubHeader layout; the cast fails if the layout root is another view
        // type.
        if (viewType == 11) {
            View view = inflater.inflate(R.layout.styled_subheader_primary, parent, false);
            view.getClass();
            SubHeader subHeader = (SubHeader) view;
            SectionHeaderHolder holder = new SectionHeaderHolder(subHeader);
            holder.sectionHeader = subHeader;
            return holder;
        } else if (viewType == 10) {
            int listItemType = ListItemViewHolder.viewType;
            ListItemViewHolder holder = AndroidUtils.createCardView(inflater, parent, style);
            ListItemView view = holder.listItemView;
            // The whole row reports clicks to this adapter, which finds the item through the view
            // tag.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            // Runs once per created holder, unlike configureItem, which runs on each bind.
            configureView(view);
            return holder;
        } else {
            // Header and footer types are built in the base class, so only an unexpected type
            // reaches here.
            throw new InvalidParameterException("Unsupported type: " + viewType);
        }
    }

    /**
     * Hook for subclasses; the base version only checks listItem for null.
     */
    public void configureView(ListItemView listItem) {
        listItem.getClass();
    }

    public void configureItem(ListItemView listItem, ListItemParams item) {
        listItem.getClass();
    }

    @Override
    public void onItemBound(c0_2 callback, RecyclerView.ViewHolder holder) {
        callback.getClass();
        // Only ListItemViewHolder rows get a drag handle; section headers stay untouched.
        if (holder instanceof ListItemViewHolder) {
            ListItemViewHolder listHolder = (ListItemViewHolder)holder;
            ListItemView listItem = listHolder.listItemView;
            DragSymbolProvider provider = DragSymbolProvider.instance;
            listItem.setEdgeSymbol(provider.getDragDrawable());
            View edgeImage = listItem.edgeImage;
            ViewGroup.LayoutParams layoutParams = edgeImage.getLayoutParams();
            layoutParams.getClass();
            // The cast requires the edge image's parent to supply margin layout params.
            ViewGroup.MarginLayoutParams edgeParams = (ViewGroup.MarginLayoutParams)layoutParams;
            // 24 dp converted to pixels sets the handle height; multiline rows also move it down
            // by one component padding.
            edgeParams.height = (int) ScreenMetrics.dpToPixels(24.0f);
            edgeParams.topMargin = listItem.multiline ? ResourceStrings.getDimensionPixelSize(R.dimen.component_padding) : 0;
            edgeImage.setLayoutParams(edgeParams);
            // Display mode 0 rows get double component padding at the start, followed by a keyline
            // check.
            if (listItem.getDisplayMode() == 0) {
                listItem.setInnerPaddingStart(ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_double));
                listItem.checkKeyline();
            }
            View[] dragViews = listItem.getLeftViewsForDragDrop();
            dragViews.getClass();
            // One shared DragStartListener, built from the callback and this holder, receives
            // touches on each left-side view.
            DragStartListener dragListener = new DragStartListener(callback, listHolder);
            for (View dragView : dragViews) {
                dragView.setOnTouchListener(dragListener);
            }
        }
    }
}
