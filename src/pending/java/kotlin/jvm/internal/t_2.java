/*
 * Property-reference base on CallableReference that decodes two flag bits: bit 0 is handed to the
 * superclass as a boolean, and bit 1 is kept in a. When a is set, compute returns the reference
 * itself and getReflected performs no lookup. Equality and hashing go by owner, name and
 * signature.
 */
package kotlin.jvm.internal;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty;

public abstract class t_2 extends CallableReference implements KProperty {
   public final boolean a;

   public t_2(Object receiver, Class owner, String name, String signature, int flags) {
      // Example: flags 3 gives true here and a true; flags 2 gives false here and a true; flags 0
      // gives false for both.
      super(receiver, owner, name, signature, (flags & 1) == 1);
      this.a = (flags & 2) == 2;
   }

   @Override
   public final KCallable compute() {
      KCallable result;
      if (this.a) {
         result = this;
      } else {
         result = super.compute();
      }

      return result;
   }

   @Override
   public final KProperty getReflected() {
      KProperty result;
      if (!this.a) {
         KCallable computed = this.compute();
         // If compute returns this, no reflected property was found, so the error is thrown
         // instead of casting.
         if (computed == this) {
            throw new KotlinReflectionNotSupportedError();
         }
         result = (KProperty)computed;
      } else {
         // When a is set, the message is passed to org.osgeo.proj.b_2.a, and null is the result if
         // that call returns.
         org.osgeo.proj.b_2.a("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
         result = null;
      }

      return result;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (other == this) {
         result = true;
      } else if (other instanceof t_2) {
         CallableReference reference = (t_2)other;
         // Two references are equal when owner, name, signature and bound receiver all match.
         // hashCode leaves the receiver out, so equal references still hash alike.
         result = this.getOwner().equals(reference.getOwner()) && this.getName().equals(reference.getName()) && this.getSignature().equals(reference.getSignature()) && Intrinsics.areEqual(this.getBoundReceiver(), reference.getBoundReceiver());
      } else if (other instanceof KProperty) {
         // Other KProperty objects are compared against the computed reflected property rather
         // than against this reference.
         result = other.equals(this.compute());
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return (this.getOwner().hashCode() * 31 + this.getName().hashCode()) * 31 + this.getSignature().hashCode();
   }

   @Override
   public final String toString() {
      KCallable computed = this.compute();
      String result;
      // Falls back to fixed text naming the property when compute yields this reference itself.
      if (computed != this) {
         result = computed.toString();
      } else {
         StringBuilder builder = (new StringBuilder()).append("property ");
         result = this.getName();
         result = builder.append(result).append(" (Kotlin reflection is not available)").toString();
      }

      return result;
   }
}
