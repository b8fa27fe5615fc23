package app.coroutines4;

/**
 * State of the map download screen: its data, or an error with a message.
 */
public abstract class MapDownloadState {
}
