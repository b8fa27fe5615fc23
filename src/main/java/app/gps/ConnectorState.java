package app.gps;

/**
 * States of a sensor connector.
 */
public enum ConnectorState {

    INITIALIZING,

    INITIALIZED_OK,

    INITIALIZED_FAILED,

    RUNNING,

    OK,

    ERROR,

    FINISHED
}
