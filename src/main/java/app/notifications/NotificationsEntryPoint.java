package app.notifications;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Entry point of the application component through which the notifications database and its use cases are reached.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface NotificationsEntryPoint {
}
