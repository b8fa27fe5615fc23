package common

/** A rule of a layer's style, as the style screen lists it (name, symbolizers). */
typealias StyleRule = com.dradenia.locus.gis.project.layers.styles.sld.Rule
