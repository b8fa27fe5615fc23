/*
 * Modifier element that builds a ProfileSource node from an optional indication and hands a later
 * indication to the existing node through h.
 */
package app.tasks

import e0.i_2
import androidx.compose.ui.node.ModifierNodeElement

private class IndicationElement(
    private val indication: i_2?
) : ModifierNodeElement<ProfileSource>() {

    override fun create() = ProfileSource(indication, 1, null)

    override fun h(node: ProfileSource) {
        node.updateIndication(indication)
    }

    override fun hashCode(): Int = indication.hashCode()

    /**
     * Equality and hash depend only on indication.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IndicationElement) return false
        if (indication != other.indication) return false
        return true
    }
}
