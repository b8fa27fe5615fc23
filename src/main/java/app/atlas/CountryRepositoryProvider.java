package app.atlas;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Entry point of the application component through which the country repository (countries.db) is reached.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface CountryRepositoryProvider {
}
