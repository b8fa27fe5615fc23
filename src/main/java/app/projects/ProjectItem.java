package app.projects;

/**
 * An entry of the projects list: a header, a sample or a project.
 */
public abstract class ProjectItem {
}
