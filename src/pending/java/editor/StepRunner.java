/*
 * Deferred action that inserts a list of items into a MapSelection and then calls onDone, with the
 * mode fixed at construction choosing how. Mode 0 inserts t40.n_2.w1(items) with
 * ScrollAlignment.START, and mode 1 adds the items with END. Any other mode clears the existing
 * points first and then inserts with END, so the selection ends up holding only the new items.
 */
package editor;

import java.util.List;

import app.selection.MapSelection;
import app.selection.ScrollAlignment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StepRunner implements Function0 {
  public final int mode;
  public final MapSelection selection;
  public final List items;
  public final Function0 onDone;

  public StepRunner(MapSelection selection, List items, Function0 onDone, int mode) {
    this.mode = mode;
    this.selection = selection;
    this.items = items;
    this.onDone = onDone;
  }

  @Override
  public final Object invoke() {
    int mode = this.mode;
    ScrollAlignment end = ScrollAlignment.END;
    Unit unit = Unit.INSTANCE;
    Function0 onDone = this.onDone;
    List items = this.items;
    MapSelection selection = this.selection;
    switch (mode) {
      case 0:
        selection.insertPoints(t40.n_2.w1(items), ScrollAlignment.START, true, false);
        onDone.invoke();
        return unit;
      case 1:
        selection.insertPoints(items, end, true, false);
        onDone.invoke();
        return unit;
      default:
        selection.points.clear();
        selection.insertPoints(items, end, true, false);
        onDone.invoke();
        return unit;
    }
  }
}
