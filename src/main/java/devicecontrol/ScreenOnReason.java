/*
 * Reasons a request to turn the screen on can give, from navigation to key events.
 */
package devicecontrol;

public enum ScreenOnReason {
    DEFAULT,
    GUIDANCE_WPT,
    GUIDANCE_TRACK,
    NAVIGATION,
    PROXIMITY_SENSOR,
    KEY_EVENT
}
