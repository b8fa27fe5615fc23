package app.widgets;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Entry point of the application component through which the home-screen widgets reach their bindings.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface WidgetsEntryPoint {
}
