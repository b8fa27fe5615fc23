package app.map.view

import app.animation2.Action
import app.map3.MapCamera
import locus.api.objects.extra.Location

/*
 * The names under which MapContent reads and writes the camera state; each one is the MapCamera
 * field or method that holds it (the same values MapCamera.saveState stores under these keys).
 */

/** Longitude of the camera centre ("_X" key). */
val MapCamera.x: Double get() = longitude

/** Latitude of the camera centre ("_Y" key). */
val MapCamera.y: Double get() = latitude

/** Moves the camera centre to longitude [x], latitude [y]. */
fun MapCamera.setPosition(x: Double, y: Double) = setLocation(x, y)

/** The camera centre as a location. */
fun MapCamera.getCenter(): Location = getLocation()

/** Tells the observers of the camera that the parts in [flags] changed. */
fun MapCamera.notifyChanged(flags: Int) = notifyChange(flags)

var MapCamera.scaleMin: Double
    get() = minScale
    set(value) {
        minScale = value
    }

var MapCamera.scaleMax: Double
    get() = maxScale
    set(value) {
        maxScale = value
    }

val MapCamera.scaleMinLimit: Double get() = minScaleLimit

val MapCamera.scaleMaxLimit: Double get() = maxScaleLimit

/** The scale the lock is based on ("_SCALE_LOCK" key). */
var MapCamera.scaleLock: Double
    get() = scaleLockBase
    set(value) {
        scaleLockBase = value
    }

val MapCamera.scaleLockEnabled: Boolean get() = scaleLocked

fun MapCamera.setScaleLockEnabled(enabled: Boolean) = setScaleLocked(enabled)

/** Starts the queued map action on [map]. */
fun Action.start(map: MapContent) = start4(map)
