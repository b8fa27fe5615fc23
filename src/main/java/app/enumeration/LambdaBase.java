/*
 * Declares an abstract base type with no members or behavior.
 */
package app.enumeration;

public abstract class LambdaBase {


}
