/*
 * Drag node base that keeps the TimedResult scope passed to its constructor.
 */
package app.async2;

import input.TimedResult;

public final class ScopedDragNode extends DragNodeBase {
    public final TimedResult scope;

    public ScopedDragNode(TimedResult scope) {
        this.scope = scope;
    }
}
