/*
 * Pairs an enabled flag with a Condition and stores both in binary form. The data is written as
 * the condition's attribute id, its registry id, the condition body and then the flag. On reading,
 * the id selects the Condition class from ConditionRegistry. If the id is unknown, the body is
 * skipped and the current condition is kept.
 */
package com.dradenia.locus.gis.project.layers

import serialization.ObjectLoader

import com.dradenia.locus.gis.project.layers.styles.sld.condition.Condition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.TextContainsCondition
import app.sld.filter.ConditionRegistry
import app.util8.ObjectReader
import app.util8.ObjectWriter
import serialization.SerializableObject

class Filter : SerializableObject {

    // state of filter
    @JvmField
    var enabled: Boolean = false

    // condition used by filter
    @JvmField
    var condition: Condition = TextContainsCondition("")

    constructor()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Filter) return false

        if (enabled != other.enabled) return false
        if (condition != other.condition) return false

        return true
    }
    
    override fun getVersion() = VERSION

    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + condition.hashCode()
        return result
    }
    
    override fun readObject(version: Int, dr: ObjectReader) {
        val attrId = dr.readString()

        // Maps the int id written by writeObject to a class; an id not in the registry yields
        // null.
        val conditionClass = ConditionRegistry.buildConditionMap()[dr.readInt()]
        if (conditionClass == null) {
            // failed to retrieve condition class, just skip condition object itself
            // and keep current condition
            ObjectLoader.skip(dr)
        } else {
            // load particular condition object
            condition = ObjectLoader.read(conditionClass as Class<out Condition>, dr)
            // The attribute id is written outside the condition body, so it is restored only after
            // the body is read. When the class is unknown, it is read and dropped.
            condition.attributeId = attrId
        }

        // Read last to match writeObject; this lines up only if the skip or read above used up the
        // whole condition body.
        enabled = dr.readBoolean()
    }

    override fun toString(): String {
        return "Filter(enabled=$enabled, condition=$condition)"
    }

    override fun writeObject(dw: ObjectWriter) {
        dw.writeString(condition.attributeId)
        dw.writeInt(condition.id)

        condition.write(dw)

        dw.write(if (enabled) 1 else 0)
    }

    companion object {

        const val VERSION = 0
    }
}
