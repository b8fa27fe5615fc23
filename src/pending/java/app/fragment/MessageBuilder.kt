package app.fragment

import app.project2.ProjectsManager
import com.dradenia.locus.gis.project.Project

/**
 * Project lookups for the screens that work on a project.
 */
object MessageBuilder {

    /**
     * The active project (the one whose database is open). Screens that edit project layers are
     * only reachable with an open project, so none is an error.
     *
     * @throws IllegalStateException when no project is open
     */
    @JvmStatic
    fun defaultProject(): Project =
        ProjectsManager.getInstance().activeProject ?: throw IllegalStateException("No active project")
}
