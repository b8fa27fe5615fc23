/*
 * Builds a no-argument click handler that calls its Boolean callback with the negation of the
 * captured value, so a switch showing true reports false and the reverse. The kind field picks the
 * branch: kinds 3 and 4 check the callback for null first, while every other kind calls it
 * directly. Each path returns VoidValue.INSTANCE.
 */
package app.ui;

public final class ToggleCallback implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 onChanged;
    public final boolean value;

    public ToggleCallback(kotlin.jvm.functions.Function1 function1, boolean z, int i) {
        this.kind = i;
        this.onChanged = function1;
        this.value = z;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.onChanged.invoke(Boolean.valueOf(!this.value));
                break;
            case 1:
                this.onChanged.invoke(Boolean.valueOf(!this.value));
                break;
            case 2:
                this.onChanged.invoke(Boolean.valueOf(!this.value));
                break;
            case 3:
                kotlin.jvm.functions.Function1 function1 = this.onChanged;
                // With a null callback, kinds 3 and 4 do nothing; any other kind would throw a
                // NullPointerException when it calls the callback.
                if (function1 != null) {
                    function1.invoke(Boolean.valueOf(!this.value));
                    break;
                }
                break;
            case 4:
                kotlin.jvm.functions.Function1 function12 = this.onChanged;
                if (function12 != null) {
                    function12.invoke(Boolean.valueOf(!this.value));
                    break;
                }
                break;
            default:
                this.onChanged.invoke(Boolean.valueOf(!this.value));
                break;
        }
        return app.request.VoidValue.INSTANCE;
    }
}
