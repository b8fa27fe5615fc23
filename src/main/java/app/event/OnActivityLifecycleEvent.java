/*
 * Event value that pairs an Activity with a Lifecycle.Event. Two events are equal when their
 * activities are equal and their events are the same enum constant.
 */
package app.event;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

public final class OnActivityLifecycleEvent {
    public final Activity activity;
    public final Lifecycle.Event event;

    public OnActivityLifecycleEvent(Activity act, Lifecycle.Event event) {
        this.activity = act;
        this.event = event;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnActivityLifecycleEvent)) {
            return false;
        }
        OnActivityLifecycleEvent onActivityLifecycleEvent = (OnActivityLifecycleEvent) other;
        return this.activity.equals(onActivityLifecycleEvent.activity) && this.event == onActivityLifecycleEvent.event;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the activity's hash plus the event's hash. Both fields must be
        // non-null, because equals and hashCode dereference them.
        return this.event.hashCode() + (this.activity.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "OnActivityLifecycleEvent(act=" + this.activity + ", event=" + this.event + ')';
    }
}
