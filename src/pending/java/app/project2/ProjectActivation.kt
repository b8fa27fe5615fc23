package app.project2

/**
 * Opens the project with [projectId] (see Project.open3: a project that fails to open is closed
 * again and the user is told) and remembers it as the last active project when it opened.
 * Unknown ids do nothing. Returns whether the project is open.
 */
fun ProjectsManager.activateChosenProject(projectId: Long): Boolean {
    val project = findProjectById(projectId) ?: return false
    var opened = false
    project.open3 { result -> opened = result }
    if (opened) {
        ProjectsManager.lastActiveProject.value = projectId
    }
    return opened
}
