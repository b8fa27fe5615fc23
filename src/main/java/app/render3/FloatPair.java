/*
 * Immutable pair of floats with value equality and a matching hash.
 */
package app.render3;

/**
 * A pair of float coordinates.
 */
public final class FloatPair {
   public final float x;
   public final float y;

   public FloatPair(float x, float y) {
      this.x = x;
      this.y = y;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof FloatPair)) {
         return false;
      } else {
         FloatPair other = (FloatPair)o;
         // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
         // agrees with Float.hashCode, so equal pairs always hash alike.
         if (Float.compare(this.x, other.x) != 0) {
            return false;
         } else {
            return Float.compare(this.y, other.y) == 0;
         }
      }
   }

   @Override
   public int hashCode() {
      return Float.hashCode(this.x) * 31 + Float.hashCode(this.y);
   }

   @Override
   public String toString() {
      return "FloatPair(x=" + this.x + ", y=" + this.y + ")";
   }
}
