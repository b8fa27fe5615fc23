package injection;

import app.coroutines2.RequestSubmitter;
import app.notification.dismiss.HandlerWrapper;

/**
 * What the startup notification setup (app.init.InitTask) reads from the application component,
 * app.sensors.factory.AppModule.
 */
public interface AppComponentImpl {
    /**
     * Provider of the notification store.
     */
    dagger.internal.Provider<RequestSubmitter> getNotificationStoreProvider();

    /**
     * Wraps the notification store.
     */
    HandlerWrapper handlerWrapper();
}
