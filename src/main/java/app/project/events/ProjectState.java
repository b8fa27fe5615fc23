package app.project.events;

/**
 * Describes state of project.
 */
public enum ProjectState {
    /**
     * Project is opened.
     */
    OPENED,

    /**
     * Project was closed.
     */
    CLOSED
}
