package services;

import app.coordinate.ServiceHelpers;
import app.map.view.MapContent;

/** The app's shared services; hands on to ServiceHelpers. */
public final class AppServices {

    private AppServices() {
    }

    /** The main map content (created on first use). */
    public static MapContent getMainTaskQueue() {
        return ServiceHelpers.getMainTaskQueue();
    }
}
