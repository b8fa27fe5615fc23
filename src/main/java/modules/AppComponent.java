package modules;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Entry point of the application component through which the application loads its modules.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface AppComponent {
}
