package app.task;

import app.store3.MapTapHandler;
import com.dradenia.locus.features.getLocation.GetLocationFromMap;
import locus.api.objects.extra.Location;

/**
 * The action of a map item that the location picker adds at a tapped place (kind 11): running it
 * returns the location, with the message as its title, from the GetLocationFromMap that owns the
 * tap handler.
 */
public final class ScheduledTask implements Runnable {

    public final int kind;
    public final MapTapHandler handler;
    public final String message;
    public final Location location;

    public ScheduledTask(MapTapHandler handler, String message, Location location, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.message = message;
        this.location = location;
    }

    @Override
    public void run() {
        // Kind 11 is the only kind callers build. An empty message gives the coordinates as title.
        ((GetLocationFromMap) handler.owner).returnPickedLocation(message, location);
    }
}
