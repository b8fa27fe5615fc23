package app.zendevo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenia.gis.t4gis.R;

/**
 * Caches the views of one child row. It is stored as the row's tag so recycled rows skip the view
 * lookups.
 */
public final class ChildViewHolder {

    /**
     * Root group view.
     */
    public final LinearLayout rootView;

    /**
     * Left icon.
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
     * Right text information.
     */
    public final TextView topRightText;

    /**
     * Bottom text view.
     */
    public final TextView bottomText;

    /**
     * View representing vertical line between two icons.
     */
    public final View separator;

    /**
     * Right button.
     */
    public final ImageButton rightButton;

    /**
     * Right arrow icon.
     */
    public final View rightBorder;

    /**
     * Constructor.
     *
     * @param adapter adapter that owns this holder
     * @param view current view of item
     */
    public ChildViewHolder(DualExpandableAdapter adapter, View view) {
        rootView = (LinearLayout) view;

        // The flag is read once, when the holder is built. A recycled row keeps the left padding
        // width chosen then.
        if (adapter.selectable) {
            View v = rootView.findViewById(R.id.view_padding_left);
            v.getLayoutParams().width = adapter.context.getResources().getDimensionPixelSize(R.dimen.component_padding);
        }

        leftButton = (ImageButton) view.findViewById(R.id.image_button_left);
        textContainer = (ViewGroup) view.findViewById(R.id.view_group_text_view_double_lined);
        // The three text views are looked up inside textContainer, so the layout must nest them
        // there.
        topText = (TextView) textContainer.findViewById(R.id.text_view_top);
        topRightText = (TextView) textContainer.findViewById(R.id.text_view_top_right);
        bottomText = (TextView) textContainer.findViewById(R.id.text_view_bottom);
        separator = view.findViewById(R.id.view_separator_01);
        rightButton = (ImageButton) view.findViewById(R.id.image_button_right);
        rightBorder = view.findViewById(R.id.view_right_border);
    }
}
