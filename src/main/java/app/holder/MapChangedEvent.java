package app.holder;

/**
 * EventBus event: the content of a map source changed (an unavailable SQLite map fell back to
 * another provider).
 */
public final class MapChangedEvent {
}
