package components

import app.ui7.ResourceImage

/** An icon drawn from a drawable resource with a tint, as [ResourceImage] draws it (the name LayerComposableLambda imports). */
typealias IconSource = ResourceImage
