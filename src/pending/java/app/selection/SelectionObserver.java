package app.selection;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer that resets the owning layer on every notification.
 */
public final class SelectionObserver implements Observer {

    public final RouteLayer owner;

    public SelectionObserver(RouteLayer owner) {
        this.owner = owner;
    }

    @Override
    public final void update(Observable o, Object arg) {
        // Both the observable and the argument are ignored, and reset always receives true.
        owner.reset(true);
    }
}
