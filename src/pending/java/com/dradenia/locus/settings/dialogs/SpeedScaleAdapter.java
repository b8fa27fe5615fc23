/*
 * Lists auto-zoom speed and scale pairs. Each row is highlighted when it equals the fragment's
 * selected entry, and shows its speed formatted with the app's duration formats. Its scale bar is
 * worked out by passing the row's scale to a shared map content and reading the scale back. Row
 * taps and the delete button both go to ZoomEntryClickListener, with different codes.
 */
package com.dradenia.locus.settings.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dradenia.gis.t4gis.R;

import app.ZoomEntryClickListener;
import app.bluetooth.DispatchFunction;
import app.colors.ColorPalette;
import app.common.AppFormatter;
import app.listitem.BaseListAdapter;
import app.map4.ScaleCalculator;
import app.map.view.MapContent;
import androidx.recyclerview.widget.RecyclerView;
import app.request.SynchronizedLazy;
import app.units.UnitFormatter;

import java.util.ArrayList;

public final class SpeedScaleAdapter extends BaseListAdapter {

    public final PrefAutoZoom.PrefFragment owner;

    public final SynchronizedLazy mapLazy;

    public SpeedScaleAdapter(PrefAutoZoom.PrefFragment owner, Context context, ArrayList<SpeedScale> items) {
        super(context, items);

        this.owner = owner;

        // mapLazy supplies the single MapContent that every row binding reads from.
        this.mapLazy = new SynchronizedLazy(new DispatchFunction(owner, 3));
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The holder looks up its views once when it is created, so binding only fills them.
        return new SpeedScaleViewHolder(inflater.inflate(R.layout.pref_auto_zoom_list_item, parent, false));
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder baseViewHolder, Object item, int position) {
        SpeedScaleViewHolder holder = (SpeedScaleViewHolder) baseViewHolder;

        SpeedScale scale = (SpeedScale) item;

        PrefAutoZoom.PrefFragment prefPanel = this.owner;
        // equals compares by value, so a rebuilt SpeedScale with the same numbers is still
        // highlighted, and a null selectedEntry highlights nothing.
        if(scale.equals(prefPanel.selectedEntry)) {
            holder.itemView.setBackgroundColor(ColorPalette.highlightBackground);
        } else {
            // The transparent background is set explicitly because a recycled holder may still
            // carry the highlight of a previous row.
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        // Both listeners capture this row's SpeedScale, so a recycled holder is rebound to its new
        // entry.
        holder.backgroundLayout.setOnClickListener(new ZoomEntryClickListener(this.owner, scale, 0));
        UnitFormatter formatter = AppFormatter.getDurationFormats();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        formatter.appendTo(scale.speed, builder, true);
        holder.speedText.setText(builder);

        ((MapContent) mapLazy.getValue()).mapNavigator.y(scale.scale);

        // The calculator is built after this row's scale is passed to the navigator of the shared
        // map content, and it reads that same content.
        holder.scaleView.setScalePpm(new ScaleCalculator((MapContent) mapLazy.getValue()).getScale());
        holder.deleteButton.setOnClickListener(new ZoomEntryClickListener(this.owner, scale, 1));
    }
}
