/*
 * Holder whose view must be a GridButtonView; the constructor casts it and throws
 * ClassCastException otherwise.
 */
package app.listitem;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradenia.android.library.androidCore.ui.views.GridButtonView;

public final class GridButtonHolder extends RecyclerView.ViewHolder {
    public final GridButtonView gridButton;

    public GridButtonHolder(View view) {
        super(view);
        this.gridButton = (GridButtonView) view;
    }
}
