package d7

import app.project2.ProjectsManager
import com.dradenia.locus.gis.project.Project

/** The active project for callers that cannot go on without one. */
object ProjectHelper {

    /** The active project; fails with IllegalStateException when no project is active. */
    fun requireActiveProject(): Project =
        ProjectsManager.getInstance().getActiveProject() ?: throw IllegalStateException("No active project")
}
