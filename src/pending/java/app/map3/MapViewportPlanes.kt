package app.map3

import app.map4.MapViewport

/**
 * Local (map pixel) coordinates to the projected plane, into [dst] (a new array when null).
 */
fun MapViewport.fromLocal(src: DoubleArray, dst: DoubleArray?): DoubleArray? = transformForward(src, dst)

/**
 * Projected coordinates to the local (map pixel) plane, into [dst] (a new array when null).
 */
fun MapViewport.toLocal(src: DoubleArray, dst: DoubleArray?): DoubleArray? = transformInverse(src, dst)
