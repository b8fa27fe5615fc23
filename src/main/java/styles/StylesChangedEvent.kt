package styles

/**
 * Posted on the default EventBus when a layer's styles change (for example when the layer
 * details screen sets the layer's geometry type), so that views showing the styles refresh.
 */
object StylesChangedEvent
