package app.project.events;

/**
 * Describes which kind of change happened to an item of a layer.
 */
public enum LayerItemChangeType {

    /**
     * Item was edited.
     */
    EDITED,

    /**
     * Item was deleted.
     */
    DELETED

}
