package mapconfig;

/**
 * Configuration handed to a provider dispatcher when it is set up; its type alone picks the
 * provider constructor of the dispatcher.
 */
public final class ProviderConfig {

    public ProviderConfig() {
    }
}
