package overlays

/**
 * An overlay that an online map draws on top of its background map (OnlineMapProvider.overlay).
 */
interface OverlaySource
