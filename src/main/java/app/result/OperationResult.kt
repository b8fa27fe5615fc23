package app.result

/** Outcome of an operation over files, with the [items] it produced (also when it failed). */
abstract class OperationResult(private val items: List<Any?>) {

    /** The items the operation produced, in the order it produced them. */
    fun getItems(): List<Any?> = items
}
