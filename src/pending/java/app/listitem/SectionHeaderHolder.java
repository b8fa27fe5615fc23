/*
 * Holder for a section title row; ItemListAdapter.createItemHolder sets sectionHeader right after
 * construction.
 */
package app.listitem;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradenia.android.library.androidCore.ui.views.SubHeader;

public final class SectionHeaderHolder extends RecyclerView.ViewHolder {
    public SubHeader sectionHeader;

    public SectionHeaderHolder(View view) {
        super(view);
    }
}
