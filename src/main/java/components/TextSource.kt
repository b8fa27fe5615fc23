package components

import app.ui7.LabelSpec

/** The name under which LayerComposableLambda imports a text (an attribute's label), as [LabelSpec] holds it. */
typealias TextSource = LabelSpec
