package attributepanel

/**
 * Container used for returning values
 * from the [AttributePanel]
 */
data class AttributeValueResult(val isValid: Boolean, val value: Any?)
