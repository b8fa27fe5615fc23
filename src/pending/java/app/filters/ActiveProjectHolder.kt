package app.filters

import app.project2.ProjectsManager
import com.dradenia.locus.gis.project.Project

/**
 * Gives the project that is open at the moment of the call.
 */
class ActiveProjectHolder {

    /** The active project, or null when no project is open. */
    fun getProject(): Project? = ProjectsManager.getInstance().getActiveProject()
}
