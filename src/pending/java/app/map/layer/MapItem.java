/*
 * Base for map items that turn a set of geographic points into screen pixels and draw them. Each
 * item keeps its points as Locations or as Coordinates. From them it derives geographic bounds, a
 * clip geometry and screen bounds, and it projects the points through the shared map's transform
 * when a subclass's initContent calls initAllPoints or initPoints. draw, drawOnMap and
 * collectPoints lazily call initialize under the item's lock, so the first use after reset or
 * setVisible rebuilds the screen state. Between rebuilds, move adds pan deltas to offset and lets
 * subclasses shift pixels instead of reprojecting.
 */
package app.map.layer;

import android.graphics.Canvas;

import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.PrefsExpert;

import java.io.File;
import java.util.ArrayList;

import app.geo5.GeoBoundsBuilder;
import app.geo5.ProjectionType;
import app.collections2.AppHelpers;
import app.feed.FeedRequest;
import app.geo.GeoUtils;
import geometry.GeoRect;
import app.geocache.GeocacheIcons;
import app.gis.GisUtils;
import app.store3.RingGraph;
import app.kml.KmlOverlay;
import locus.api.objects.extra.Location;
import app.map.points.SnapFinder;
import app.map.points.TileImage;
import app.map.view.MapContent;
import app.veldevan.IntArrayList;
import geo.projection.GeometryConverter;
import geo.projection.GeometryUtils;
import geo.projection.ProjectionMath;
import app.common.ScreenMetrics;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import app.map3.MapTransform;
import app.util5.AppHelper;
import validation.LocationValidator;
import app.map4.MapViewport;
import app.map4.ScaleCalculator;

public abstract class MapItem {
  /**
   * Hit radius: 10 dp converted to pixels and truncated to an int, fixed when the class loads.
   */
  public static final int touchRadius = (int) ScreenMetrics.dpToPx(10.0F);

  // ============================================
  // Static definitions
  // ============================================

  // reference to map
  public static MapContent mapView;

  // the same map, under the name that map items read; set together with mapView
  public static MapContent mapContent;

  // coordinates of visible area
  public static GeocacheIcons cachedBounds;

  // visible area in polygon
  public static Polygon cachedPolygon;

  // map clip polygon
  public static Polygon cachedClipPolygon;

  // map screen pixels width
  public static int mapWidth;

  // zoom level of the map being drawn, set before each draw
  public static int screenWidth;

  public static double mapScale;

  public static final GeocacheIcons tempBounds = new GeocacheIcons();

  /**
   * The icon request's buildUrl result is used as a local file path; when there is no icon, no
   * path, or no file at that path, the TileImage gets an empty path instead.
   */
  public static TileImage fromItem(KmlOverlay item) {
    item.getClass();
    FeedRequest request = item.icon;
    String bitmapFilePath = request != null ? request.buildUrl() : null;
    return (bitmapFilePath == null || !new File(bitmapFilePath).exists()) ?
        new TileImage(item, "") : new TileImage(item, bitmapFilePath);
  }

  /**
   * Maps a screen rectangle to a geographic polygon through mapView's transform, so mapView must
   * be set. Only the top-left and bottom-right corners are converted; the other two are built by
   * crossing their E and F values, and the corners go in ring order top-left, top-right,
   * bottom-right, bottom-left.
   */
  public static Polygon boundsToPolygon(GeocacheIcons bounds) {
    Location[] square = new Location[4];
    MapContent mapContent = mapView;
    mapContent.getClass();
    MapTransform toScreen = mapContent.getCooTransform();
    Location topLeft = toScreen.toLocation(bounds.left, bounds.top);
    Location bottomRight = toScreen.toLocation(bounds.right, bounds.bottom);
    Location topRight = new Location(topLeft.E, bottomRight.F);
    Location bottomLeft = new Location(bottomRight.E, topLeft.F);
    square[0] = topLeft;
    square[1] = topRight;
    square[2] = bottomRight;
    square[3] = bottomLeft;
    Polygon poly = GeometryConverter.toPolygon(GisUtils.asList(square));
    poly.getClass();
    return poly;
  }

  // ============================================
  // Item data
  // ============================================

