/*
 * Concrete final handler that adds nothing to BaseMainEventHandler's subscriptions.
 */
package app.project.events;

public final class MainEventHandler extends BaseMainEventHandler {
}
