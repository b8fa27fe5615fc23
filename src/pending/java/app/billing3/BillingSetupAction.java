/*
 * Wraps one billing-store call as a no-argument function to be invoked later; actionId picks which
 * call, and invoke always returns VoidValue.INSTANCE.
 */
package app.billing3;

import kotlin.jvm.functions.Function0;

import app.request.VoidValue;

public final class BillingSetupAction implements Function0 {
    public final int actionId;
    public final PlayBillingStore billing;

    public BillingSetupAction(PlayBillingStore playBillingStore, int i) {
        this.actionId = i;
        this.billing = playBillingStore;
    }

    @Override
    public final Object invoke() {
        int actionId = this.actionId;
        VoidValue result = VoidValue.INSTANCE;
        PlayBillingStore billing = this.billing;
        // 0 starts the connection and 1 queries "inapp" purchases; any other id, such as 2 or -1,
        // queries "subs".
        switch (actionId) {
            case 0: {
                billing.startConnection();
                break;
            }
            case 1: {
                PlayBillingStore.queryPurchases(billing, "inapp");
                break;
            }
            default: {
                PlayBillingStore.queryPurchases(billing, "subs");
                break;
            }
        }
        return result;
    }
}
