package app.map3

import app.map.proj.ProjTransformer

/**
 * Coordinates of the target projection back to the source system (WGS84 for map transforms),
 * into [dst] (a new array when null).
 */
fun ProjTransformer.toGeographic(src: DoubleArray, dst: DoubleArray?): DoubleArray = transformInverseArray(src, dst)
