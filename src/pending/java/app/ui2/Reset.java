/*
 * Undo object returned by ActionFunction kinds 0 and 1. reset() turns off the callbacks that the
 * matching branch turned on. The scope argument is not stored.
 */
package app.ui2;

import app.activity.KindedTask;

import com.google.android.gms.internal.firebase_auth_api.s;

import effects.EffectScope;

import navigation.NavigationCallback;

/** Disables the handler's callbacks again; {@code kind} tells which handler type it holds. */
public final class Reset {
    public final int kind;
    public final s target;

    public Reset(EffectScope scope, s target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void reset() {
        int kind = this.kind;
        s target = this.target;
        // Kind 0 expects a CallbackHandler. Any other kind casts to BackHandler and calls
        // setBackEnabled(false), which may also clear a finished job.
        switch (kind) {
            case 0:
                {
                    CallbackHandler handler = (CallbackHandler) target;
                    ((KindedTask) handler.a_3).setEnabled(false);
                    ((NavigationCallback) handler.b).setEnabled(false);
                    return;
                }
            default:
                ((BackHandler) target).setBackEnabled(false);
                return;
        }
    }
}
