package app.core

import app.project2.ProjectsManager

/** The shared projects manager, created on first use. */
val projectsManager: ProjectsManager
    get() = ProjectsManager.getInstance()
