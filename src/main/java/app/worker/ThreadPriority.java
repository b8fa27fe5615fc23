package app.worker;

/**
 * Thread priorities a {@link WorkerThread} runs at.
 */
public enum ThreadPriority {
    NORMAL(Thread.NORM_PRIORITY),
    ABOVE_NORMAL((Thread.NORM_PRIORITY + Thread.MAX_PRIORITY) / 2);

    /** The java.lang.Thread priority. */
    public final int priority;

    ThreadPriority(int priority) {
        this.priority = priority;
    }
}
