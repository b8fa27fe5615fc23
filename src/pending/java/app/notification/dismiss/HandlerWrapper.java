/*
 * Stores a required RequestSubmitter; the int argument is accepted but not kept.
 */
package app.notification.dismiss;

import app.coroutines2.RequestSubmitter;
import app.view.ViewUtils;

public final class HandlerWrapper extends ViewUtils {
    public final RequestSubmitter handler;

    public HandlerWrapper(RequestSubmitter requestSubmitter, int i) {
        super();
        // Throws NullPointerException on a null submitter.
        requestSubmitter.getClass();
        this.handler = requestSubmitter;
    }
}
