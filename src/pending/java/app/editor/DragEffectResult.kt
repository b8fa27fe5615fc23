package app.editor

/**
 * The name under which the drag modifier's disposable effect (ActionLambda kind 0) returns its
 * result: built from onDragEnd, the dragging state, the start interaction's state and the scope,
 * in that order, it is ScrollEffectRunner, which on dispose emits the end of a running drag and
 * calls onDragEnd.
 */
typealias DragEffectResult = ScrollEffectRunner
