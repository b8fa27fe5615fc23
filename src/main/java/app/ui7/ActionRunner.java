/*
 * Wraps a Function0 so that calling it runs the delegate once and returns VoidValue.INSTANCE
 * instead of the delegate's own result. The int given at construction picks a switch branch, but
 * every branch, the default included, makes the same single delegate call, so any kind value
 * behaves alike.
 */
package app.ui7;

import kotlin.jvm.functions.Function0;
import app.request.VoidValue;

public final class ActionRunner implements Function0 {
    public final int $tmp0;
    public final Function0 $delegate;

    public ActionRunner(int kind, Function0 delegate) {
        this.$tmp0 = kind;
        this.$delegate = delegate;
    }

    @Override
    public final Object invoke() {
        switch ($tmp0) {
            case 0: {
                this.$delegate.invoke();
                break;
            }

            case 1: {
                this.$delegate.invoke();
                break;
            }

            case 2: {
                this.$delegate.invoke();
                break;
            }

            case 3: {
                this.$delegate.invoke();
                break;
            }

            case 4: {
                this.$delegate.invoke();
                break;
            }

            case 5: {
                this.$delegate.invoke();
                break;
            }

            default: {
                this.$delegate.invoke();
                break;
            }
        }
        // Whatever the delegate returned is dropped at this point.
        return VoidValue.INSTANCE;
    }
}
