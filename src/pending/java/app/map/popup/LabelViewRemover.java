/*
 * Callback that, when run, removes one stored view from the map label container it was given.
 */
package app.map.popup;

import android.view.View;

import callbacks.Callback;

import com.dradenia.locus.maps.gui.labels.MapViewLabels;

public final class LabelViewRemover implements Callback {
    public final MapViewLabels labels;
    public final View view;

    public LabelViewRemover(MapViewLabels mapViewLabels, View view) {
        this.labels = mapViewLabels;
        this.view = view;
    }

    @Override
    public final void run() {
        this.labels.removeView(this.view);
    }
}
