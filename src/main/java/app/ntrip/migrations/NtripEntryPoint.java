package app.ntrip.migrations;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Entry point of the application component through which the NTRIP database and its caster and source-table repositories are reached.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface NtripEntryPoint {
}
