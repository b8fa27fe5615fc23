package events

/**
 * Event bus event: the screen is to be locked. The main screen's lock view shows itself on it when
 * the lock-screen setting is on.
 */
class LockEvent
