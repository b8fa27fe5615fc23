/*
 * Applies a value returned from an editor dialog to one vertex. Type 0 stores a String as the
 * note; any other type passes a Double to the vertex location's l method. After a non-null value
 * it posts a ContentChange of type POINT on the EventBus and refreshes the model's points. A null
 * value leaves the point and the model untouched and posts nothing.
 */
package app.dallatec;

import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint;

import app.holder.CodeHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.selection.ChangeType;
import app.selection.ContentChange;
import app.selection.MapSelectionContent;

public final class ValueUpdater implements Function1 {

    public final int type;
    public final SelectionPoint point;
    public final SelectionModel model;

    public ValueUpdater(int type, SelectionPoint point, SelectionModel model) {
        this.type = type;
        this.point = point;
        this.model = model;
    }

    @Override
    public final Object invoke(Object obj) {
        String note;
        Double value;
        MapSelectionContent mapSelectionContent;
        switch (this.type) {
            case 0:
                note = (String) obj;
                if (note != null) {
                    this.point.note = note;
                    mapSelectionContent = this.model.points;
                    // The before and after counts are both the current active count, since editing
                    // a value neither adds nor removes points. The index argument is -1.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CodeHolder(new ContentChange(mapSelectionContent.countActive(), mapSelectionContent.countActive(), ChangeType.POINT, -1)));
                    mapSelectionContent.updatePoints(false);
                    break;
                }
                break;
            default:
                value = (Double) obj;
                if (value != null) {
                    this.point.location.l(value.doubleValue());
                    mapSelectionContent = this.model.points;
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CodeHolder(new ContentChange(mapSelectionContent.countActive(), mapSelectionContent.countActive(), ChangeType.POINT, -1)));
                    mapSelectionContent.updatePoints(false);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
