package attributes

/**
 * SQL column types for attributes of this type in a layer's table; the first is the one that new
 * columns get. Dates are DATETIME text ('YYYY-MM-DDTHH:MM:SS.SSSZ'), date-only values DATE text
 * ('YYYY-MM-DD'), booleans whole numbers.
 */
val AttributeType.sqlTypes: Array<String>
    get() = when {
        this == AttributeType.DATE -> arrayOf("DATETIME")
        this == AttributeType.DATE_ONLY -> arrayOf("DATE", "TEXT")
        this == AttributeType.BOOLEAN -> arrayOf("BOOLEAN", "INTEGER")
        this == AttributeType.BINARY || this == AttributeType.GEOMETRY -> arrayOf("BLOB")
        valueClass == Int::class -> arrayOf("INTEGER")
        valueClass == Double::class -> arrayOf("DOUBLE", "REAL")
        else -> arrayOf("TEXT")
    }
