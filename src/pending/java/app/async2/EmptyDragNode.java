/*
 * Shared single drag node base instance that adds no state of its own.
 */
package app.async2;

public final class EmptyDragNode extends DragNodeBase {
    public static final EmptyDragNode instance = new EmptyDragNode();
}
