/*
 * Snapshot, taken at construction, of two map locations and their screen positions for one map and
 * manager. When LocationState has a valid location, that location is the origin, and the flow's
 * current value (or the origin again) is the corner. Otherwise both are the map view's center and
 * hasLocation is false. equals and hashCode use only the identities of mapContent, manager and
 * cooTransform.
 */
package app.map.layer;

import geometry.ScreenPoint;
import location.LocationState;
import locus.api.objects.extra.Location;
import app.map.view.MapContent;
import app.map3.MapTransform;

public final class MapItemManagerState {
  public final Location origin;
  public final Location corner;
  public final boolean hasLocation;
  public final ScreenPoint startPoint;
  public final ScreenPoint endPoint;
  public final ScreenPoint transformedEnd;
  public final MapContent mapContent;
  public final MapItemManager manager;
  public final MapTransform cooTransform;

  public MapItemManagerState(MapContent mapContent, MapItemManager manager, MapTransform cooTransform) {
    this.mapContent = mapContent;
    this.manager = manager;
    this.cooTransform = cooTransform;
    Location validLocation = LocationState.getValidLocation();
    if (validLocation != null) {
      this.origin = validLocation;
      Location stateValue = (Location) LocationState.locationFlow.getValue();
      this.corner = stateValue == null ? validLocation : stateValue;
      this.hasLocation = true;
    } else {
      Location viewCenter = mapContent.viewCenter.getLocation();
      this.origin = viewCenter;
      this.corner = viewCenter;
      this.hasLocation = false;
    }
    Location loc1 = this.origin;
    Location loc2 = this.corner;
    // Both locations are projected in one call as (F, E) pairs.
    float[] projectedCoords = cooTransform.toScreen(new double[]{loc1.F, loc1.E, loc2.F, loc2.E}, null);
    this.startPoint = new ScreenPoint(projectedCoords[0], projectedCoords[1]);
    this.endPoint = new ScreenPoint(projectedCoords[2], projectedCoords[3]);
    // A copy is transformed in place so that startPoint and endPoint keep the untransformed
    // values; only the second pair is kept.
    float[] transformedArr = {projectedCoords[0], projectedCoords[1], projectedCoords[2], projectedCoords[3]};
    cooTransform.transformPoints(transformedArr);
    this.transformedEnd = new ScreenPoint(transformedArr[2], transformedArr[3]);
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof MapItemManagerState)) {
      return false;
    }
    MapItemManagerState that = (MapItemManagerState) other;
    if (this.mapContent != that.mapContent) {
      return false;
    }
    if (this.manager != that.manager) {
      return false;
    }
    return this.cooTransform == that.cooTransform;
  }

  @Override
  public final int hashCode() {
    // Combines the three hashes as (mapContent*31 + manager)*31 + cooTransform, consistent with
    // equals.
    return this.cooTransform.hashCode() + ((this.manager.hashCode() + (this.mapContent.hashCode() * 31)) * 31);
  }

  @Override
  public final String toString() {
    return "MapItemManagerState(mapContent=" + this.mapContent + ", manager=" + this.manager + ", cooTransform=" + this.cooTransform + ")";
  }
}
