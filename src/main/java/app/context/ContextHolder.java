package app.context;

import android.content.Context;

/**
 * Wrapper holding a context.
 */
public final class ContextHolder {

    /** Wrapped Android context. */
    public final Context context;

    /**
     * Stores the given context directly, with no copy or null check.
     */
    public ContextHolder(Context context) {
        this.context = context;
    }
}
