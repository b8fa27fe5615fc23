/*
 * Feeds a two-level list of DualAdapterGroup rows and their DualAdapterChild rows to an
 * ExpandableListView. It inflates one layout per level and keeps the looked-up views in a
 * ChildViewHolder or GroupViewHolder stored in the row's tag. Rows are recycled, so each bind
 * rewrites the state of the views a row shares with other items. selectedId ties the two levels
 * together: the matching child row is highlighted, or its group while that group is collapsed.
 * bindButton and bindSubText are used by both row kinds.
 */
package app.zendevo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import app.colors.ColorPalette;
import app.common.ScreenMetrics;
import app.icons.PoiIcons;
import app.ui4.ViewUtils;
import app.ui4.ViewUtils2;
import app.intent.AppUtils;

import com.dradenia.gis.t4gis.R;

import java.util.List;

@SuppressWarnings("unused")
public final class DualExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Application context.
     */
    public final Context context;

    /**
     * List with parent items.
     */
    public final List<DualAdapterGroup> groups;

    /**
     * Layout inflater used for generating views.
     */
    public final LayoutInflater inflater;

    /**
     * Flag indicating if highlights of selected components are required.
     */
    public final boolean highlightSelection;

    /**
     * Store ID of selected child item.
     */
    public String selectedId;

    /**
     * If selectable, default left icon is set with available space.
     */
    public boolean selectable;

    /**
     * Listener externally passed to Adapter when necessary.
     */
    public OnActionClickListener actionListener;

    /**
     * Constructor.
     *
     * @param context application context
     * @param list list of groups
     * @param highlightSelection <code>true</code> if items should
     *                           be highlighted, otherwise disabled
     */
    public DualExpandableAdapter(Context context,
            List<DualAdapterGroup> list, boolean highlightSelection) {
        this.context = context;
        // groups holds the caller's list itself, not a copy, so items added or removed there are
        // what the next getChildView or getGroupView call reads.
        groups = list;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        this.highlightSelection = highlightSelection;
        // An empty selectedId means nothing is selected; both highlight checks test it with
        // TextUtils.isEmpty before comparing ids.
        this.selectedId = "";
        // ChildViewHolder reads selectable only when it is constructed, to widen the left padding
        // view, so changing it later affects only newly inflated child rows.
        this.selectable = false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition,
            int childPosition) {
        // Every child reports itself selectable, so the ExpandableListView delivers child clicks
        // to an OnChildClickListener such as PickItemClickListener.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are hash codes of the items' string ids (see getGroupId and getChildId), so they
        // follow the item rather than its position when the list is sorted or reordered.
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

        // prepare views
        final ChildViewHolder holder;
        // Inflate and build a holder only for a fresh row; a recycled row already carries its
        // ChildViewHolder in the tag, which avoids repeating the findViewById lookups.
        if (convertView == null) {
            // inflate
            convertView = inflater.inflate(R.layout.ex_dual_adapter_item_secondary,
                    parent, false);

            // prepare holder
            holder = new ChildViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // get data
        final DualAdapterChild item =
                groups.get(groupPosition).children.get(childPosition);

        // get root references
        final TextView topText = holder.topText;
        final View rootView = holder.rootView;
        final View separator = holder.separator;
        final ImageButton leftButton = holder.leftButton;
        final View rightBorder = holder.rightBorder;
        final ImageButton rightButton = holder.rightButton;

        // apply data - main texts and comments
        ViewUtils2.setMarkdownText(topText, item.name);
        // bindSubText hides the bottom line and removes the top padding when the description is
        // empty or null.
        bindSubText(topText, holder.bottomText, item.description);

        // reuse icon button
        bindButton(leftButton, item);
        // The left icon is display only; clearing its listener and clickability means a recycled
        // row keeps no handler set on it elsewhere.
        leftButton.setOnClickListener(null);
        leftButton.setClickable(false);

        // apply text info
        final TextView topRightText = holder.topRightText;
        // Null or empty textInfo hides the right-hand text with GONE so it takes no width;
        // DualAdapterItem starts it as an empty string.
        if (item.textInfo == null || item.textInfo.length() == 0) {
            topRightText.setVisibility(View.GONE);
        } else {
            topRightText.setVisibility(View.VISIBLE);
            topRightText.setText(item.textInfo);
        }

        // prepare right button
        rightButton.setFocusable(false);
        // The listener is read into a final local once per bind, and the lambda captures this
        // bind's item, so a reused row reports the item it was last bound to. Without a listener
        // the old one is removed, or a recycled row could still fire for a previous item.
        final OnActionClickListener listener = actionListener;
        if (listener != null) {
            rightButton.setOnClickListener(v -> listener.onActionClick(rightButton, item));
        } else {
            rightButton.setOnClickListener(null);
            rightButton.setClickable(false);
        }

        // process right item
        switch (item.rightItemType) {
            // Only the two known right-item types change these views; any other rightItemType
            // leaves the separator, right button and border as the previous bind of this recycled
            // row left them.
            case DualAdapterChild.RIGHT_ITEM_MENU:
                separator.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setImageResource(R.drawable.ic_more_ver);
                rightBorder.setVisibility(View.VISIBLE);
                // The menu button's right margin is set to 0 on every bind, whatever the layout
                // held before.
                ViewGroup.MarginLayoutParams mlpm = (ViewGroup.MarginLayoutParams) rightButton.getLayoutParams();
                mlpm.rightMargin = 0;
                rightButton.setLayoutParams(mlpm);
                break;

            case DualAdapterChild.RIGHT_ITEM_NONE:
                // remove visibility of certain items
                separator.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                // adjust right margin
                final View textContainer = holder.textContainer;
                rightBorder.setVisibility(View.VISIBLE);
                mlpm = (ViewGroup.MarginLayoutParams) textContainer.getLayoutParams();
                mlpm.rightMargin = 0;
                textContainer.setLayoutParams(mlpm);
                break;
        }

        // apply main text colors
        if (item.enabled) {
            // Enabled children use the primary color and disabled ones the secondary color; group
            // rows use their own rule based on enabled children.
            topText.setTextColor(ColorPalette.primary);
        } else {
            topText.setTextColor(ColorPalette.secondary);
        }

        // check if highlight is required
        if (!highlightSelection) {
            // Without highlighting, only the border background is cleared before returning early;
            // the root background is not touched on this path.
            ViewUtils.setBackgroundColorKeepPadding(
                    Color.TRANSPARENT, rightBorder);
            return convertView;
        }

        // check if current item is highlighted
        if (!TextUtils.isEmpty(selectedId)
                && item.id.equals(selectedId)) {
            // A child is highlighted when selectedId is non-empty and equals its id, e.g.
            // selectedId "42" matches only the child whose id is "42". The border then shows the
            // white arrow drawable.
            rootView.setBackgroundColor(ColorPalette.highlightBackground);
            ViewUtils.setBackgroundResourceKeepPadding(
                    R.drawable.var_list_right_symbol_arrow_white, rightBorder);
        } else {
            // Every non-matching row is reset to transparent, so a recycled row does not keep a
            // highlight from its previous item.
            rootView.setBackgroundColor(Color.TRANSPARENT);
            ViewUtils.setBackgroundResourceKeepPadding(Color.TRANSPARENT, rightBorder);
        }

        // return view
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // A position past the end yields 0 instead of throwing, unlike getChildId, which indexes
        // the lists directly.
        if (groupPosition >= groups.size()) {
            return 0L;
        } else {
            return groups.get(groupPosition).id.hashCode();
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groups.get(groupPosition).children.get(childPosition).id.hashCode();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public View getGroupView(int groupPosition,
            boolean isExpanded, View convertView, ViewGroup parent) {
        // check item
        if (groups == null || groups.size() == 0) {
            // With no groups a bare View is returned. It carries no tag, so the instanceof check
            // below makes any later reuse of it inflate a real layout.
            return new View(context);
        }

        // get reference to item
        final DualAdapterGroup item = groups.get(groupPosition);
        // VIEW_TYPE_EMPTY groups are drawn as an empty View with no content.
        if (item.viewType == DualAdapterGroup.VIEW_TYPE_EMPTY) {
            return new View(context);
        }

        // prepare view
        final GroupViewHolder holder;
        // Re-inflate when the recycled view is one of the bare Views returned above, whose tag is
        // not a GroupViewHolder.
        if (convertView == null || !(convertView.getTag() instanceof  GroupViewHolder)) {
            // inflate
            convertView = inflater.inflate(R.layout.ex_dual_adapter_item_primary,
                    parent, false);

            // prepare holder
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // check if we're displaying sub-header
        if (item.viewType == DualAdapterGroup.VIEW_TYPE_SUB_HEADER) {
            // A sub-header group shows only its name in the SubHeader view and hides the icon,
            // texts and border. It returns before the reset below, which restores those views when
            // the same view is later bound to a normal group.
            holder.subHeader.setVisibility(View.VISIBLE);
            ViewUtils2.setMarkdownText(holder.subHeader, item.name);

            holder.leftButton.setVisibility(View.GONE);
            holder.textContainer.setVisibility(View.GONE);
            holder.rightBorder.setVisibility(View.GONE);
            return convertView;
        }

        // get root references
        final View subHeader = holder.subHeader;
        final View rootView = holder.rootView;
        final View textContainer = holder.textContainer;
        final TextView topText = holder.topText;
        final ImageButton leftButton = holder.leftButton;
        final View rightBorder = holder.rightBorder;

        // reset components
        subHeader.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);
        textContainer.setVisibility(View.VISIBLE);
        rightBorder.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) textContainer.getLayoutParams();
        mlp.rightMargin = 0;
        textContainer.setLayoutParams(mlp);

        // check enabled count
        int enabledCount = 0;
        // Counts the enabled children. The count is appended to the name only when it is above
        // one: with 3 of 5 children enabled the name is followed by a styled " (3)", while 0 or 1
        // shows the name alone.
        for (int i = 0, m = item.children.size(); i < m; i++) {
            if (item.children.get(i).enabled) {
                enabledCount += 1;
            }
        }
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(item.name);
        if (enabledCount > 1) {
            AppUtils.appendStyledText(sb, " (" + enabledCount + ")",
                    0.75f, null, 1, ColorPalette.accent, false, true, 132);
        }
        ViewUtils2.setMarkdownText(topText, sb);

        // apply description
        bindSubText(topText, holder.bottomText, item.description);

        // apply text info
        final TextView topRightText = holder.topRightText;
        if (item.textInfo == null || item.textInfo.length() == 0) {
            topRightText.setVisibility(View.GONE);
        } else {
            topRightText.setVisibility(View.VISIBLE);
            topRightText.setText(item.textInfo);
        }

        // reuse icon button
        bindButton(leftButton, item);
        leftButton.setOnClickListener(null);
        leftButton.setClickable(false);

        // apply main text colors
        if (enabledCount <= 0 || isExpanded) {
            // The name is dimmed when no child is enabled or the group is expanded; it uses the
            // primary color only for a collapsed group with at least one enabled child.
            topText.setTextColor(ColorPalette.secondary);
        } else {
            topText.setTextColor(ColorPalette.primary);
        }

        // check if highlight is required
        if (!highlightSelection) {
            ViewUtils.setBackgroundColorKeepPadding(Color.TRANSPARENT, rightBorder);
            return convertView;
        }

        // check if current item is highlighted
        if (TextUtils.isEmpty(selectedId)) {
            // With no selection, the highlight is cleared and the method returns before scanning
            // the children.
            rootView.setBackgroundColor(Color.TRANSPARENT);
            ViewUtils.setBackgroundResourceKeepPadding(Color.TRANSPARENT, rightBorder);
            return convertView;
        }
        // Search the children for the selected id. The group is highlighted only while collapsed;
        // once it is expanded, the matching child row carries the highlight itself.
        boolean isSelected = false;
        for (int i = 0, m = item.children.size(); i < m; i++) {
            if (item.children.get(i).id.equals(selectedId)) {
                isSelected = true;
                break;
            }
        }
        if (!isSelected || isExpanded) {
            rootView.setBackgroundColor(Color.TRANSPARENT);
            ViewUtils.setBackgroundResourceKeepPadding(Color.TRANSPARENT, rightBorder);
        } else {
            rootView.setBackgroundColor(ColorPalette.highlightBackground);
            ViewUtils.setBackgroundResourceKeepPadding(
                    R.drawable.var_list_right_symbol_arrow_white, rightBorder);
        }

        return convertView;
    }

    /**
     * Utility method for binding left button.
     *
     * @param button button to be bind
     * @param item item that will serve as a source
     */
    public static void bindButton(ImageButton button, DualAdapterItem item) {
        // Icon sources are tried in this order: bitmap, then resource id, then URI, and the first
        // one present is used. INVISIBLE rather than GONE keeps the button's space in the layout
        // when no icon can be shown.
        int visibility = View.VISIBLE;

        // disable focus
        button.setFocusable(false);

        // check if icon is potentially available
        if (item.imageBitmap != null) {
            button.setImageBitmap(item.imageBitmap);
        } else if (item.imageRes != 0) {
            button.setImageResource(item.imageRes);
        } else if (!TextUtils.isEmpty(item.imageUri)) {
            // create icon
            final Bitmap b = PoiIcons.getIcon(item.imageUri, null, false);
            // A URI icon comes from PoiIcons.getIcon; a null result hides the button the same way
            // as having no source at all.
            if (b != null) {
                button.setImageBitmap(b);
            } else {
                visibility = View.INVISIBLE;
            }
        } else {
            visibility = View.INVISIBLE;
        }
        button.setVisibility(visibility);
    }

    /**
     * Utility method for binding bottom comments.
     *
     * @param topView upper text where bottom margin should be set
     * @param bottomView alternative text which should be used as bottom comment
     * @param desc description to be represented
     */
    public static void bindSubText(TextView topView, TextView bottomView, CharSequence desc) {
        // The 4 dp spacing is converted to pixels once per call and used for the padding of both
        // views.
        int margin = (int) ScreenMetrics.dpToPixels(4.0f);

        // With no description, the top text loses all padding and the bottom view is hidden,
        // keeping only a 4 dp top padding.
        if (desc == null || desc.length() == 0) {
            // remove padding form first tile if description is not present
            topView.setPadding(0, 0, 0, 0);

            // set very small padding for bottom icon that bottom edge look better
            bottomView.setVisibility(View.GONE);
            bottomView.setPadding(0, margin, 0, 0);
        } else {
            // add margin to upper and bottom item
            topView.setPadding(0, margin, 0, margin);
            // With a description, the 4 dp goes above and below the top text and below the bottom
            // text, which is shown with the description.
            bottomView.setVisibility(View.VISIBLE);

            ViewUtils2.setMarkdownText(bottomView, desc);
            bottomView.setPadding(0, 0, 0, margin);
        }
    }
}
