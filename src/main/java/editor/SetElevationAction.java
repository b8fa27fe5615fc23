/*
 * Deferred action that, when invoked, writes the stored elevation into the altitude of the
 * selection point's location and returns Unit; AdoptElevationDialog builds one as the confirm
 * action of its question.
 */
package editor;

import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetElevationAction implements Function0 {
  public final SelectionPoint selectionPoint;
  public final double elevation;

  public SetElevationAction(double d, SelectionPoint selectionPoint) {
    this.selectionPoint = selectionPoint;
    this.elevation = d;
  }

  @Override
  public final Object invoke() {
    selectionPoint.location.setAltitude(elevation);
    return Unit.INSTANCE;
  }
}
