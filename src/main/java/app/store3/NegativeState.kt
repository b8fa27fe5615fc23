package app.store3

/** The name under which the store's state handler matches [Negative] (a failed load). */
typealias NegativeState = Negative
