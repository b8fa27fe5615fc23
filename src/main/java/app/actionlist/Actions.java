package app.actionlist;

/**
 * Base of the project's configuration object ({@link app.project.ProjectConfig}), which the
 * project helper hands out lazily as its project cache. Callers only cast it to ProjectConfig;
 * none of them reads a member of this base, so it declares none.
 */
public class Actions {
}
