/*
 * Holds the four views of one auto-zoom list row, each looked up once by id so later binds need no
 * more searching.
 */
package com.dradenia.locus.settings.dialogs;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.maps.gui.custom.ScaleView;

import androidx.recyclerview.widget.RecyclerView;

public final class SpeedScaleViewHolder extends RecyclerView.ViewHolder {

    public final LinearLayout backgroundLayout;

    public final TextView speedText;

    public final ScaleView scaleView;

    public final ImageButton deleteButton;

    public SpeedScaleViewHolder(View itemView) {
        super(itemView);

        // The casts assume the view types in pref_auto_zoom_list_item. A missing id leaves the
        // field null, and a wrong view type throws ClassCastException.
        this.backgroundLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout_bg_clickable);
        this.speedText = (TextView) itemView.findViewById(R.id.text_view_speed);
        this.scaleView = (ScaleView) itemView.findViewById(R.id.scale_view);
        this.deleteButton = (ImageButton) itemView.findViewById(R.id.image_button_delete);
    }
}
