package app.importer;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

public final class ItemViewHolder extends BaseViewHolder {
    /**
     * Assigned by ItemAdapter.onCreateViewHolder right after construction; null until then.
     */
    public TextView label;

    public ItemViewHolder(View view) {
        super(view);
    }
}
