/*
 * Holder for a header or footer slot; BaseListAdapter assigns layout right after construction.
 */
package app.listitem;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameHolder extends RecyclerView.ViewHolder {
    public FrameHolder(View view) {
        super(view);
    }
    public FrameLayout layout;
}
