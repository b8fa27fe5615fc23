/*
 * Row holder whose label is filled in by ItemAdapter after construction and stays null until then.
 */
package app.importer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public TextView label;

    public ItemViewHolder(View view) {
        super(view);
    }
}
