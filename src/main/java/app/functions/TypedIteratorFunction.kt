/*
 * Exposes Sequence.iterator() as one shared, stateless Function1 for callers that expect a
 * function value.
 */
package app.functions

class TypedIteratorFunction private constructor() : Function1<Sequence<*>, Iterator<*>> {

    override fun invoke(sequence: Sequence<*>): Iterator<*> = sequence.iterator()


    companion object {

        @JvmField
        val INSTANCE: TypedIteratorFunction = TypedIteratorFunction()
    }
}
