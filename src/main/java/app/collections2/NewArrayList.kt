@file:JvmName("NewArrayList")

package app.collections2

/** A new mutable list holding [items] in their order. */
fun <T> newArrayList(vararg items: T): ArrayList<T> = arrayListOf(*items)
