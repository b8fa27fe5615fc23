package app.store.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradenia.android.library.androidCore.ui.views.SubHeader;
import com.dradenia.gis.t4gis.R;


/**
 * View holder for section, which contains headline with more button and list
 * of items from this section.
 *
 */
public final class StoreSectionViewHolder extends RecyclerView.ViewHolder {

    /** Headline for current section */
    public final SubHeader title;

    /** Button which can be press to show/see more */
    public final Button moreButton;

    /** Recycler view, which contains items */
    public final RecyclerView recyclerView;

    /**
     * Binds the section views once per holder. A layout without these ids, or with other view
     * types under them, fails here or at the setup below.
     */
    public StoreSectionViewHolder(@NonNull View itemView) {
        super(itemView);

        title = (SubHeader) itemView.findViewById(R.id.subheader_title);
        moreButton = (Button) itemView.findViewById(R.id.button_more);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view_list);

        // The adapter's content changes do not change the RecyclerView's own size. Nested
        // scrolling is off so this inner list does not take scroll gestures from the outer
        // scrolling parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }
}
