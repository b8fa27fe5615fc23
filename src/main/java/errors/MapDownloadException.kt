package errors

/**
 * Thrown when a map download cannot be set up as asked, for example when the zoom level is too
 * small for the selected area.
 */
class MapDownloadException(message: String) : Exception(message)
