package astro

/**
 * Position of the sun seen from a place on the earth, in degrees: [azimuth] clockwise from north
 * (0 up to 360) and [zenith] angle from the vertical, corrected for refraction.
 */
class SunPosition(@JvmField val azimuth: Double, @JvmField val zenith: Double)
