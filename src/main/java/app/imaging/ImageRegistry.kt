package app.imaging

/**
 * The object [ComponentFactory][app.map.layer.ComponentFactory] kind 17 creates. Its only user,
 * HtmlImageGetter, wraps that kind in a lazy it never reads, so no member is asked of it.
 */
class ImageRegistry
