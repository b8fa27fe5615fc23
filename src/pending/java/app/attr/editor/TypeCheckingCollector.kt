/*
 * Wraps a flow collector and forwards Attribute2 values only while they matter to the owning
 * editor. In mode 0 it passes INTEGER when the default-value text does not parse as Int and DOUBLE
 * when it does not parse as Double, dropping every other type. A default of "4.5" lets INTEGER
 * through but not DOUBLE. Any other mode passes every value, but only while attributeState is
 * null.
 */
package app.attr.editor

import app.attribute.Attribute2
import kotlinx.coroutines.flow.FlowCollector

class TypeCheckingCollector(
    private val downstream: FlowCollector<Any?>,
    private val owner: AttributeEditorViewModel,
    private val mode: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any value that is not an Attribute2 fails this cast.
        val type = value as Attribute2
        when (mode) {
            0 -> {
                // pass only types the current default value can't be parsed as
                if (type == Attribute2.INTEGER &&
                    owner.defaultValueField.state.value.toIntOrNull() == null ||
                    type == Attribute2.DOUBLE &&
                    owner.defaultValueField.state.value.toDoubleOrNull() == null
                ) {
                    downstream.emit(value)
                }
            }

            else -> {
                if (owner.attributeState.value == null) {
                    downstream.emit(value)
                }
            }
        }
    }
}
