package o

/** The simple name of the receiver's class, as debug output names an object (e.g. "MapFragment"). */
val Any.className: String
    get() = javaClass.simpleName
