/*
 * Wraps Iterable.iterator() as one shared, stateless Function1 that returns the iterator of any
 * Iterable passed in.
 */
package app.functions

class IterableIteratorFunction private constructor() : Function1<Iterable<*>, Iterator<*>> {

    override fun invoke(iterable: Iterable<*>): Iterator<*> = iterable.iterator()


    companion object {

        @JvmField
        val INSTANCE: IterableIteratorFunction = IterableIteratorFunction()
    }
}
