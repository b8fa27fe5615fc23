/*
 * An empty final subclass of Actions that adds no members of its own.
 */
package app.project;

import app.actionlist.Actions;

public final class ProjectConfig extends Actions {
}
