package app.actions4;

/**
 * Entry of the new-layer list: a layer type that can be created or a header that groups them.
 */
public interface NewLayerItem {
}
