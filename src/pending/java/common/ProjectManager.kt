package common

/**
 * Manager of the GIS projects and of the active one ([app.project2.ProjectsManager]).
 */
typealias ProjectManager = app.project2.ProjectsManager
