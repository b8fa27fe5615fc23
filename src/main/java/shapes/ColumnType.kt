package shapes

import org.gdal.ogr.Feature

/**
 * Type of an imported attribute column; [reader] reads the named field of a feature as that type.
 */
enum class ColumnType(val reader: (Feature, String) -> Any?) {
    INTEGER({ feature, name -> feature.GetFieldAsInteger(name) }),
    DOUBLE({ feature, name -> feature.GetFieldAsDouble(name) }),
    STRING({ feature, name -> feature.GetFieldAsString(name) })
}
