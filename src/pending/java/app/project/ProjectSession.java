package app.project;

import app.project2.ProjectsManager;

import com.dradenia.locus.gis.project.Project;

/**
 * The project the user works in.
 */
public final class ProjectSession {

    /**
     * The active project: the one stored as last active; null when no loaded project has that id.
     * Hands on to {@link ProjectsManager#getLastActiveProject()}.
     */
    public static Project current() {
        return ProjectsManager.getLastActiveProject();
    }
}
