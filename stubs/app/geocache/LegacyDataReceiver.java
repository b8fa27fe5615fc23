/*
 * Stand-in for the ANT+ plugin SDK's wrapper that derives the data events from the raw events of
 * plugins before version 20208, which no registry serves (see AntPluginService). No event arrives.
 */
package app.geocache;

public class LegacyDataReceiver {
    /** Receiver that gets the derived data. */
    public Object receiver;
    /** Time and count of the last raw event; -1 while none came. */
    public long lastEventTime = -1L;
    public long lastEventCount = -1L;
}
