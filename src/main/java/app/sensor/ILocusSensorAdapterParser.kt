package app.sensor

/** The parser interface of a Locus sensor adapter service (its binder interface). */
typealias ILocusSensorAdapterParser = g90.c_2
