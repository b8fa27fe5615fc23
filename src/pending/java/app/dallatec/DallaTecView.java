/*
 * Shows the vertex menu as a map label popup anchored at the given geo point. The popup hosts the
 * Compose menu in a ComposeView and reports the selected vertex's location as its position.
 */
package app.dallatec;

import android.content.Context;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint;

import androidx.fragment.app.FragmentActivity;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;

import app.map.popup.LabelPopup;
import androidx.compose.runtime.internal.ComposableLambdaImpl;


/**
 * Popup anchored on a vertex. Its content is the Compose vertex menu built by DallaTecContent
 * type 0.
 */
public final class DallaTecView extends LabelPopup {

    public final SelectionPoint point;
    public final FragmentActivity fragment;
    public final SelectionModel model;

    public DallaTecView(SelectionPoint point, FragmentActivity fragment, SelectionModel model, Point geoPoint) {
        super(geoPoint);
        this.point = point;
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public final View createView(Context context) {
        ComposeView composeView = new ComposeView(context, null, 0);
        DallaTecContent dallaTecContent = new DallaTecContent(0, this.point, this.fragment, this.model);
        // The composable lambda is created with a fixed key and with tracking enabled, so the menu
        // content can recompose when the state it reads changes.
        composeView.setContent((kotlin.jvm.functions.Function2) new ComposableLambdaImpl(-2069291814, true, dallaTecContent));
        return composeView;
    }

    @Override
    public final Location resolveLocation(boolean z, boolean locationPoint) {
        return this.point.location;
    }
}
