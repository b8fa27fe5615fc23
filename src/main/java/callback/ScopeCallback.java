package callback;

/**
 * Receives one value; ItemsFileWatcher hands it the list of files now in the watched location.
 */
public interface ScopeCallback<T> {

    void accept(T value);
}
