package app.text

/** The name under which DispatchingFunction imports the font weights of text that stands out. */
typealias TextWeights = typography.TextWeights
