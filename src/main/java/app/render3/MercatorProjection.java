package app.render3;

/**
 * Projects fixed-point integer coordinates to pixel space using Mercator
 * projection. Pixel Y increases downward; mercator Y increases northward,
 * so Y is inverted when output.
 *
 * This class does all projection math in double and emits float pixels only
 * at the final output step.
 */
public final class MercatorProjection {
   public final float widthPx;
   public final float heightPx;
   public final double minLonRad;
   public final double maxLonRad;
   public final double minMercatorY;
   public final double maxMercatorY;


   public MercatorProjection(Viewport v) {
      this.widthPx = v.widthPx;
      this.heightPx = v.heightPx;

      double minLonDeg = (double)v.minLon * 2.1457672119140625E-5;
      double maxLonDeg = (double)v.maxLon * 2.1457672119140625E-5;
      double minLatDeg = (double)v.minLat * 2.1457672119140625E-5;
      double maxLatDeg = (double)v.maxLat * 2.1457672119140625E-5;

      this.minLonRad = minLonDeg * 3.141592653589793 / 180.0;
      this.maxLonRad = maxLonDeg * 3.141592653589793 / 180.0;

      this.minMercatorY = mercatorY(minLatDeg);
      this.maxMercatorY = mercatorY(maxLatDeg);
   }

   /**
    * Returns Mercator-projected Y for a latitude in degrees.
    *
    * Clamps the latitude to the standard Mercator safe range before
    * projecting. Mercator diverges to ±∞ at ±90°; the clamp prevents
    * Infinity from propagating into pixel coordinates.
    */
   public static double mercatorY(double latitudeDegrees) {
      double clamped = kotlin.ranges.RangesKt.coerceIn(latitudeDegrees, -85.05112878, 85.05112878);
      double latRad = clamped * 3.141592653589793 / 180.0;
      // This is ln(tan(π/4 + φ/2)). Latitude 0 gives 0, and the clamp limits keep the result near
      // ±π.
      return Math.log(Math.tan(latRad / 2.0 + 0.7853981633974483));
   }

   // pixel x: Mercator is linear in longitude
   // pixel y: invert because screen Y increases downward, but we
   // computed mercator Y (which increases northward)
   public final FloatPair project(int lon, int lat) {
      double latDeg = lat * 2.1457672119140625E-5;
      double mercY = mercatorY(latDeg);
      double lonRad = lon * 2.1457672119140625E-5 * 3.141592653589793 / 180.0;
      // The longitude span is never zero because Viewport requires maxLon > minLon. minLon maps to
      // x 0 and maxLon to widthPx, so points outside the bounds land outside the bitmap.
      double fracX = (lonRad - minLonRad) / (this.maxLonRad - this.minLonRad);
      double fracY = (mercY - this.minMercatorY) / (this.maxMercatorY - this.minMercatorY);
      float pixelX = (float)(fracX * this.widthPx);
      // maxLat gives fracY 1 and therefore pixel y 0, the top row.
      float pixelY = (float)((1.0 - fracY) * this.heightPx);
      return new FloatPair(pixelX, pixelY);
   }

   /**
    * lats, outXs and outYs must each be at least as long as lons, which sets the point count.
    */
   public final void projectAll(int[] lons, int[] lats, float[] outXs, float[] outYs) {
      int n = lons.length;
      for (int i = 0; i < n; ++i) {
         FloatPair point = this.project(lons[i], lats[i]);
         outXs[i] = point.x;
         outYs[i] = point.y;
      }
   }
}
