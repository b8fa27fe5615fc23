package attributepanel

/**
 * Container used for returning values
 * from the [AttributePanel]
 */
data class AttributeValueResult(val value: Any?, val valid: Boolean)
