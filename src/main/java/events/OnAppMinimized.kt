package events

/**
 * Event bus event: the app went to the background (no screen of it is shown any more). Subscribers
 * save what must survive (map usage counter, pending data) and report it. It is posted as its
 * subclass EnterBackgroundEvent (AppLifecycleObserver).
 */
open class OnAppMinimized : app.events.GpsChangedEvent()
