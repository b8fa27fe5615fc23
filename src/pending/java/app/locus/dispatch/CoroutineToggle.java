package app.locus.dispatch;

import app.classmap.a_2;

import i50.n_2;

import app.location.permission.LocationSource;

import app.request.z_2;

import w40.c_2;

import y40.i_2;

/**
 * Suspend block with two arguments. Kind 0 receives a LocationSource and other kinds receive a
 * Long, and both end by calling updateRotation(true).
 */
public final class CoroutineToggle extends i_2 implements n_2 {
    public final int kind;
    public final FabPanelController this$0;

    public CoroutineToggle(FabPanelController this$0, c_2 p3, int kind) {
        super(2, p3);
        this.kind = kind;
        this.this$0 = this$0;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        switch (this.kind) {
            case 0:
                return new CoroutineToggle(this.this$0, continuation, 0);
            default:
                return new CoroutineToggle(this.this$0, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object p2, Object p3) {
        switch (this.kind) {
            case 0: {
                ((CoroutineToggle) create((LocationSource) p2, (c_2) p3)).invokeSuspend(z_2.a);
                return z_2.a;
            }
            default: {
                long longValue = ((Number) p2).longValue();
                c_2 continuation = (c_2) p3;
                ((CoroutineToggle) create(Long.valueOf(longValue), continuation)).invokeSuspend(z_2.a);
                return z_2.a;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object p4) {
        switch (this.kind) {
            case 0: {
                a_2.L(p4);
                this.this$0.updateRotation(true);
                break;
            }
            default: {
                a_2.L(p4);
                this.this$0.updateRotation(true);
                break;
            }
        }
        return z_2.a;
    }
}
