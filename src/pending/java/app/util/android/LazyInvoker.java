/*
 * Producer bound to an AuthHost: kind 0 runs host.compute on host.element on each invoke call,
 * with no caching here, and any other kind returns the host itself.
 */
package app.util.android;

import app.functions.Producer;

public final class LazyInvoker implements Producer {
    public final int kind;
    public final AuthHost host;

    public LazyInvoker(AuthHost host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        AuthHost host = this.host;
        switch (kind) {
            case 0:
                return host.compute(host.element);
            default:
                return host;
        }
    }
}
