/*
 * Customizes Simple XML tree serialization for attribute data. On read, elements declared as
 * Attribute get a TaggedDispatcher built over their node attributes. On write, deleted attributes,
 * the "GEOMETRY" attribute and labels with an empty attribute id are removed from the output,
 * while Charset and Attribute values are written under a NodeInfoType. All other cases fall back
 * to TreeStrategy.
 */
package app.attribute.xml

import app.core.TaggedDispatcher
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.data.BasicAttribute
import com.dradenia.locus.gis.project.layers.Labels
import java.nio.charset.Charset
import org.simpleframework.xml.strategy.TreeStrategy
import org.simpleframework.xml.strategy.Type
import org.simpleframework.xml.strategy.Value
import org.simpleframework.xml.stream.InputNode
import org.simpleframework.xml.stream.Node
import org.simpleframework.xml.stream.NodeException
import org.simpleframework.xml.stream.NodeMap
import org.simpleframework.xml.stream.OutputNode

/** Class which parses / serialize Attribute and labels values */
class AttributeStrategy : TreeStrategy() {


    @Throws(ClassNotFoundException::class)
    override fun read(type: Type?, value: NodeMap<Node>, map: Map<*, *>?): Value? {
        // Matches only the exact Attribute class; a null type or any other class goes to the
        // default read.
        if (type?.type == Attribute::class.java) {
            return TaggedDispatcher(attributes = value)
        }

        return super.read(type, value, map)
    }


    @Throws(NodeException::class)
    override fun write(type: Type?, value: Any?, node: NodeMap<Node>?, map: Map<*, *>?): Boolean {
        // check deleted
        if ((value is Attribute && value.isDeleted)
                // check geometry
                || (value is BasicAttribute && value.id == "GEOMETRY")
                // check empty label attribute
                || (value is Labels && value.attributeId?.isEmpty() == true)) {

            // remove value from XML
            (node?.node as? OutputNode)?.remove()
            // The removed node is reported as handled, so the default write is skipped for it.
            return true
        }

        // charset and attribute values are written with their own type
        if (value is Charset || value is Attribute) {
            // The declared type is replaced by a NodeInfoType built from the runtime value before
            // the default write.
            return super.write(NodeInfoType(value), value, node, map)
        }

        return super.write(type, value, node, map)
    }
}
