package projectstore

import app.project2.ProjectsManager

/** Access to the projects manager singleton. */
object ProjectStore {

    fun instance(): ProjectsManager = ProjectsManager.getInstance()
}
