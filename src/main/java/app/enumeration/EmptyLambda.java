/*
 * Provides one shared instance of an empty, member-free LambdaBase subclass.
 */
package app.enumeration;

public final class EmptyLambda extends LambdaBase {
    public static final EmptyLambda INSTANCE = new EmptyLambda();

}