  // parent MapItemGroup
  public MapItemGroup parent;

  // item identifier
  public String key = "";

  // display title
  public CharSequence title = "";

  // optional description
  public String description = "";

  /**
   * Default level 500; MapItemGroup collects the distinct levels of its children in indexSet.
   */
  public int zoomLevel = 500;

  /**
   * Level the item is drawn at (its zoomLevel), as the item manager's addItem takes it.
   */
  public int getDrawOrder() {
    return zoomLevel;
  }
  public int maxLevel = 2147483647;
  /**
   * Source points; getPointCount and initCore use these only when locations is null, while
   * computeBounds includes both arrays.
   */
  public Coordinate[] geoPoints;
  public Location[] locations;
  public ArrayList pendingItems;
  /**
   * Pixel positions as flat x,y pairs, filled by initPoints and set to null by reset.
   */
  public float[] screenCoords;
  /**
   * Points after RingGraph.project, as flat pairs in source order; kept across reset(false) so
   * only the pixel step is redone.
   */
  public double[] projectedCoords;

  /** The same array as screenCoords, under the name that track items use. */
  public final float[] getScreenPoints() {
    return screenCoords;
  }
  /**
   * Maps a position in screenCoords to its source point index; null means positions and source
   * indices are the same.
   */
  public IntArrayList indexMap;
  public GeoRect bounds;
  public GeocacheIcons screenBounds;
  /**
   * Geometry tested by isInBounds; null makes the item count as intersecting any clip.
   */
  public Geometry clipBounds;
  /**
   * Length of the screen-bounds diagonal in pixels, set by updateViewport.
   */
  public long diagonalPx;
  /**
   * Pan accumulated by move since the last initialize or reset, x then y.
   */
  public final float[] offset = new float[2];
  /**
   * Guards drawing, moving and collecting; initAllPoints and initPoints synchronize on the item
   * itself instead.
   */
  public final Object lock = new Object();

  public boolean initialized;
  public boolean visible = true;
  public boolean inView = true;
  public boolean collectEnabled = true;
  public boolean filterEnabled = true;

  public boolean isVisible() {
    return visible;
  }

  public boolean isInBounds(Geometry clipRect) {
    clipRect.getClass();
    Geometry bounds = clipBounds;
    return bounds == null || GeometryUtils.intersects(bounds, clipRect);
  }

  /**
   * A null clip, or fewer than three points (six floats), counts as visible. Otherwise the result
   * comes from the clip edges and either the accumulated offset or zero; the point values
   * themselves are not examined.
   */
  public boolean isInClip(GeocacheIcons screenClip, boolean useMove) {
    if (screenClip == null) {
      return true;
    }
    float clipLeft = screenClip.left;
    float clipTop = screenClip.top;
    float clipRight = screenClip.right;
    float clipBottom = screenClip.bottom;
    float[] coords = screenCoords;
    if (coords == null || coords.length < 6) {
      return true;
    }
    if (useMove) {
      return AppHelpers.isRectVisible(clipLeft, clipTop, clipRight, clipBottom, offset[0], offset[1]);
    }
    return AppHelpers.isRectVisible(clipLeft, clipTop, clipRight, clipBottom, 0f, 0f);
  }

  public void onDrawFallback() {
  }

  public abstract void drawContent(Canvas canvas, int marginX, int marginY);

  /**
   * The offset grows even while the item is hidden or uninitialized. Subclass applyMove runs only
   * for an initialized visible item, and an immediate move also re-checks inView against
   * screenBounds.
   */
  public void move(float deltaX, float deltaY, boolean immediate) {
    offset[0] += deltaX;
    offset[1] += deltaY;
    if (isVisible() && initialized) {
      synchronized (lock) {
        applyMove(deltaX, deltaY, immediate);
        if (immediate) {
          inView = isInClip(screenBounds, false);
        }
      }
    }
  }

  public abstract void applyMove(float deltaX, float deltaY, boolean immediate);

