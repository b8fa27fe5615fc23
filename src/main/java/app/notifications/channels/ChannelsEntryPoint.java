package app.notifications.channels;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Entry point of the application component through which the notification channels are set up.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface ChannelsEntryPoint {
}
