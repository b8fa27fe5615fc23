package app.project.events;

import com.dradenia.locus.gis.project.Project;

/**
 * Event for notification about a change in state of a project.
 *
 * @property project The project whose state may have changed.
 * @property newState The new state.
 */
public final class ProjectStateChangedEvent {
    public final Project project;

    public final ProjectState newState;

    public ProjectStateChangedEvent(Project project, ProjectState newState) {
        this.project = project;

        this.newState = newState;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProjectStateChangedEvent)) return false;

        ProjectStateChangedEvent other = (ProjectStateChangedEvent) o;
        // Enum constants are compared by identity. project must not be null.
        return this.project.equals(other.project) && this.newState == other.newState;
    }

    @Override
    public final int hashCode() {
        int result = project.hashCode() * 31;
        // An enum's hashCode is its identity hash, so this value changes between runs and must not
        // be persisted.
        return result + newState.hashCode();
    }

    @Override
    public final String toString() {
        return "OnProjectStateChanged(project=" + this.project + ", newState=" + this.newState + ")";
    }


}
