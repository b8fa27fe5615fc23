package app.services;

import app.activity.ActivityHolder;

/** Makes a service from the ones already registered in a holder. */
public interface ServiceModuleProvider {

    Object provideSet(ActivityHolder activityHolder);
}
