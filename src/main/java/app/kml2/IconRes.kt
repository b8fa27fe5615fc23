package app.kml2

import app.ui7.ResourceImage

/** An icon drawn from a drawable resource, as [ResourceImage] draws it. */
typealias IconRes = ResourceImage
