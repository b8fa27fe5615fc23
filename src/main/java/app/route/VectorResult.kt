/*
 * An immutable record of one point index with its relative position, three distances, the bearing
 * from loc1 to loc2, both locations and an optional result location, with equality, hashing and
 * text built over all constructor fields.
 */
package app.route

import locus.api.objects.extra.Location

/**
 * The bearing field is left out of equals and hashCode; it always equals bear12, so it cannot make
 * two otherwise equal objects differ.
 */
class VectorResult(
        @JvmField
        val pointIndex: Int,
        val position: RelativePosition,
        val dist1New: Double,
        val dist12: Double,
        @JvmField
        val distActualNew: Double,
        val bear12: Double,
        val loc1: Location,
        @JvmField
        val loc2: Location,
        val result: Location?)
{
    /** The bearing from [loc1] to [loc2] (the same as [bear12]); the guide heading reads it. */
    @JvmField
    val bearing: Double = bear12

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other is VectorResult) {
            // Doubles are compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0, as
            // Double.hashCode also treats them; result is compared by reference, not with equals.
            return pointIndex == other.pointIndex && position == other.position &&
                    dist1New.compareTo(other.dist1New) == 0 &&
                    dist12.compareTo(other.dist12) == 0 &&
                    distActualNew.compareTo(other.distActualNew) == 0 &&
                    bear12.compareTo(other.bear12) == 0 && loc1 == other.loc1 &&
                    loc2 == other.loc2 && result === other.result
        }
        return false
    }

    /**
     * Fields are combined in declaration order with factor 31. A null result contributes 0.
     */
    override fun hashCode() = (((((((pointIndex.hashCode() * 31 + position.hashCode()) * 31 +
            java.lang.Double.valueOf(dist1New).hashCode()) * 31 +
            java.lang.Double.valueOf(dist12).hashCode()) * 31 +
            java.lang.Double.valueOf(distActualNew).hashCode()) * 31 +
            java.lang.Double.valueOf(bear12).hashCode()) * 31 + loc1.hashCode()) * 31 +
            loc2.hashCode()) * 31 + (result?.hashCode() ?: 0)

    /**
     * A missing result prints as null.
     */
    override fun toString() = "VectorResult(pointIndex=" + pointIndex + ", position=" +
            position + ", dist1New=" + dist1New + ", dist12=" + dist12 + ", distActualNew=" +
            distActualNew + ", bear12=" + bear12 + ", loc1=" + loc1 + ", loc2=" + loc2 +
            ", result=" + result + ")"
}
