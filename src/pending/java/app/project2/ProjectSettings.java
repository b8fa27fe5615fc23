package app.project2;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;

/**
 * Project preferences under the name the layer import reads (ProjectsManager's).
 */
public final class ProjectSettings {
    private ProjectSettings() {
    }

    /** Id of the last active project (ProjectsManager.lastActiveProject). */
    public static final PrefLong lastActiveProject = ProjectsManager.lastActiveProject;
}
