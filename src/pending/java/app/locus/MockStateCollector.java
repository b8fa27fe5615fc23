package app.locus;

import app.dialog.EventViewModel;

import app.classmap.a_2;

import i50.o_2;

import app.request.z_2;

import w40.c_2;

import y40.i_2;

/**
 * Combine step for two Boolean flows: sends CacheRoot when both are true, otherwise CacheUtils.
 */
public final class MockStateCollector extends i_2 implements o_2 {
    public boolean enabled;
    public boolean hasPermission;
    public final MockStateViewModel owner;

    public MockStateCollector(MockStateViewModel mockStateViewModel, c_2 continuation) {
        super(3, continuation);
        this.owner = mockStateViewModel;
    }

    @Override
    public final Object d(Object o, Object o1, Object o2) {
        boolean enabled = (Boolean) o;
        boolean hasPermission = (Boolean) o1;
        c_2 continuation = (c_2) o2;
        // A new instance per call keeps each pair of values apart from any other call.
        MockStateCollector mockStateCollector = new MockStateCollector(this.owner, continuation);
        mockStateCollector.enabled = enabled;
        mockStateCollector.hasPermission = hasPermission;
        z_2 unit = z_2.a;
        // The action is sent before d returns.
        mockStateCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean enabled = this.enabled;
        boolean hasPermission = this.hasPermission;
        a_2.L(result);
        EventViewModel owner = this.owner;
        if (enabled && hasPermission) {
            owner.sendAction(CacheRoot.INSTANCE);
        } else {
            owner.sendAction(CacheUtils.INSTANCE);
        }
        return z_2.a;
    }
}
