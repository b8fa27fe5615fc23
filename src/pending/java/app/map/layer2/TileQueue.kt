package app.map.layer2

import app.dispatch.StateHolder
import app.veldevan.DoubleArrayList

// The tile queue is a sorted StateHolder: priorities ascending, with the queued tiles parallel to them.

@Suppress("UNCHECKED_CAST")
val StateHolder.items: ArrayList<Any?>
    get() = payload as ArrayList<Any?>

val StateHolder.priorities: DoubleArrayList
    get() = owner as DoubleArrayList
