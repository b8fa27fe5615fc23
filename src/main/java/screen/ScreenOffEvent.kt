package screen

/**
 * Posted on the event bus when the screen went off (ScreenPowerReceiver). The main screen's lock view
 * shows itself on it when the lock-screen setting is on.
 */
class ScreenOffEvent
