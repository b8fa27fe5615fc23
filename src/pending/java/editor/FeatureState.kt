package editor

import app.attribute.AttributeValues

/**
 * Selection state with loaded feature information.
 */
data class FeatureState(
    val dataSchemeFeature: AttributeValues
) : SelectionDefaults() {

    /**
     * Prints as "Feature(...)" instead of the data-class default "FeatureState(...)".
     */
    override fun toString(): String = "Feature(dataSchemeFeature=$dataSchemeFeature)"
}
