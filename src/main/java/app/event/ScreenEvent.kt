package app.event

/**
 * Event posted on the event bus to the compose screens that are open; a screen that receives it
 * stops listening for further events until it is attached again.
 */
class ScreenEvent
