package app.attribute

/** The name under which the attribute editor, layer details and exports import the attribute types. */
typealias Attribute2 = attributes.AttributeType
