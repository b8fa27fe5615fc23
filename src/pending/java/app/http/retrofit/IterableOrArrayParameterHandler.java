/*
 * Spreads a multi-valued argument over a single-value handler. Each element of an Iterable or
 * array is passed, in order, to the wrapped handler's apply with the same builder, so one
 * parameter can add several values. A null argument adds nothing and raises no error.
 */
package app.http.retrofit;

import java.lang.reflect.Array;
import java.util.Iterator;

public final class IterableOrArrayParameterHandler extends ParameterHandler {
    public final ParameterHandler parameterHandler;
    public final int kind;

    public IterableOrArrayParameterHandler(ParameterHandler parameterHandler, int i) {
        super();

        this.kind = i;
        this.parameterHandler = parameterHandler;
    }

    // Kind 0 applies the handler to each element of an Iterable, any other kind to each array element.
    @Override
    public final void apply(RequestBuilder builder, Object value) {
        int length;

        switch(this.kind) {
            case 0:
                // A value that is not an Iterable fails this cast with ClassCastException before
                // the null check is reached.
                Iterable iterable = (Iterable)value;
                if (iterable != null) {
                    Iterator iterator = iterable.iterator();
                    while(iterator.hasNext()) {
                        Object obj = iterator.next();
                        parameterHandler.apply(builder, obj);
                    }
                }

                return;
            default:
                if (value != null) {
                    // Array.getLength also works on primitive arrays, so an int[] of {1, 2} gives
                    // two apply calls with boxed Integers 1 and 2. A value that is not an array
                    // throws IllegalArgumentException.
                    length = Array.getLength(value);

                    for (int i = 0; i < length; ++i) {
                        parameterHandler.apply(builder, Array.get(value, i));
                    }
                }

                return;
        }
    }
}
