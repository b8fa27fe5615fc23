package events

/**
 * Event bus event: the app stopped being visible without going through the background callback
 * (IsAliveCheckerService posts it when the task is removed while the app was shown). Subscribers of
 * [OnAppMinimized] receive it, as they do EnterBackgroundEvent.
 */
class VisibilityChangedEvent : OnAppMinimized()
