package app.collections2;

/**
 * A collection of entries that can be walked and that gives a text for each entry.
 */
public interface CollectionListener extends Iterable {

    /** Text shown for the entry. */
    Object describe(Object entry);
}
