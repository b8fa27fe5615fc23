/*
 * Turns each pair of values combined in MockStateViewModel into StartMockLocationEvent when both
 * are true, and StopMockLocationEvent otherwise. combine calls invoke, which builds a fresh
 * collector for the pair and runs its body at once.
 */
package app.locus;

import app.dialog.EventViewModel;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class MockStateCollector extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean enabled;
    public boolean hasPermission;
    public final MockStateViewModel owner;

    public MockStateCollector(MockStateViewModel mockStateViewModel, Continuation continuation) {
        super(3, continuation);
        this.owner = mockStateViewModel;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        // The first value comes from enabledFlow and the second from the mockLocationEnabled
        // preference flow, in combine's argument order. A null or non-Boolean value throws on
        // unboxing.
        boolean enabled = (Boolean) o;
        boolean hasPermission = (Boolean) o1;
        Continuation continuation = (Continuation) o2;
        MockStateCollector mockStateCollector = new MockStateCollector(this.owner, continuation);
        mockStateCollector.enabled = enabled;
        mockStateCollector.hasPermission = hasPermission;
        Unit unit = Unit.INSTANCE;
        // invokeSuspend never suspends, so it runs directly and the action has been sent before
        // invoke returns.
        mockStateCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean enabled = this.enabled;
        boolean hasPermission = this.hasPermission;
        ResultKt.throwOnFailure(result);
        EventViewModel owner = this.owner;
        if (enabled && hasPermission) {
            owner.sendAction(StartMockLocationEvent.INSTANCE);
        } else {
            owner.sendAction(StopMockLocationEvent.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
