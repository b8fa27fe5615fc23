/*
 * Holds the two views of one attachment cell: the image button, padded on all four sides by the
 * adapter's itemPadding, and the symbol image. The adapter's binding reads both views through this
 * holder.
 */
package app.attachment.gallery;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dradenia.gis.t4gis.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class AttachmentViewHolder extends ViewHolder {
    public final AttachmentAdapter adapter;
    public final ImageButton imageButton;
    public final ImageView symbolView;

    public AttachmentViewHolder(AttachmentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ImageButton button = (ImageButton) itemView.findViewById(R.id.image_button_gallery_item);
        int i = adapter.itemPadding;
        button.setPadding(i, i, i, i);
        this.imageButton = button;
        View symbol = itemView.findViewById(R.id.image_view_symbol);
        this.symbolView = (ImageView) symbol;
    }
}
