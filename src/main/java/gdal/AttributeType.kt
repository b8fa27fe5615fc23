package gdal

import org.gdal.ogr.Feature

/** Value type of an attribute column written through GDAL/OGR, with the setter that writes its values. */
enum class AttributeType(@JvmField val setter: FieldSetter) {
    STRING(FieldSetter { feature, name, value -> feature.SetField(name, value.toString()) }),
    INTEGER(FieldSetter { feature, name, value ->
        feature.SetFieldInteger64(feature.GetFieldIndex(name), (value as? Number)?.toLong() ?: value.toString().toLong())
    }),
    DOUBLE(FieldSetter { feature, name, value ->
        feature.SetField(name, (value as? Number)?.toDouble() ?: value.toString().toDouble())
    });
}

/** Writes one attribute value into the named field of an OGR feature. */
fun interface FieldSetter {
    fun setValue(feature: Feature, name: String, value: Any)
}
