/*
 * Holds one shared ComposableLambdaImpl, built once at class initialisation from ComposeContent
 * variant 5 and marked as untracked.
 */
package app.projects;

import app.dashboard2.ComposeContent;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ProjectCacheHolder {

    public static final ComposableLambda CACHE;

    static {
        ComposeContent content = new ComposeContent(5);
        CACHE = new ComposableLambdaImpl(1912848823, false, content);
    }
}
