package app.map.util

/** The name under which map sources, the store checker and settings import the map helpers. */
typealias MapUtils = lf.MapUtils