  /**
   * Adds the delta to every x,y pair in place; for example, [10,20,30,40] shifted by (5,-5)
   * becomes [15,15,35,35], and a trailing odd float is left alone. screenBounds moves with the
   * points, but nothing changes when screenCoords is null.
   */
  public final void shiftPoints(float deltaX, float deltaY) {
    float[] coords = screenCoords;
    if (coords != null) {
      coords.getClass();
      int pointCount = coords.length / 2;
      for (int i = 0; i < pointCount; i++) {
        float[] ptArr = screenCoords;
        ptArr.getClass();
        ptArr[i * 2] += deltaX;
        float[] ptArr2 = screenCoords;
        ptArr2.getClass();
        ptArr2[(i * 2) + 1] += deltaY;
      }
      GeocacheIcons bounds = screenBounds;
      if (bounds != null) {
        bounds.getClass();
        bounds.offset(deltaX, deltaY);
      }
    }
  }

  /**
   * Points go into a spherical builder as (F, E) for locations and as (x, y) for coordinates;
   * applyBounds then turns the builder into bounds.
   */
  public void computeBounds() {
    GeoBoundsBuilder builder = new GeoBoundsBuilder(ProjectionType.SPHERICAL);
    Location[] locations2 = this.locations;
    if (locations2 != null) {
      int length = locations2.length;
      for (int i = 0; i < length; i++) {
        Location loc = locations2[i];
        builder.includePoint(loc.F, loc.E, false);
      }
    }
    Coordinate[] coords = this.geoPoints;
    if (coords != null) {
      int length2 = coords.length;
      for (int i2 = 0; i2 < length2; i2++) {
        Coordinate coordinate = coords[i2];
        builder.includePoint(coordinate.x, coordinate.y, false);
      }
    }
    applyBounds(builder);
  }

  public final void applyBounds(GeoBoundsBuilder builder) {
    // A dirty builder gives the bounds directly, and its screen box is refreshed right away.
    if (builder.dirty) {
      clipBounds = GeometryUtils.fromBounds(builder.getBounds());
      bounds = builder.getBounds();
      updateViewport(bounds);
      return;
    }
    // Otherwise, a builder with points and a valid center gets a 1000.0 area around that center;
    // screenBounds is not updated in this branch.
    if (builder.hasPoints() && LocationValidator.isValid(builder.getCenter())) {
      // single point only, use area around it
      clipBounds = GeometryUtils.createArea(builder.getCenter().F, builder.getCenter().E, 1000.0d);
      GeoRect expandedBounds = null;
      GeoBoundsBuilder expanded = GeoUtils.boundsOf(clipBounds);
      if (expanded != null) {
        expandedBounds = expanded.getBounds();
      }
      bounds = expandedBounds;
      return;
    }
    // With no usable points both are cleared, so isInBounds passes any clip.
    bounds = null;
    clipBounds = null;
  }

