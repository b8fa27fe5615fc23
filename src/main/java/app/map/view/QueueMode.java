/*
 * Selector passed to addAction; the fling handler passes FORCE_CLEAR_QUEUE.
 */
package app.map.view;

public enum QueueMode {
    QUEUE,

    FORCE_CLEAR_QUEUE;
}
