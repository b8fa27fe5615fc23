package app.casterentry;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Entry point of the application component through which the NTRIP caster repository is reached
 * from outside injection (SensorStartTask looks up the stored caster).
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface CasterEntryPoint {
}
