package app.holder;

/**
 * Posted on the event bus when guidance stopped (GuideNavigator); the action registry then updates
 * the guidance action, as it does when guidance starts.
 */
public final class GuidanceStopped {
}
