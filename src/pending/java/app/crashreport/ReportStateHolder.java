/*
 * Wraps one ActionDispatcher, exposed as the final store field.
 */
package app.crashreport;

import app.ActionDispatcher;

public final class ReportStateHolder {

    public final ActionDispatcher store;

    public ReportStateHolder(ActionDispatcher store) {
        this.store = store;
    }

}
