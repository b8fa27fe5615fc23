package app.mapmanager

/**
 * The name under which OfflineMapsFragment makes its two callbacks from MapActionCallback: mode 0
 * takes the location picked for the selected map (the fragment result under the fragment's uuid)
 * and saves it as the map's centre, mode 1 fills the hint about moving external maps
 * ("CHV_API30_EXT_MAPS") with its texts and the manual button.
 */
typealias CachePolicy = MapActionCallback
