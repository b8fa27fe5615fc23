package persistence;

/**
 * A unit of work run against the event store's database; apply receives the open database and
 * returns the work's result.
 */
public interface DatabaseFunction {
    Object apply(Object database);
}
