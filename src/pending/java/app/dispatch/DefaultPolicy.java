/*
 * Holds one shared LocalValueProvider built at class load around an ItemScope, and an isAllowed
 * check that returns false for every argument.
 */
package app.dispatch;

import app.runtime.LocalValueProvider;
import app.tasks.ItemScope;

public abstract class DefaultPolicy {
    public static final LocalValueProvider defaultStyle;

    static {
        ItemScope itemScope = new ItemScope(4);
        LocalValueProvider provider = new LocalValueProvider(itemScope);
        defaultStyle = provider;
    }

    public static final boolean isAllowed(SyncHandler syncHandler, long value) {
        return false;
    }
}
