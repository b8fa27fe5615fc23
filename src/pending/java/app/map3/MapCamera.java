/*
 * Holds the state of a map view: centre, scale with its bounds and lock, shift, rotation, tilt and
 * view size. Each change is announced to java.util.Observable observers as an integer bit code: 1
 * for size, 2 for location, 4 for shift mode, 8 for rotate mode, 16 for rotation, 32 for tilt and
 * 64 for scale. Observers can test these codes with hasFlag. Setters clamp or filter values before
 * storing them. copyTo replays another camera's state through those setters, and saveState writes
 * the position, shift, rotation, tilt and scale fields under keys that embed a caller-given name.
 */
package app.map3;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.PrefsExpert;
import com.google.android.gms.internal.firebase_auth_api.y8_2;

import app.errors.ErrorReporter;

import java.util.Observable;

import app.common.ResourceStrings;
import app.common.ScreenMetrics;
import app.result.base.AppHelpers;
import app.ui.support.MapAppHelper;
import text.MessageBuilder;
import app.util5.AppHelper;

import locus.api.objects.extra.Location;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class MapCamera extends Observable {
    /**
     * Upper scale bound, relative to scaleLockBase, while the scale is locked: 2 raised to a
     * resource integer, so a value of 3 gives 8.
     */
    public static final double MAX_SCALE;
    public static final int ZERO;

    public double latitude;
    public double longitude;
    public double maxScale;
    public double minScale;
    /**
     * Hard bounds that copyTo clamps a copied minScale and maxScale into.
     */
    public double minScaleLimit;
    public double maxScaleLimit;
    public double scale;
    public boolean scaleLocked;
    /**
     * While the scale is locked, scaleLockBase holds the scale at the moment of locking, and
     * scaleLockFactor is the current scale divided by that base.
     */
    public double scaleLockBase;
    public double scaleLockFactor;
    public ShiftMode shiftMode;
    /**
     * Shift as a fraction of the raw view size; getShiftX and getShiftY turn it into pixels only
     * in the CUSTOM_AUTOMATIC and MOVED_BY_CONTENT modes.
     */
    public float shiftX;
    public float shiftY;
    public float tilt;
    public RotateMode rotateMode;
    public float rotation;
    public int viewSize;

    /**
     * width and height are the drawn area, which setSize may enlarge to viewSize; rawWidth and
     * rawHeight are the real view size. All four start at the screen size.
     */
    public int width = ScreenMetrics.screenWidth;

    public int height = ScreenMetrics.screenHeight;

    public int rawWidth = ScreenMetrics.screenWidth;

    public int rawHeight = ScreenMetrics.screenHeight;

    static {
        ZERO = 0;
        MAX_SCALE = Math.pow(2.0, ResourceStrings.getInteger(R.integer.param_maps_zoom_max_rescale));
        Math.pow(2.0, 10.0);
    }

    /**
     * The default centre comes from resource strings, which must parse as doubles or
     * NumberFormatException is thrown. The default scale is the resolution of a default zoom
     * level.
     */
    public MapCamera() {
        String longitudeStr = ResourceStrings.getString(R.string.param_map_default_longitude);
        longitudeStr.getClass();
        this.longitude = Double.parseDouble(longitudeStr);
        String latitudeStr = ResourceStrings.getString(R.string.param_map_default_latitude);
        latitudeStr.getClass();
        this.latitude = Double.parseDouble(latitudeStr);
        this.shiftMode = ShiftMode.BASIC;
        this.rotateMode = RotateMode.DISABLED;
        this.scale = MapAppHelper.getResolutionForLevel(ResourceStrings.getInteger(R.integer.param_map_default_scale));
        this.scaleLockFactor = 1.0d;
        this.minScale = 0.5d;
        this.maxScale = Double.POSITIVE_INFINITY;
        this.minScaleLimit = 0.5d;
        this.maxScaleLimit = Double.POSITIVE_INFINITY;
    }

    /** The static helpers of the camera, as Kotlin callers reach them. */
    public static final Statics Companion = new Statics();

    public static final class Statics {
        public boolean hasFlag(int i, int i2) {
            return MapCamera.hasFlag(i, i2);
        }
    }

    /**
     * True only when every bit of i2 is set in i. For example, hasFlag(6, 2) is true, and
     * hasFlag(6, 3) is false because 6 & 3 is 2; hasFlag(x, 0) is always true.
     */
    public static boolean hasFlag(int i, int i2) {
        return (i & i2) == i2;
    }

    /**
     * Copies this camera's state into the target through its setters so the target's observers are
     * told. The copied min and max are clamped to the target's own limits. Scale is set last so
     * that setScale clamps it against those new bounds and the lock state just copied.
     */
    public final void copyTo(MapCamera mapCamera) {
        mapCamera.getClass();
        mapCamera.width = this.width;
        mapCamera.height = this.height;
        mapCamera.rawWidth = this.rawWidth;
        mapCamera.rawHeight = this.rawHeight;
        mapCamera.viewSize = this.viewSize;
        mapCamera.longitude = this.longitude;
        mapCamera.latitude = this.latitude;
        ShiftMode shiftMode = this.shiftMode;
        mapCamera.setShiftMode(shiftMode);
        mapCamera.shiftX = this.shiftX;
        mapCamera.shiftY = this.shiftY;
        RotateMode rotateMode = this.rotateMode;
        mapCamera.setRotateMode(rotateMode);
        mapCamera.rotation = this.rotation;
        // Rotation is assigned directly, so code 16 is sent by hand.
        mapCamera.notifyChange(16);
        mapCamera.setTilt(this.tilt);
        mapCamera.setScaleLocked(this.scaleLocked);
        mapCamera.scaleLockBase = this.scaleLockBase;
        mapCamera.scaleLockFactor = this.scaleLockFactor;
        double d = this.minScale;
        double d2 = mapCamera.minScaleLimit;
        if (d < d2) {
            d = d2;
        }
        mapCamera.minScale = d;
        double d3 = this.maxScale;
        double d4 = mapCamera.maxScaleLimit;
        if (d3 > d4) {
            d3 = d4;
        }
        mapCamera.maxScale = d3;
        mapCamera.setScale(this.scale);
    }

    public final Location getLocation() {
        return new Location(this.latitude, this.longitude);
    }

    /**
     * The map centre, the camera location (as {@link #getLocation()}).
     */
    public final Location getCenter() {
        return getLocation();
    }

    /**
     * Offset of the map centre from the middle of the view, in whole pixels: the shift (as
     * {@link #getShiftX()}).
     */
    public final int getOffsetX() {
        return (int) getShiftX();
    }

    /**
     * Offset of the map centre from the middle of the view, in whole pixels: the shift (as
     * {@link #getShiftY()}).
     */
    public final int getOffsetY() {
        return (int) getShiftY();
    }

    /**
     * A DISABLED mode reports 0 but keeps the stored angle for when rotation is turned back on.
     */
    public final float getRotation() {
        return this.rotateMode == RotateMode.DISABLED ? 0.0f : this.rotation;
    }

    /**
     * DISABLED and BASIC give no horizontal shift. The other two modes scale the fraction by the
     * raw width; for example, 0.25 of 1080 gives 270 px. Any other ordinal is reported and yields
     * 0.
     */
    public final float getShiftX() {
        int ordinal = this.shiftMode.ordinal();
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal == 2 || ordinal == 3) {
                return this.rawWidth * this.shiftX;
            }
            ErrorReporter.report();
            return 0.0f;
        }
        return 0.0f;
    }

    /**
     * BASIC shifts down by a quarter of the raw height, using integer division, only when rotation
     * is on and the expert shiftMapCenter preference is true. For example, 1920 gives 480.
     */
    public final float getShiftY() {
        int ordinal = this.shiftMode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2 || ordinal == 3) {
                    return this.rawHeight * this.shiftY;
                }
                ErrorReporter.report();
                return 0.0f;
            }
            if (this.rotateMode != RotateMode.DISABLED) {
                PrefsExpert prefsExpert = PrefsExpert.instance;
                if (((Boolean) PrefsExpert.shiftMapCenter.i()).booleanValue()) {
                    return this.rawHeight / 4;
                }
            }
        }
        return 0.0f;
    }

    /**
     * setChanged must come first, or Observable.notifyObservers delivers nothing.
     */
    public final void notifyChange(int i) {
        setChanged();
        notifyObservers(Integer.valueOf(i));
    }

    /**
     * Stores the raw size and computes viewSize as the longer side times √2; for example,
     * 1080×1920 gives (int)√(2·1920²) = 2715. Returns true and sends code 1 only if the drawn
     * width or height changed. A non-positive target leaves that dimension as it was.
     */
    public final boolean setSize(int i, int i2) {
        this.rawWidth = i;
        this.rawHeight = i2;
        int max = Math.max(i, i2);
        int i3 = max * max;
        this.viewSize = (int) Math.sqrt(i3 + i3);
        // rotated or shifted maps need the full diagonal to cover the screen
        boolean z = this.rotateMode != RotateMode.DISABLED || ((getShiftX() != 0.0f || getShiftY() != 0.0f) && this.shiftMode != ShiftMode.MOVED_BY_CONTENT);
        int i4 = z ? this.viewSize : this.rawWidth;
        boolean z2 = true;
        boolean z3 = false;
        if (i4 > 0 && this.width != i4) {
            this.width = i4;
            z3 = true;
        }
        // By the end, z2 is true when either dimension changed.
        int i5 = z ? this.viewSize : this.rawHeight;
        if (i5 > 0 && this.height != i5) {
            this.height = i5;
        } else {
            z2 = z3;
        }
        if (z2) {
            notifyChange(1);
        }
        return z2;
    }

    /**
     * Both arguments must be non-null. Each key embeds the given name, so cameras saved under
     * different names do not overwrite each other.
     */
    public final void saveState(y8_2 prefStore, String str) {
        str.getClass();
        prefStore.getClass();
        prefStore.Y0(this.longitude, "KEY_D_CAMERA_" + str + "_X");
        prefStore.Y0(this.latitude, MessageBuilder.concat(new StringBuilder("KEY_D_CAMERA_"), str, "_Y"));
        prefStore.Y0(this.shiftMode.name(), MessageBuilder.concat(new StringBuilder("KEY_S_CAMERA_"), str, "_SHIFT_MODE"));
        prefStore.Y0(this.shiftX, "KEY_D_CAMERA_" + str + "_SHIFT_X");
        prefStore.Y0(this.shiftY, "KEY_D_CAMERA_" + str + "_SHIFT_Y");
        prefStore.Y0(this.rotateMode.name(), "KEY_S_CAMERA_" + str + "_ROTATE_MODE");
        prefStore.Y0(this.rotation, "KEY_F_CAMERA_" + str + "_ROTATION");
        prefStore.Y0(this.tilt, "KEY_F_CAMERA_" + str + "_TILT2");
        prefStore.Y0(this.scaleLocked, "KEY_B_CAMERA_" + str + "_SCALE_LOCK_ENABLED");
        prefStore.Y0(this.scaleLockBase, "KEY_D_CAMERA_" + str + "_SCALE_LOCK");
        prefStore.Y0(this.scaleLockFactor, MessageBuilder.concat(new StringBuilder("KEY_D_CAMERA_"), str, "_SCALE_LOCK_FACTOR"));
        prefStore.Y0(this.minScale, MessageBuilder.concat(new StringBuilder("KEY_D_CAMERA_"), str, "_SCALE_MIN"));
        prefStore.Y0(this.maxScale, MessageBuilder.concat(new StringBuilder("KEY_D_CAMERA_"), str, "_SCALE_MAX"));
        prefStore.Y0(this.scale, MessageBuilder.concat(new StringBuilder("KEY_D_CAMERA_"), str, "_SCALE"));
    }

    // both coordinates are taken when either one is valid and differs from the current value
    public final void setLocation(double d, double d2) {
        if (!AppHelper.isFiniteDouble(d) || this.longitude == d) {
            if (!AppHelper.isFiniteDouble(d2)) {
                return;
            }
            if (this.latitude == d2) {
                return;
            }
        }
        this.longitude = d;
        this.latitude = d2;
        notifyChange(2);
    }

    /**
     * Sends code 8 only when the mode actually changes; a null mode throws from getClass.
     */
    public final void setRotateMode(RotateMode rotateMode) {
        rotateMode.getClass();
        if (rotateMode != this.rotateMode) {
            this.rotateMode = rotateMode;
            notifyChange(8);
        }
    }

    /**
     * The equal-value check runs before clamping, so no notification is sent. Unlocked, the value
     * is clamped to [minScale, maxScale]. Locked, it is clamped between scaleLockBase times a
     * setting and scaleLockBase times MAX_SCALE, and the factor is recomputed. For example, with
     * base 1000, setting 0.5 and MAX_SCALE 8, 300 becomes 500 and 9000 becomes 8000.
     */
    public final void setScale(double d) {
        if (d == this.scale) {
            return;
        }
        if (!this.scaleLocked) {
            if (d < this.minScale) {
                d = this.minScale;
            } else if (d > this.maxScale) {
                d = this.maxScale;
            }
        } else {
            double d2 = this.scaleLockBase * AppHelpers.getDoubleSetting();
            double d3 = this.scaleLockBase;
            if (d < d2) {
                d = AppHelpers.getDoubleSetting() * d3;
            } else if (d > MAX_SCALE * d3) {
                d = MAX_SCALE * d3;
            }
        }
        if (this.scaleLocked) {
            this.scaleLockFactor = d / this.scaleLockBase;
        }
        this.scale = d;
        notifyChange(64);
    }

    /**
     * Unlocking restores the scale to scaleLockBase. Locking records the current scale as the base
     * and, if the autoAdjustZoomInTracking preference is on, reapplies the saved factor; for
     * example, base 2000 with factor 1.5 gives 3000.
     */
    public final void setScaleLocked(boolean z) {
        if (this.scaleLocked != z) {
            this.scaleLocked = z;
            if (!z) {
                setScale(this.scaleLockBase);
                return;
            }
            this.scaleLockBase = this.scale;
            Object prefsInstance = Prefs.instance;
            PrefBoolean prefBoolean = (PrefBoolean) Prefs.autoAdjustZoomInTracking.getValue();
            if (((Boolean) prefBoolean.i()).booleanValue()) {
                setScale(this.scaleLockBase * this.scaleLockFactor);
            }
        }
    }

    /**
     * Unlike setRotateMode, this sends code 4 even when the mode is unchanged.
     */
    public final void setShiftMode(ShiftMode shiftMode) {
        shiftMode.getClass();
        this.shiftMode = shiftMode;
        notifyChange(4);
    }

    // tilt is always reset to zero, whatever value is passed
    public final void setTilt(float f) {
        // Code 32 is still sent on every call.
        this.tilt = 0.0f;
        notifyChange(32);
    }
}
