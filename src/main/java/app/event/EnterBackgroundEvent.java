package app.event;

/**
 * Posted on the EventBus when the application moved to the background. Subscribers of
 * OnAppMinimized receive it.
 */
public final class EnterBackgroundEvent extends events.OnAppMinimized {
}
