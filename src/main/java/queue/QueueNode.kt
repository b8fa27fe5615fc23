package queue

/**
 * A node of the singly linked FIFO kept by TaggedDispatcher.put/get: [next] links to the node queued
 * after this one, null for the tail.
 */
open class QueueNode {
    @JvmField
    var next: QueueNode? = null
}
