package app.render3;

import java.util.Arrays;

import app.map.style.Color2;

/**
 * Drawing style for a single text string.
 *
 * The offsets are half of the given width and height plus two pixels.
 */
public final class TextLabelStyle {
   public final float anchorX;
   public final float anchorY;
   public final int color;
   public final String text;
   public final int priority;
   public final Color2 halo;
   public final float textSize;
   public final float[] xs;
   public final float[] ys;
   public final float offsetX;
   public final float offsetY;

   /**
    * @param color Text color.
    * @param text  Source string.
    * @param halo optional halo color; null = no halo.
    * @param xs copied, may be null.
    * @param ys copied, may be null.
    */
   public TextLabelStyle(float anchorX, float anchorY, float width, float height, int color, String text, int priority, Color2 halo, float textSize, float[] xs, float[] ys) {
      this.anchorX = anchorX;
      this.anchorY = anchorY;
      this.color = color;
      this.text = text;
      this.priority = priority;
      this.halo = halo;
      this.textSize = textSize;
      // The copies keep later writes to the caller's arrays out of this style.
      this.xs = xs != null ? Arrays.copyOf(xs, xs.length) : null;
      this.ys = ys != null ? Arrays.copyOf(ys, ys.length) : null;

      // A 40 by 12 label gives offsetX 22 and offsetY 8. Only these offsets are kept, not the
      // width and height themselves.
      this.offsetX = width / 2.0F + 2.0F;
      this.offsetY = height / 2.0F + 2.0F;
   }
}
