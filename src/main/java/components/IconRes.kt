package components

import app.ui7.ResourceImage

/** An icon drawn from a drawable resource, as [ResourceImage] draws it (the name ToleranceScreens imports). */
typealias IconRes = ResourceImage
