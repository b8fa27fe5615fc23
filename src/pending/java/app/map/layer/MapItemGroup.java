/*
 * Composite item that holds child MapItems under string keys, kept in keys and items as parallel
 * lists sharing indices. The group draws nothing itself; initialize, reset, move, collectItems and
 * collectPoints are passed on to the children, and its bounds are the union of the children's
 * bounds. indexSet records the children's distinct zoom levels: addItem adds to it and setLevel
 * rebuilds it. Adding, removing and clearing hold itemsLock.
 */
package app.map.layer;

import android.graphics.Canvas;

import java.util.ArrayList;

import app.geo5.GeoBoundsBuilder;
import app.geo5.ProjectionType;
import geometry.GeoRect;
import app.geocache.GeocacheIcons;
import app.map.points.SnapFinder;
import app.veldevan.IntArrayList;
import app.map3.MapTransform;

public final class MapItemGroup extends MapItem {
  public final Object itemsLock = new Object();

  /**
   * keys.get(i) names items.get(i); addItem and removeItem keep both lists in step.
   */
  public final ArrayList keys = new ArrayList();

  public final ArrayList<MapItem> items = new ArrayList<>();

  /** The same list as items, under the name the track removal walks. */
  public final ArrayList<MapItem> children = items;

  public final IntArrayList indexSet = new IntArrayList(null);

  @Override
  public final void drawContent(Canvas canvas, int marginX, int marginY) {
    canvas.getClass();
  }

  @Override
  public final void drawWithTransform(Canvas canvas, MapTransform transform) {
    canvas.getClass();
    transform.getClass();
  }

  @Override
  public final void collectItems(SnapFinder snapFinder) {
    if (initialized) {
      for (MapItem item : (ArrayList<MapItem>) items) {
        item.collectItems(snapFinder);
      }
    }
  }

  @Override
  public final void collectPointsImpl(ArrayList result, GeocacheIcons clipRect, RepaintReason usageData) {
    usageData.getClass();
    for (MapItem item : (ArrayList<MapItem>) items) {
      item.collectPoints(result, clipRect, usageData);
    }
  }

  @Override
  public final void applyMove(float deltaX, float deltaY, boolean immediate) {
  }

  @Override
  public final void move(float deltaX, float deltaY, boolean immediate) {
    // Overrides the base move: there is no lock and no initialized check here, each child applies
    // its own rules, and the group's screen box is shifted directly.
    float[] moveOffset = offset;
    moveOffset[0] = moveOffset[0] + deltaX;
    moveOffset[1] = moveOffset[1] + deltaY;
    for (MapItem item : (ArrayList<MapItem>) items) {
      item.move(deltaX, deltaY, immediate);
    }
    GeocacheIcons rect = screenBounds;
    if (rect != null) {
      rect.offset(deltaX, deltaY);
    }
  }

  @Override
  public final void computeBounds() {
    // Children without bounds are skipped; when none have bounds, applyBounds clears the group's
    // bounds.
    GeoBoundsBuilder builder = new GeoBoundsBuilder(ProjectionType.SPHERICAL);
    for (MapItem item : (ArrayList<MapItem>) items) {
      GeoRect childBounds = item.bounds;
      if (childBounds != null) {
        builder.addBounds(childBounds);
      }
    }
    applyBounds(builder);
  }

  public final void addItem(String key, MapItem element) {
    key.getClass();
    element.getClass();
    synchronized (itemsLock) {
      // An existing key keeps its position and its item is replaced, while a new key is appended.
      // The replaced item's level stays in indexSet.
      int index = keys.indexOf(key);
      element.key = key;
      element.parent = this;
      if (index >= 0) {
        keys.set(index, key);
        items.set(index, element);
      } else {
        keys.add(key);
        items.add(element);
      }
      if (!indexSet.contains(element.zoomLevel)) {
        indexSet.add(element.zoomLevel);
      }
    }
  }

  /**
   * Same as addItem: adds (or replaces) the item under the key, under the name the importers use.
   */
  public final void addGroup(String key, MapItem element) {
    addItem(key, element);
  }

  /**
   * Same as getItems: a copy of the child items, under the name the importers read.
   */
  public final ArrayList<MapItem> getGroups() {
    return new ArrayList<>(items);
  }

  public final ArrayList getItems() {
    return new ArrayList(items);
  }

  public final void removeItem(String key) {
    key.getClass();
    synchronized (itemsLock) {
      int idx = keys.indexOf(key);
      if (idx >= 0) {
        keys.remove(idx);
        MapItem removed = (MapItem) items.remove(idx);
        // setVisible(false) also resets the removed item's points.
        removed.setVisible(false);
        removed.parent = null;
      }
    }
  }

  /**
   * Searches depth-first by identity, through nested groups in order; each nested call takes that
   * group's own lock.
   */
  public final boolean removeChild(MapItem child) {
    child.getClass();
    synchronized (itemsLock) {
      int size = items.size();
      for (int i = 0; i < size; i++) {
        MapItem item = (MapItem) items.get(i);
        if (item == child) {
          removeItem((String) keys.get(i));
          return true;
        }
        if ((item instanceof MapItemGroup) && ((MapItemGroup) item).removeChild(child)) {
          return true;
        }
      }
      return false;
    }
  }

  public final void setLevelRecursive(int level) {
    setLevel(level);
    for (MapItem item : (ArrayList<MapItem>) items) {
      if (item instanceof MapItemGroup) {
        ((MapItemGroup) item).setLevelRecursive(level);
      } else {
        item.setLevel(level);
      }
    }
  }

  @Override
  public final void onClear() {
    // Each child is hidden and cleared before both lists are emptied; indexSet is left as it was.
    synchronized (itemsLock) {
      for (MapItem item : (ArrayList<MapItem>) items) {
        item.setVisible(false);
        item.onClear();
      }
      keys.clear();
      items.clear();
    }
  }

  @Override
  public final void reset(boolean clearPoints) {
    super.reset(clearPoints);
    for (MapItem item : (ArrayList<MapItem>) items) {
      item.reset(clearPoints);
    }
  }

  @Override
  public final boolean initContent() {
    for (MapItem item : (ArrayList<MapItem>) items) {
      item.initialize();
    }
    computeBounds();
    return true;
  }
}
