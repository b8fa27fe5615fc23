package app.projects;

import app.dashboard2.ComposeContent;

public abstract class ProjectCacheHolder {

    public static final u1.c_2 CACHE;

    static {
        ComposeContent content = new ComposeContent(5);
        // This is built once when the class loads and wraps ComposeContent variant 5 with the
        // fixed key 1912848823.
        CACHE = new u1.c_2(content, 1912848823, false);
    }
}
