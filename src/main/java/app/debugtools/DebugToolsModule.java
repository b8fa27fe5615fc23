package app.debugtools;

/**
 * Marks a module of the application (one of {@link modules.PageRegistry#modules}) that brings the
 * developer tools: the dev tools screen (app.ui9.DevToolsScreen) lists a page for each registered
 * module of this kind, and shows the page alone when there is only one.
 */
public interface DebugToolsModule {
}
