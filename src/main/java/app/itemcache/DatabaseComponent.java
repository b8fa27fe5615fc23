package app.itemcache;

/**
 * Base of a helper that keeps data for one items database (visible items, item counts): holds the
 * database it belongs to.
 */
public abstract class DatabaseComponent<T> {
    public final T database;

    protected DatabaseComponent(T database) {
        this.database = database;
    }
}
