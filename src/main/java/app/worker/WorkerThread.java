package app.worker;

/**
 * A thread that waits while it has no work and calls doWork while it has; a notify on the thread
 * object wakes it to check again. onStop runs once the loop ends (keepRunning cleared or an
 * interrupt).
 */
public abstract class WorkerThread extends Thread {

    /** The loop runs while this is true. */
    protected volatile boolean keepRunning = true;

    @Override
    public final void run() {
        setName(getClass().getSimpleName());
        setPriority(priorityLevel().priority);
        try {
            while (keepRunning && !isInterrupted()) {
                synchronized (this) {
                    while (keepRunning && !isInterrupted() && !hasWork()) {
                        wait();
                    }
                }
                if (!keepRunning || isInterrupted()) {
                    break;
                }
                doWork();
            }
        } catch (InterruptedException e) {
            interrupt();
        } finally {
            onStop();
        }
    }

    /** Runs once when the loop has ended. */
    protected void onStop() {
    }

    /** One unit of work; called while hasWork returns true. */
    protected abstract void doWork() throws InterruptedException;

    /** Whether doWork should run now; the thread waits while this is false. */
    protected abstract boolean hasWork();

    /** The priority the thread runs at. */
    protected abstract ThreadPriority priorityLevel();
}
