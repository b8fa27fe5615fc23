package pool

/**
 * Pool of reusable objects of one map content, holding at most [capacity] of them.
 */
class ObjectPool(val capacity: Int)
