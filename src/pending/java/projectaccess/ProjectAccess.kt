package projectaccess

import app.project2.ProjectsManager

/** The manager of the app's projects. */
fun getInstance(): ProjectsManager = ProjectsManager.getInstance()
