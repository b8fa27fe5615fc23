package app.sync;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Entry point of the application component through which the synchronization reaches its bindings.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface SyncEntryPoint {
}
