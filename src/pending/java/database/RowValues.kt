package database

/** A feature row's attribute values; the same values as [app.attribute.AttributeValues]. */
typealias RowValues = app.attribute.AttributeValues
