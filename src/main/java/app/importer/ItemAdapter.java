/*
 * Shows an array of file paths in a RecyclerView, one plain TextView per row, displaying only the
 * file-name part of each path. The holder's label is set once when the row is created, so binding
 * only changes its text.
 */
package app.importer;

import android.view.ViewGroup;
import android.widget.TextView;

import app.location3.FileUtils;

import java.util.Objects;

import androidx.recyclerview.widget.RecyclerView;


public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final String[] items;

    public ItemAdapter(String[] items) {
        // A null array fails here at once instead of later in getItemCount or binding.
        this.items = (String[]) Objects.requireNonNull(items);
    }

    @Override
    public int getItemCount() {
        return this.items.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder base, int i) {
        // get holder
        ItemViewHolder holder = (ItemViewHolder) base;

        // load item
        String it = items[i];

        // show name
        holder.label.setText(FileUtils.getFileName(it));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup v, int type) {
        TextView textView = new TextView(v.getContext());
        ItemViewHolder holder = new ItemViewHolder(textView);
        holder.label = textView;
        return holder;
    }
}
