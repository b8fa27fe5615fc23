/*
 * Holds a session's cancellation state and cancels at most once under lock. If a current task
 * exists, cancel stops it and sets the channel to DEAD. It then reports USER_CANCELLED with state
 * DEAD through the result listener, marks the session cancelled and releases the parent service.
 */
package app.sensor3;

import app.export.MultiHandler;
import app.locus.handlers.TaggedDispatcher;
import app.sensordefs.ChannelState;
import app.sensordefs.CloseReason;

public final class SessionController {
    public final AntPluginService parent;
    /**
     * Volatile so other threads can read it without taking lock; cancel writes it only inside
     * lock.
     */
    public volatile boolean cancelled = false;
    public boolean cancelNotified = false;
    public AntPluginService currentTask = null;
    public final Object lock = new Object();
    public final TaggedDispatcher callback = new TaggedDispatcher(this, 11);
    public final MultiHandler handler =  new MultiHandler(this);
    public final ResultListener reporter;
    public final StatusListener statusReporter;

    public SessionController(AntPluginService receiver, ResultListener reporter, StatusListener statusListener) {
        this.parent = receiver;
        this.reporter = reporter;
        this.statusReporter = statusListener;
    }

    public final void cancel(){
        synchronized (this.lock){
            if(!cancelled){
                AntPluginService task = currentTask;
                if(task!=null){
                    task.stop();
                    handler.setState(ChannelState.DEAD);
                }
                // Skipped when cancelNotified is already set, so this path reports USER_CANCELLED
                // to the listener at most once.
                if(!cancelNotified){
                    cancelNotified = true;
                    reporter.notifyResult(null, CloseReason.USER_CANCELLED, ChannelState.DEAD);
                }
                cancelled = true;
                parent.release();
            }
        }
    }
}
