/*
 * Stateless singleton whose toString prints "kotlin.Unit".
 */
package app.request;

public final class VoidValue {

    public static final VoidValue INSTANCE = new VoidValue();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
