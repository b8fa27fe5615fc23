/*
 * Adapter for a flat list of ListItemParams in which items without an id become section subheaders
 * and all others become grid buttons. createItemHolder inflates the view for each type and
 * registers this adapter as the click and long-click listener of every button. bindItem stores
 * each button's item in the button's tag, so onClick and onLongClick can recover the item and
 * forward it. The clickListener and longClickListener fields are set by the creator after
 * construction and may stay null.
 */
package app.icons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.dradenia.android.library.androidCore.ui.views.GridButtonView;
import com.dradenia.android.library.androidCore.ui.views.SubHeader;
import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;
import app.format.TextFormat;
import app.listitem.BaseListAdapter;
import app.listitem.GridButtonHolder;
import app.listitem.ItemActionListener;
import app.listitem.ItemViewActionListener;
import app.listitem.ListItemParams;
import app.listitem.SubHeaderHolder;
import app.strings.StringFormatter;
import app.ui.ViewUtils;
import app.viewholder.BaseViewHolder;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Objects;

public final class IconAdapter extends BaseListAdapter implements View.OnClickListener, View.OnLongClickListener {

    public ItemActionListener clickListener;
    public ItemViewActionListener longClickListener;
    /**
     * This adapter's own view types; createItemHolder accepts only these two and throws for
     * anything else.
     */
    public final int GRID_ITEM_TYPE = 10;
    public final int SUBHEADER_ITEM_TYPE = 11;

    public IconAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    public final int getItemViewType(int position) {
        int defaultViewType = super.getItemViewType(position);
        // Any base type other than 1 is passed through unchanged.
        if (defaultViewType != 1) {
            return defaultViewType;
        }

        Object item = getItem(position, true);
        ListItemParams itemParams = (ListItemParams) item;
        // A null item falls through to the grid type.
        if (itemParams != null && itemParams.hasNoId()) {
            return SUBHEADER_ITEM_TYPE;
        }
        return GRID_ITEM_TYPE;
    }

    @Override
    public final void onClick(View view) {
        // Dereferences the view so a null view fails at once with NullPointerException.
        view.getClass();
        Object tag = view.getTag();
        ListItemParams params = null;
        if (tag instanceof ListItemParams)
            params = (ListItemParams) tag;

        if (params != null) {
            // Selected items shown on a Checkable view toggle first and record the new checked
            // state in highlighted, so the listener sees the updated state; all other items notify
            // without toggling.
            if (params.selected && view instanceof Checkable) {
                Checkable checkable = (Checkable) view;
                checkable.toggle();
                params.highlighted = checkable.isChecked();

                if (clickListener != null) {
                    getPosition(params);
                    clickListener.onItemAction(this, params);
                }
            } else if (clickListener != null) {
                getPosition(params);
                clickListener.onItemAction(this, params);
            }
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        view.getClass();
        Object tag = view.getTag();
        ListItemParams params = null;
        if (tag instanceof ListItemParams)
            params = (ListItemParams) tag;

        // Returns true only when a listener handled the press, so unhandled long presses are not
        // reported as consumed.
        if (params != null && longClickListener != null) {
            getPosition(params);
            longClickListener.onItemViewAction(this, params, view);
            return true;
        }
        return false;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object item, int position) {
        ListItemParams params = (ListItemParams) item;

        if (holder instanceof SubHeaderHolder) {
            SubHeader header = ((SubHeaderHolder) holder).subHeader;
            // The divider line is left out only where position equals headers.size(); every other
            // subheader draws it.
            boolean showLine = (position - headers.size()) != 0;
            header.setDrawLine(showLine);
            header.setText(TextFormat.toCharSequence(params.title));

        } else if (holder instanceof GridButtonHolder) {
            GridButtonView button = ((GridButtonHolder) holder).gridButton;
            // Buttons are recycled, so rebinding must overwrite the tag that onClick and
            // onLongClick read.
            button.setTag(params);
            // A button reacts to touch only when its item is visible and something will respond: a
            // listener, or a selected item that can toggle.
            boolean clickable = params.visible && (clickListener != null || longClickListener != null || params.selected);
            button.setClickable(clickable);
            button.setupFromItem(params);
        }
    }

    @Override
    public final BaseViewHolder createItemHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        inflater.getClass();
        if (viewType == SUBHEADER_ITEM_TYPE) {
            View view = inflater.inflate(R.layout.styled_subheader_primary, parent, false);
            view.getClass();
            SubHeader header = (SubHeader) view;
            // Indents header text by half the component padding.
            int padding = ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_half);
            header.setTextLeftIndent(padding);
            SubHeaderHolder holder = new SubHeaderHolder(header);
            holder.subHeader = header;
            return holder;

        } else if (viewType == GRID_ITEM_TYPE) {
            View view = Objects.requireNonNull(inflater.inflate(R.layout.styled_grid_button_view, parent, false));
            GridButtonHolder holder = new GridButtonHolder(view);
            GridButtonView button = holder.gridButton;
            // One adapter instance serves as the listener for every button; the tag set in
            // bindItem tells the items apart.
            button.setOnClickListener(this);
            button.setOnLongClickListener(this);
            int touchTarget = ResourceStrings.getDimensionPixelSize(R.dimen.layout_touch_target);
            // Widens the touch area to the layout's touch-target size.
            ViewUtils.setTouchTarget(touchTarget, button);
            return holder;

        } else
            throw new InvalidParameterException(StringFormatter.withPrefix(viewType, "Unsupported type: "));
    }
}
