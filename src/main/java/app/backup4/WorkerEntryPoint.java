package app.backup4;

/**
 * Entry point of the application component through which the workers' providers are reached
 * when WorkManager's configuration is built.
 */
public interface WorkerEntryPoint {
}
