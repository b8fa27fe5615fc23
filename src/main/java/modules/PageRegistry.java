package modules;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Modules of the application, loaded once when the application is created, and the scope of the
 * work the application starts then.
 */
public final class PageRegistry {

    /**
     * Set before the modules are loaded, so a failed attempt is not repeated.
     */
    public static boolean loaded;

    public static List<Object> modules;

    /**
     * Application-wide scope; a failed child does not cancel the others.
     */
    public static final CoroutineScope scope =
            CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));

    private PageRegistry() {
    }
}
