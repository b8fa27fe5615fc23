/*
 * Abstract base for data-carrying map download states; it adds no members.
 */
package app.coroutines4;

public abstract class DataState extends MapDownloadState {
}
