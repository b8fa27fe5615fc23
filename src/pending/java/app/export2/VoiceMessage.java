/*
 * Mutable holder for one voice message's name, description, distance and duration, linked to its
 * NavigationCommands.
 */
package app.export2;

public final class VoiceMessage {
    public final NavigationCommands parent;
    public String name;
    public String description;
    public float distance;
    public float duration;

    public VoiceMessage(NavigationCommands navigationCommands) {
        this.parent = navigationCommands;
    }
}
