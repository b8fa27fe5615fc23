/*
 * Runs one operation on the model's point list, chosen by type. 0 removes the point, 1 updates the
 * point at its own index with its location (the menu's add-vertex entry), and any other type makes
 * the point the edited vertex. Each case looks the point up with indexOf at invoke time, so the
 * index reflects the list when the entry is clicked, not when the menu was built.
 */
package app.dallatec;

import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import locus.api.objects.extra.Location;

import app.selection.MapSelectionContent;

public final class VertexAction implements Function0 {

    public final int type;
    public final SelectionModel model;
    public final SelectionPoint point;

    public VertexAction(int type, SelectionPoint point, SelectionModel model) {
        this.type = type;
        this.model = model;
        this.point = point;
    }

    @Override
    public final Object invoke() {
        int index;
        Location location;
        MapSelectionContent content;
        switch (this.type) {
            case 0:
                index = this.model.points.indexOf(this.point);
                this.model.points.removePoint(index, false, true);
                break;
            case 1:
                content = this.model.points;
                location = this.point.location;
                content.updatePoint(content.indexOf(this.point), location);
                break;
            default:
                index = this.model.points.indexOf(this.point);
                this.model.editIndex = index;
                // The edit index is set before updatePoints runs, so the refresh sees the new
                // value.
                this.model.points.updatePoints(false);
                break;
        }
        return Unit.INSTANCE;
    }
}
