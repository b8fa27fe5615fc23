/*
 * An empty final class: it declares no fields, methods or constructors.
 */
package app.sld.filter;

public final class ConditionConstants {
}
