/*
 * Wraps one ARGB_8888 Android bitmap with a Canvas, a single reusable Paint and Path, and a scale
 * factor, so drawing calls share these objects instead of allocating one per shape. The paint
 * setup methods reset the shared Paint before each use, which discards any style a previous call
 * left behind, and drawText relies on this. appendPolyline rebuilds the shared Path for the caller
 * to draw. The static toBitmap converts an RGBA byte image into an Android Bitmap without using
 * any instance.
 */
package app.render3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.IdentityHashMap;

import app.map.style.Bitmap2;
import app.map.style.Color2;

public final class BitmapCanvas {
   public final Bitmap bitmap;
   public final android.graphics.Canvas canvas;
   public final Paint paint;
   public final Path path;
   /**
    * Keys are matched by reference, not equals, so two equal but distinct key objects occupy
    * separate entries.
    */
   public final IdentityHashMap identityCache;
   public final float scale;
   public final int width;
   public final int height;

   public BitmapCanvas(int width, float scale, int height) {
      this.width = width;
      this.height = height;
      this.scale = scale;
      Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
      this.bitmap = bitmap;
      this.canvas = new android.graphics.Canvas(this.bitmap);
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      this.paint = paint;
      this.path = new Path();
      this.identityCache = new IdentityHashMap();
   }

   public final void setupFillPaint() {
      // reset also clears anti-aliasing, so it must be turned back on after every reset.
      this.paint.reset();
      this.paint.setAntiAlias(true);
      this.paint.setStyle(Paint.Style.FILL);
   }

   public final void setupStrokePaint(float width) {
      this.paint.reset();
      this.paint.setAntiAlias(true);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth(width);
   }

   /**
    * Centers the text on (cx, cy), shifting left by half the measured width and vertically by half
    * of ascent minus descent; an empty string draws nothing.
    */
   public final void drawText(float cx, float cy, String text, int textColor, Color2 haloColor, float fontSize) {
      if (text.length() == 0) {
         return;
      }
      this.setupFillPaint();
      float textSize = fontSize * this.scale;
      // The font size is scaled and then floored at 8 px; for example, fontSize 6 at scale 1.0
      // gives 6, which is raised to 8.
      if (textSize < 8.0F) {
         textSize = 8.0F;
      }

      Paint m = this.paint;
      m.setTextSize(textSize);
      float textWidth = m.measureText(text);
      android.graphics.Paint.FontMetrics fm = m.getFontMetrics();
      float descenderHeight = -fm.ascent;
      float baselineOffset = fm.descent;
      Float x = cx - textWidth / 2.0F;
      // ascent is negative, so -ascent is the height above the baseline; with ascent -20 and
      // descent 5, the baseline lands at cy + 10 - 2.5 = cy + 7.5, which puts the middle of the
      // glyph box on cy.
      Float y = cy + descenderHeight / 2.0F - baselineOffset / 2.0F;
      float fx = x.floatValue();
      float fy = y.floatValue();
      android.graphics.Canvas c = this.canvas;
      if (haloColor != null) {
         m.setColor(haloColor.argb);

         // halo: draw the text shifted by one pixel in every direction
         for (int xOffset = -1; xOffset < 2; ++xOffset) {
            for (int yOffset = -1; yOffset < 2; ++yOffset) {
               if (xOffset != 0 || yOffset != 0) {
                  c.drawText(text, fx + (float)xOffset, fy + (float)yOffset, m);
               }
            }
         }
      }

      // The main text is drawn last so that it covers the inner edge of the halo ring.
      m.setColor(textColor);
      c.drawText(text, fx, fy, m);
   }

   /**
    * Replaces the shared path's contents rather than appending to it; px needs at least one point,
    * and py must be at least as long as px, or the indexing throws.
    */
   public final void appendPolyline(float[] px, float[] py, boolean isClosed) {
      Path p = this.path;
      p.rewind();
      p.moveTo(px[0], py[0]);
      int i = 1;

      for(int n = px.length; i < n; ++i) {
         p.lineTo(px[i], py[i]);
      }

      if (isClosed) {
         p.close();
      }

   }

   public static Bitmap toBitmap(Bitmap2 source) {
      Bitmap bmp = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888);
      int pixel = 0;
      // rgba must hold four bytes per pixel in row-major order; the & 255 undoes byte sign
      // extension, so bytes (255, 0, 0, 128) pack to 0x80FF0000.
      int pixelCount = source.width * source.height;
      int[] out = new int[pixelCount];

      // RGBA bytes to packed ARGB ints
      for(int offset = 0; pixel < pixelCount; ++pixel) {
         int r = source.rgba[offset] & 255;
         int g = source.rgba[offset + 1] & 255;
         int b = source.rgba[offset + 2] & 255;
         int a = source.rgba[offset + 3] & 255;
         out[pixel] = a << 24 | r << 16 | g << 8 | b;
         offset += 4;
      }

      bmp.setPixels(out, 0, source.width, 0, 0, source.width, source.height);
      return bmp;
   }
}
