/*
 * Immutable value that holds a viewport's pixel size and integer coordinate bounds, checks them
 * when it is built, and compares them field by field.
 */
package app.render3;

/**
 * Pixel dimensions and coordinate bounds of a viewport.
 */
public final class Viewport {
   public final int widthPx;
   public final int heightPx;
   public final int minLon;
   public final int maxLon;
   public final int minLat;
   public final int maxLat;

   public Viewport(int widthPx, int heightPx, int minLon, int maxLon, int minLat, int maxLat) {
      this.widthPx = widthPx;
      this.heightPx = heightPx;
      this.minLon = minLon;
      this.maxLon = maxLon;
      this.minLat = minLat;
      this.maxLat = maxLat;
      // A non-positive size, or a longitude or latitude range that is empty or inverted, throws.
      // As a result, every constructed Viewport has a strictly positive width, height, longitude
      // span and latitude span.
      if (this.widthPx <= 0 || this.heightPx <= 0) {
         throw new IllegalArgumentException("viewport has zero dimension");
      }
      if (this.maxLon <= this.minLon) {
         throw new IllegalArgumentException("maxLon (" + this.maxLon + ") must be > minLon (" + this.minLon + ")");
      }
      if (this.maxLat <= this.minLat) {
         throw new IllegalArgumentException("maxLat (" + this.maxLat + ") must be > minLat (" + this.minLat + ")");
      }
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof Viewport)) {
         return false;
      } else {
         Viewport other = (Viewport)o;
         if (this.widthPx != other.widthPx) {
            return false;
         } else if (this.heightPx != other.heightPx) {
            return false;
         } else if (this.minLon != other.minLon) {
            return false;
         } else if (this.maxLon != other.maxLon) {
            return false;
         } else {
            return this.minLat != other.minLat ? false : this.maxLat == other.maxLat;
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds the six fields with multiplier 31 in the same order that equals checks them, so
      // equal viewports produce equal hashes.
      int result = Integer.hashCode(this.widthPx);
      result = result * 31 + Integer.hashCode(this.heightPx);
      result = result * 31 + Integer.hashCode(this.minLon);
      result = result * 31 + Integer.hashCode(this.maxLon);
      result = result * 31 + Integer.hashCode(this.minLat);
      return result * 31 + Integer.hashCode(this.maxLat);
   }

   @Override
   public String toString() {
      return "Viewport(widthPx=" + this.widthPx + ", heightPx=" + this.heightPx + ", minLon=" + this.minLon + ", maxLon=" + this.maxLon + ", minLat=" + this.minLat + ", maxLat=" + this.maxLat + ")";
   }
}
