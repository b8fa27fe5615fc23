/*
 * Shared single instance of ComposablesKt, which ResIllustration passes to its superclass.
 */
package app.ui7;

public final class DefaultRenderer extends ComposablesKt {
   public static final DefaultRenderer INSTANCE = new DefaultRenderer();
}