  /**
   * Projects the four corners of the geo box to the screen and rebuilds screenBounds and
   * diagonalPx from them. Returns true only when mapView is set and the screen builder accepts all
   * four corners; without mapView nothing changes.
   */
  public final boolean updateViewport(GeoRect geoBox) {
    geoBox.getClass();
    MapContent mapContent = mapView;
    if (mapContent != null) {
      MapTransform toScreen = mapContent.getCooTransform();
      double minX = geoBox.minX;
      double minY = geoBox.minY;
      double maxX = geoBox.maxX;
      double maxY = geoBox.maxY;
      // Corner order is (minX,minY), (maxX,maxY), (minX,maxY), (maxX,minY), so all four corners
      // are covered.
      float[] bboxC = toScreen.toScreen(new double[]{minX, minY, maxX, maxY, minX, maxY, maxX, minY}, null);
      GeoBoundsBuilder boundsBuilder = new GeoBoundsBuilder(ProjectionType.SCREEN);
      int invalidCount = 0;
      for (int i = 0; i < 4; i++) {
        if (!boundsBuilder.includePoint(bboxC[i * 2], bboxC[(i * 2) + 1], true)) {
          invalidCount++;
        }
      }
      // When no corner was accepted, a box from -1,000,000 to 1,000,000 is used so that
      // screenBounds is not empty.
      if (!boundsBuilder.dirty) {
        boundsBuilder.includePoint(-1000000.0d, 1000000.0d, true);
        boundsBuilder.includePoint(1000000.0d, -1000000.0d, true);
      }
      screenBounds = boundsBuilder.getScreenRect();
      boundsBuilder.finish();
      double dx = boundsBuilder.east - boundsBuilder.west;
      // Diagonal from the finished builder's extents; for example, 300 px wide and 400 px tall
      // gives 500.
      diagonalPx = (long) Math.sqrt(Math.pow((boundsBuilder.south - boundsBuilder.north), 2.0d) + Math.pow(dx, 2.0d));
      if (invalidCount == 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Rebuilds the parent's level set from scratch by truncating it and re-adding each sibling's
   * distinct level, so a level that no child uses any more drops out.
   */
  public final void setLevel(int level) {
    zoomLevel = level;
    MapItemGroup parentItem = parent;
    if (parentItem != null) {
      IntArrayList levelSet = parentItem.indexSet;
      levelSet.size = 0;
      for (MapItem item : (ArrayList<MapItem>) parentItem.items) {
        if (!levelSet.contains(item.zoomLevel)) {
          levelSet.add(item.zoomLevel);
        }
      }
    }
  }

  public void onClear() {
  }

  /**
   * reset(true) drops both projected and pixel points, so the next draw starts again from the
   * source points.
   */
  public void setVisible(boolean visible2) {
    visible = visible2;
    reset(true);
  }

  /**
   * reset runs before the new array is assigned and bounds are recomputed right after, so no
   * projected points from the old list remain.
   */
  public final void setLocations(ArrayList list) {
    list.getClass();
    Location[] newLocations = (Location[]) list.toArray(new Location[0]);
    reset(true);
    locations = newLocations;
    computeBounds();
  }

  /**
   * Bounds become the union of the current bounds, if any, and extraBounds.
   */
  public final void extendBounds(GeoRect extraBounds) {
    extraBounds.getClass();
    GeoBoundsBuilder builder = new GeoBoundsBuilder(ProjectionType.SPHERICAL);
    GeoRect currentBounds = bounds;
    if (currentBounds != null) {
      builder.addBounds(currentBounds);
    }
    builder.addBounds(extraBounds);
    applyBounds(builder);
  }

  // position of the source index among filtered points, optionally the nearest one
  public final int toFilteredIndex(int index, boolean nearest) {
    // With no map the index passes through. A missing index returns the negative indexOf result
    // unless nearest is set. Then the position whose source index is closest wins, the first one
    // on ties: map [0,5,10] and index 7 give diffs 7, 2 and 3, so position 1. An empty map with
    // nearest yields 0.
    IntArrayList map = indexMap;
    if (map == null) {
      return index;
    }
    int position = map.indexOf(index);
    if (position < 0 && nearest) {
      int size = indexMap.size;
      int minDiff = Integer.MAX_VALUE;
      int best = 0;
      for (int i = 0; i < size; i++) {
        int diff = Math.abs(indexMap.get(i) - index);
        if (diff < minDiff) {
          best = i;
          minDiff = diff;
        }
      }
      return best;
    }
    return position;
  }

  /**
   * Inverse of toFilteredIndex: a position inside the map becomes its source index, and any other
   * value comes back unchanged.
   */
  public final int toSourceIndex(int index) {
    IntArrayList map = indexMap;
    if (map != null && index >= 0 && index < map.size) {
      return indexMap.values[index];
    }
    return index;
  }

  /**
   * With clearPoints false, projectedCoords is kept, so only the pixel step reruns on the next
   * initialization. In either case offset is zeroed, because fresh pixels already include the
   * current pan.
   */
  public void reset(boolean clearPoints) {
    if (clearPoints) {
      projectedCoords = null;
    }
    screenCoords = null;
    initialized = false;
    offset[0] = 0.0f;
    offset[1] = 0.0f;
  }

  public abstract boolean initContent();

  /**
   * Lazily initializes under the lock; onDrawFallback runs when initialization fails or the item
   * is outside its clip.
   */
  public final void draw(Canvas canvas, int marginX, int marginY) {
    canvas.getClass();
    if (!isVisible()) {
      return;
    }
    synchronized (lock) {
      if (!initialized) {
        initialize();
      }
      if (initialized && inView) {
        drawContent(canvas, marginX, marginY);
      } else {
        onDrawFallback();
      }
    }
  }

  public abstract void drawWithTransform(Canvas canvas, MapTransform transform);

  /**
   * Same flow as draw, but with no fallback when nothing is drawn.
   */
  public final void drawOnMap(Canvas canvas, MapTransform transform) {
    canvas.getClass();
    transform.getClass();
    if (!isVisible()) {
      return;
    }
    synchronized (lock) {
      if (!initialized) {
        initialize();
      }
      if (initialized && inView) {
        drawWithTransform(canvas, transform);
      }
    }
  }

  // ============================================
  // Zoom handling
  // ============================================

  public final boolean isZoomAllowed() {
    // Only with filtering on: zoom is refused when mapWidth minus 8 is at most the preference's
    // y() value, so width 108 against 100 gives 100 <= 100 and false.
    if (isFilterEnabled()) {
      if (mapWidth - 8 <= ((PrefString) PrefsExpert.prefMinMapWidth.getValue()).y()) {
        return false;
      }
    }
    return true;
  }

  public boolean isFilterEnabled() {
    return this.filterEnabled;
  }

  public void collectItems(SnapFinder snapFinder) {
  }

  /**
   * Lazily initializes, refreshes inView from screenBounds rather than clipRect, and collects only
   * when collectEnabled is set and initialization succeeded.
   */
  public final void collectPoints(ArrayList result, GeocacheIcons clipRect, RepaintReason usageData) {
    usageData.getClass();
    if (!isVisible()) {
      return;
    }
    synchronized (this.lock) {
      if (!this.initialized) {
        initialize();
      }
      if (this.initialized) {
        this.inView = isInClip(this.screenBounds, false);
      }
      if (this.collectEnabled) {
        if (this.initialized) {
          collectPointsIfVisible(result, clipRect, usageData, this.inView);
        }
      }
    }
  }

  public void collectPointsIfVisible(ArrayList result, GeocacheIcons clipRect, RepaintReason usageData, boolean inView) {
    usageData.getClass();
    if (inView) {
      collectPointsImpl(result, clipRect, usageData);
    }
  }

  /**
   * The default collects nothing; subclasses add their points.
   */
  public void collectPointsImpl(ArrayList result, GeocacheIcons clipRect, RepaintReason usageData) {
    usageData.getClass();
  }

  /** {@link #collectPointsImpl} under the name RouteLayer calls on its holder layers. */
  public final void addPointsImpl(ArrayList result, GeocacheIcons clipRect, RepaintReason usageData) {
    collectPointsImpl(result, clipRect, usageData);
  }

  // ============================================
  // Point initialization
  // ============================================

  public final int getPointCount() {
    // locations take priority over geoPoints when both are set; the count is 0 when neither is.
    Location[] locations2 = this.locations;
    if (locations2 != null) {
      locations2.getClass();
      return locations2.length;
    }
    Coordinate[] coords = this.geoPoints;
    if (coords == null) {
      return 0;
    }
    coords.getClass();
    return coords.length;
  }

  /**
   * Distance between the bounds' min and max corners, times the current map scale, truncated to
   * long. Returns 1 when there are no bounds or the calculation throws.
   */
  public final long getDimension(MapContent mapContent) {
    mapContent.getClass();
    try {
      GeoRect itemBounds = this.bounds;
      if (itemBounds != null) {
        double currentScale = ((ScaleCalculator) mapContent.mapNavigator.scaleCalculator).getScale();
        return (long) (ProjectionMath.distanceMeters(itemBounds.minX, itemBounds.minY, itemBounds.maxX, itemBounds.maxY) * currentScale);
      }
    } catch (Exception e) {
      LogCategory category = LogCategory.DEFAULT;
      // Errors are logged only when the category's minimum priority is 6 or lower, through
      // LoggerDefault when no logger is installed.
      if (category.minPriority.value <= 6) {
        ILogger logger = Logger.logger;
        (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "getViewportDim()", e);
      }
    }
    return 1L;
  }

  /**
   * Flattens the source points into pairs, (F, E) for locations or (x, y) for coordinates, and
   * projects them through the map transform into projectedCoords. Returns true only when there is
   * at least one point; a missing mapView or any exception gives false.
   */
  public final boolean initCore() {
    try {
      int pointCount = getPointCount();
      double[] rawCoords = new double[pointCount * 2];
      if (this.locations != null) {
        for (int i = 0; i < pointCount; i++) {
          Location[] locationArr = this.locations;
          locationArr.getClass();
          Location loc = locationArr[i];
          rawCoords[i * 2] = loc.F;
          rawCoords[(i * 2) + 1] = loc.E;
        }
      } else if (this.geoPoints != null) {
        for (int i2 = 0; i2 < pointCount; i2++) {
          Coordinate[] coordinateArr = this.geoPoints;
          coordinateArr.getClass();
          rawCoords[i2 * 2] = coordinateArr[i2].x;
          Coordinate[] coordinateArr2 = this.geoPoints;
          coordinateArr2.getClass();
          rawCoords[(i2 * 2) + 1] = coordinateArr2[i2].y;
        }
      }
      MapContent mapContent = mapView;
      mapContent.getClass();
      this.projectedCoords = RingGraph.project(mapContent.getCooTransform(), rawCoords);
      if (pointCount > 0) {
        return true;
      }
      return false;
    } catch (Exception e) {
      LogCategory category = LogCategory.DEFAULT;
      if (category.minPriority.value <= 6) {
        ILogger logger = Logger.logger;
        (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "initCore()", e);
      }
      return false;
    }
  }

  public final synchronized boolean initAllPoints() {
    // Covers the whole range, from 0 to count minus 1, with no filtering.
    return initPoints(0, getPointCount() - 1, null, 0);
  }

  /**
   * Needs points, a ready map and indices below the projected point count; projected points are
   * built on first use. Returns true when at least one point reaches screenCoords, and false on
   * any failed check or exception.
   */
  public final synchronized boolean initPoints(int startIndex, int endIndex, int[] skipIndices, int step) {
    try {
      MapContent mapContent = mapView;
      if (getPointCount() == 0 || mapContent == null || !mapContent.isReady()) {
        return false;
      }
      if (this.projectedCoords == null && !initCore()) {
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 5) {
          ILogger logger = Logger.logger;
          (logger == null ? LoggerDefault.INSTANCE : logger)
              .logWarning(Logger.buildTag(category, null), "initPoints(), problem with initializing of core!, item: " + this.key, null);
        }
        return false;
      }
      double[] points = this.projectedCoords;
      points.getClass();
      int pointCount = points.length / 2;
      if (startIndex >= pointCount || endIndex >= pointCount) {
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 5) {
          ILogger logger = Logger.logger;
          (logger == null ? LoggerDefault.INSTANCE : logger)
              .logWarning(Logger.buildTag(category, null),
                  "initPoints(), startIndex: " + startIndex + ", endIndex: " + endIndex + ", size: " + pointCount, null);
        }
        return false;
      }
      GeoRect itemBounds = this.bounds;
      // bounds must be set; null throws here and the catch returns false.
      itemBounds.getClass();
      // When updateViewport rejects a corner, points that fail AppHelper.isValid are set to
      // negative infinity. Bounds are then rebuilt from the remaining source points, and the
      // viewport is recomputed.
      if (!updateViewport(itemBounds)) {
        GeoBoundsBuilder boundsBuilder = new GeoBoundsBuilder(ProjectionType.SCREEN);
        for (int i = 0; i < pointCount; i++) {
          if (!AppHelper.isValid(points[i * 2]) || !AppHelper.isValid(points[(i * 2) + 1])) {
            points[i * 2] = Double.NEGATIVE_INFINITY;
            points[(i * 2) + 1] = Double.NEGATIVE_INFINITY;
          } else {
            // Source arrays are indexed by projected position, which relies on initCore having
            // written them in source order.
            Location[] locationArr = this.locations;
            if (locationArr != null) {
              Location pt = locationArr[i];
              boundsBuilder.includePoint(pt.F, pt.E, false);
            } else {
              Coordinate[] coordinateArr = this.geoPoints;
              if (coordinateArr != null) {
                double x = coordinateArr[i].x;
                boundsBuilder.includePoint(x, coordinateArr[i].y, false);
              }
            }
          }
        }
        applyBounds(boundsBuilder);
        GeoRect newBounds = this.bounds;
        newBounds.getClass();
        updateViewport(newBounds);
      }
      boolean visibleOnScreen;
      // Filtering applies only when startIndex is above 0 and step is positive; otherwise indexMap
      // is dropped and points 0..endIndex are copied unchanged.
      if (startIndex > 0 && step > 0) {
        visibleOnScreen = true;
      } else {
        visibleOnScreen = false;
      }
      if (visibleOnScreen) {
        IntArrayList currentMap = this.indexMap;
        if (currentMap != null) {
          currentMap.size = 0;
        } else {
          this.indexMap = new IntArrayList(null);
        }
        boolean visibleOnScreen2;
        if (skipIndices != null && skipIndices.length != 0) {
          visibleOnScreen2 = true;
        } else {
          visibleOnScreen2 = false;
        }
        if (endIndex >= 0) {
          // Example: start 5, end 7, step 2 and skip [2] keep 0, 2 (listed), 3 (follows listed 2)
          // and 4 (multiple of step), then 5, 6 and 7.
          for (int i = 0; i <= endIndex; i++) {
            // before start index only every step-th point and the listed ones are kept
            if (i < startIndex && i % step != 0) {
              boolean listed = false;
              if (visibleOnScreen2) {
                for (int skip : skipIndices) {
                  if (skip == i || skip == i - 1) {
                    listed = true;
                    break;
                  }
                }
              }
              if (!listed) {
                continue;
              }
            }
            IntArrayList indices = this.indexMap;
            indices.getClass();
            indices.add(i);
          }
        }
      } else {
        this.indexMap = null;
      }
      IntArrayList resultMap = this.indexMap;
      // With a map, the count is the number of kept points; without one, it is the full projected
      // count.
      int resultCount = resultMap != null ? resultMap.size : pointCount;
      double[] resultPoints = new double[resultCount * 2];
      int count;
      if (visibleOnScreen) {
        count = 0;
        for (int i = 0; i < resultCount; i++) {
          IntArrayList indices = this.indexMap;
          indices.getClass();
          int source = indices.values[i];
          resultPoints[count * 2] = points[source * 2];
          resultPoints[(count * 2) + 1] = points[(source * 2) + 1];
          count++;
        }
      } else if (endIndex >= 0) {
        count = 0;
        for (int i = 0; i <= endIndex; i++) {
          resultPoints[count * 2] = points[i * 2];
          resultPoints[(count * 2) + 1] = points[(i * 2) + 1];
          count++;
        }
      } else {
        count = 0;
      }
      float[] existing = this.screenCoords;
      if (existing == null || existing.length != resultCount) {
        existing = null;
      }
      MapTransform toScreen = mapContent.getCooTransform();
      // Positions are turned back through the viewport's inverse transform and then into pixels;
      // the existing array is offered for reuse only when its length matches.
      this.screenCoords = toScreen.projToPixels(((MapViewport) toScreen.viewport).transformInverse(resultPoints, null), existing);
      // count is the number of points copied, so an empty filter result gives false.
      return count > 0;
    } catch (Exception e) {
      LogCategory category = LogCategory.DEFAULT;
      if (category.minPriority.value <= 6) {
        ILogger logger = Logger.logger;
        (logger == null ? LoggerDefault.INSTANCE : logger)
            .logError(Logger.buildTag(category, null), "initPoints(" + startIndex + ", " + endIndex + ", " + step + ", " + skipIndices + ")", e);
      }
      return false;
    }
  }

  // ============================================
  // Initialization logic
  // ============================================

  public final boolean initialize() {
    if (!isVisible()) {
      initialized = false;
      return false;
    }
    try {
      offset[0] = 0.0f;
      offset[1] = 0.0f;
      boolean ready = initContent();
      initialized = ready;
      if (ready) {
        inView = isInClip(screenBounds, false);
      }
    } catch (Exception e) {
      LogCategory category = LogCategory.DEFAULT;
      if (category.minPriority.value <= 6) {
        ILogger logger = Logger.logger;
        (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "initialize()", e);
      }
      initialized = false;
    }
    return initialized;
  }
}
