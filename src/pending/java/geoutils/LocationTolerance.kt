package geoutils

import geo.projection.ProjectionMath
import locus.api.objects.extra.Location

/** Whether the two locations are the same place within the tolerance of ProjectionMath. */
fun Location.equalsWithTolerance(other: Location, useDistance: Boolean): Boolean =
    ProjectionMath.equalsWithTolerance(this, other, useDistance)
