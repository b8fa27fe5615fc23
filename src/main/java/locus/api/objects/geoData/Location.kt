package locus.api.objects.geoData

/** The name under which DbTracksProvider imports Location. */
typealias Location = locus.api.objects.extra.Location
