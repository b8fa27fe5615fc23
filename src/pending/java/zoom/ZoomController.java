/*
 * Holds the map view state (center, scale and integer level) and changes it by scrolling, zooming
 * to a value or stepping the level, notifying listeners after changes. Scale is 2 raised to the
 * zoom. Animated changes go to the owned ZoomAnimator, which later calls setScale and setBounds
 * back on this object. MapConfig.fractionalZoom selects whether snapshot and scrollBy work from
 * the scale or from the level.
 */
package zoom;

import app.util7.Dispatcher;

import checks.Checks;

import mapmodel.MapPoint;
import mapmodel.Projection;
import mapmodel.ViewState;

import maputil.MapMath;
import projection.MapConfig;

public final class ZoomController extends Dispatcher {

    /**
     * Natural log of 2, used to turn a scale into a base-2 zoom.
     */
    public static final double LOG_2 = Math.log(2.0);

    public final ZoomAnimator animator;
    public final ScaleConfig config;

    public Projection projection;
    public double centerX;
    public double centerY;
    public MapPoint bounds;
    public double scale;
    public byte level;
    public byte minLevel;
    public byte maxLevel;

    public float pivotX = 0.5f;
    public float pivotY = 0.5f;


    public ZoomController(ScaleConfig config) {
        super(4);
        this.config = config;
        this.maxLevel = 127;
        // Each controller owns an animator thread that runs from construction on.
        this.animator = new ZoomAnimator(this);
        this.animator.start();

        // Default values
        this.projection = Projection.DEFAULT;
        this.scale = 1;
    }

    // ^===== Public api =================================================================================================

    public ViewState snapshot() {
        synchronized (this) {
            if (MapConfig.fractionalZoom) {
                return new ViewState(new MapPoint(centerX, centerY), getLogZoom(), projection);
            }
            else {
                return new ViewState(new MapPoint(centerX, centerY), level, projection);
            }
        }
    }

    public synchronized double getTargetScale() {
        return scale;
    }

    // ^===== Logarithmic zoom ==============================================================================================

    public synchronized double getLogZoom() {
        // Scale 1 gives zoom 0, and scale 8 gives 3.
        return Math.log(scale) / LOG_2;
    }

    public synchronized byte getLevel() {
        return level;
    }

    // ^===== Level zoom ==============================================================================================

    public void scrollBy(double deltaY, double deltaX, byte deltaZoom, boolean b) {
        synchronized (this) {
            long size;
            if (!MapConfig.fractionalZoom) {
                byte lv = level;
                size = MapMath.mapSizeForLevel(config.getBaseSize(), lv);
            }
            else {
                double zoom = scale;
                size = MapMath.mapSizeForZoom(config.getBaseSize(), zoom);
            }

            // The center is converted to pixels at the current map size, the delta is subtracted
            // and the result clamped to [0, size] so the center stays on the map: size 512, center
            // pixel 100 and deltaX 150 give -50, clamped to 0.
            deltaY = MapMath.toPixelY(size, centerY) - deltaY;
            deltaX = MapMath.toPixelX(size, centerX) - deltaX;

            deltaY = Math.max(0, deltaY);
            deltaY = Math.min(deltaY, size);

            deltaX = Math.max(0, deltaX);
            deltaX = Math.min(deltaX, size);

            centerX = MapMath.fromPixelX(size, deltaX);
            centerY = MapMath.fromPixelY(size, deltaY);

            // A level change is applied after the move, under the same lock.
            if (deltaZoom != 0) {
                setLevel(level + deltaZoom, b);
            }
        }

        notifyListeners();
    }

    public void setBounds(MapPoint bounds) {
        synchronized (this) {
            this.bounds = bounds;
        }
    }

    public void setScale(double scale) {
            synchronized (this) {
            // Scale is floored at 1, so getLogZoom never goes below 0.
            this.scale = Math.max(1, scale);
        }

        notifyListeners();
    }

    public void zoomTo(double zoom, boolean b) {
        // Negative zoom is passed to Checks and leaves the state unchanged.
        if (zoom < 0) {
            Checks.illegalArgument("zoom must not be negative: ", zoom);
            return;
        }

        synchronized (this) {
            // Clamped to [minLevel, maxLevel]; the level takes the floor while the scale keeps the
            // fraction: 3.7 gives level 3 and a target scale of 2^3.7, about 13.
            zoom = Math.max(Math.min(zoom, maxLevel), minLevel);
            level = (byte) Math.floor(zoom);
            if (b) {
                animator.startZoom(getTargetScale(), Math.pow(2,zoom));
            } else {
                setScale(Math.pow(2,zoom));
                setBounds(null);
            }
        }
        notifyListeners();
    }

    /**
     * Clamping happens before the byte cast, so level plus a delta past 127 cannot wrap. The
     * method takes no lock of its own; scrollBy and zoomBy call it while holding this object's
     * lock.
     */
    public void setLevel(int level, boolean b) {
        this.level = (byte) Math.max(Math.min(level, maxLevel), minLevel);
        if (b) {
            animator.startZoom(getTargetScale(), Math.pow(2, this.level));
        } else {
            setScale(Math.pow(2, this.level));
            setBounds(null);
        }
    }

    public void zoomBy(byte zoom) {
        synchronized (this) {
            setLevel(level + zoom, true);
        }

        notifyListeners();
    }

}
