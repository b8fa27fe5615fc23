/*
 * Zero-argument callback whose behaviour is fixed by the constructor that built it: the
 * client-then-scope overload sets kind 0, and the scope-then-client overload sets kind 1. Kind 0
 * asks the client's stateProvider whether the Closed state applies, launches a StateCollector in
 * the scope only if it does, and always returns true. Kind 1 launches a StateCollector
 * unconditionally and returns Unit.
 */
package app.ui;

import app.coroutines.BlockingRunner;


import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class ConnectionStateListener implements Function0 {

    public final int kind;

    public final ConnectionClient client;
    public final CoroutineScope scope;

    /**
     * Swapping the two arguments selects the other mode, so call sites must keep this order.
     */
    public ConnectionStateListener(ConnectionClient connectionClient, CoroutineScope coroutineScope) {
        this.kind = 0;
        this.client = connectionClient;
        this.scope = coroutineScope;
    }

    public ConnectionStateListener(CoroutineScope coroutineScope, ConnectionClient connectionClient) {
        this.kind = 1;
        this.scope = coroutineScope;
        this.client = connectionClient;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ConnectionClient connectionClient = this.client;
                CoroutineScope coroutineScope = this.scope;
                if (((Boolean) connectionClient.stateProvider.invoke(ConnectionState.Closed)).booleanValue()) {
                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateCollector(connectionClient, null, 1));
                }
                return Boolean.TRUE;

            default:
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateCollector(this.client, null, 2));
                return Unit.INSTANCE;
        }
    }
}
