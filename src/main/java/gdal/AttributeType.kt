package gdal

/** Value type of an attribute column written through GDAL/OGR. */
enum class AttributeType {
    STRING,
    INTEGER,
    DOUBLE;
}
