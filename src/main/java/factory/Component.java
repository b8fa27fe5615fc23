package factory;

/**
 * Injector of the application, implemented by the application's Hilt component; the application
 * resolves it in onCreate before anything else runs.
 */
public interface Component {
}
