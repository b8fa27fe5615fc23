package app.zendevo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenia.android.library.androidCore.ui.views.SubHeader;
import com.dradenia.gis.t4gis.R;

/**
 * Caches the views of one group row. The sub-header and the regular icon, text and arrow share one
 * layout, and getGroupView shows one set or the other.
 */
public final class GroupViewHolder {

    /**
     * Common root view for <code>ViewHolder</code>.
     */
    public final LinearLayout rootView;

    /**
     * Button placed on the left side of component.
     */
    public final ImageButton leftButton;

    /**
     * Inner wrapper for two texts.
     */
    public final ViewGroup textContainer;

    /**
     * Top text view.
     */
    public final TextView topText;

    /**
     * Right text view.
     */
    public final TextView topRightText;

    /**
     * Optional bottom text.
     */
    public final TextView bottomText;

    /**
     * Arrow view.
     */
    public final View rightBorder;

    /**
     * Only sub-header item.
     */
    public final SubHeader subHeader;


    public GroupViewHolder(View view) {
        rootView = (LinearLayout) view;

        leftButton = (ImageButton) rootView.findViewById(R.id.image_button_left);
        textContainer = (ViewGroup) rootView.findViewById(R.id.view_group_text_view_double_lined);
        topText = (TextView) textContainer.findViewById(R.id.text_view_top);
        topRightText = (TextView) textContainer.findViewById(R.id.text_view_top_right);
        bottomText = (TextView) textContainer.findViewById(R.id.text_view_bottom);
        rightBorder = rootView.findViewById(R.id.view_right_border);

        // Found in the same inflated layout. It is shown only for VIEW_TYPE_SUB_HEADER groups.
        subHeader = (SubHeader) rootView.findViewById(R.id.subheader_item_root);
    }
}
