/*
 * Map layer that draws one RouteStyle. initContent flattens the style's point locations and then
 * its markers into one list, recording where each starts, and once screenCoords exist it joins the
 * points' segments into a Path for modes 2 and 3. drawContent draws circles, the area or line
 * path, and labels from those x,y pairs. collectPointsImpl hit-tests the centre of a given
 * rectangle against the path or circles and flips the hover state, which changes label size and
 * fill alpha.
 */
package app.route.draw;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;

import app.errors.ErrorReporter;

import java.util.ArrayList;
import java.util.Iterator;

import app.geocache.GeocacheIcons;
import app.map.layer.MapItem;
import app.map.layer.RepaintReason;
import app.map.points.MapPaints;
import app.map4.ScaleCalculator;
import app.common.ScreenMetrics;
import app.map3.MapTransform;

public final class RouteLayer extends MapItem {
   public final RouteStyle style;
   public final int zOrder;
   /**
    * Fill alpha out of 255 for the normal and hovered states; setting it replaces the alpha of the
    * style's fill colour.
    */
   public final int normalAlpha;
   public final int highlightAlpha;
   public static final float normalTextSize = ScreenMetrics.dpToPixels(12.0F);
   public static final float highlightTextSize = ScreenMetrics.dpToPixels(16.0F);
   /**
    * Every point's locations in list order followed by all markers; screenCoords is read as x,y
    * pairs in this same order.
    */
   public final ArrayList drawPoints;
   public final Paint fillPaint;
   public final Paint linePaint;
   public final Paint textPaint;
   public boolean hovered;
   public int markerStartIndex;
   /**
    * Screen-space path built by initContent for modes 2 and 3; null before layout and for other
    * modes.
    */
   public Path path;

   public RouteLayer(int zOrder, RouteStyle styleX) {
      this.zOrder = zOrder;
      this.style = styleX;
      this.drawPoints = new ArrayList<>();
      Paint p = RouteStyle.createPaint();
      // Solid lines need no effect; dashes use the style's own pattern or a default of 8 widths on
      // and 4 off, e.g. 24 and 12 for width 3.
      switch (styleX.lineStyle) {
         case SOLID:
            break;
         case DASH:
            DashPathEffect n = styleX.dashEffect;
            if (n == null) {
               float v2 = 8.0F * styleX.strokeWidth;
               float v = 4.0F * styleX.strokeWidth;
               float[] pattern = new float[]{v2, v};
               n = new DashPathEffect(pattern, 0.0F);
            }
            p.setPathEffect(n);
            break;
         case NULL:
            p.setAlpha(255);
            break;
         default:
            ErrorReporter.report();
            throw null;
      }

      // The style's width is in dp and is converted to pixels here.
      p.setStrokeWidth(ScreenMetrics.dpToPixels(styleX.strokeWidth));
      p.setColor(styleX.color);
      this.linePaint = p;
      Paint fillPaint = null;
      // No fill paint is made for a zero fillColor, which skips every fill step in drawContent and
      // the hover alpha change.
      if (styleX.fillColor != 0) {
         fillPaint = RouteStyle.createPaint();
         Paint.Style s = this.style.filled ? Paint.Style.FILL : Paint.Style.STROKE;
         fillPaint.setStyle(s);
         fillPaint.setColor(styleX.fillColor);
      }
      this.fillPaint = fillPaint;

      Paint textPaint = RouteStyle.createPaint();
      // Text is filled and given a thin outline in the line colour, so labels match their route.
      textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      textPaint.setStrokeWidth(1.5F);
      textPaint.setColor(styleX.color);
      this.textPaint = textPaint;
      this.normalAlpha = 70;
      this.highlightAlpha = 90;
   }

   @Override
   public final void applyMove(float dx, float dy, boolean reLayout) {
      // The cached path is in screen coordinates, so it is shifted with the points rather than
      // rebuilt.
      this.shiftPoints(dx, dy);
      if (this.path != null) {
         this.path.offset(dx, dy);
      }
   }

   public final void drawLabel(Canvas canvas, float x, float y, float size) {
      // Labels are not drawn when zoomed far out.
      if (((ScaleCalculator) MapItem.mapView.mapNavigator.scaleCalculator).getScale() < 0.004F) {
         return;
      }

      // Moves the baseline down a quarter of the shape size; for a circle of 20px radius (size 40)
      // the name sits 10px below the centre and the label a further 1.25 text heights below.
      y += size / 4.0F;
      String s = this.style.name;
      if (s.length() > 0) {
         canvas.drawText(s, x, y, this.textPaint);
      }

      s = this.style.label;
      if (s.length() > 0) {
         canvas.drawText(s, x, y + this.textPaint.getTextSize() * 1.25F, this.textPaint);
      }
   }

   /**
    * Hovered labels are 16dp bold with a shadow and the fill uses alpha 90; otherwise labels are
    * 12dp regular and the fill uses alpha 70.
    */
   public final void updateTextPaints() {
      if (this.hovered) {
         this.textPaint.setTextSize(highlightTextSize);
         this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
         this.textPaint.setShadowLayer(MapPaints.scaleToSettings(14.0F) / 3.0F, 0.0F, 0.0F, -1);
         if (this.fillPaint != null) {
            this.fillPaint.setAlpha(this.highlightAlpha);
         }
      } else {
         this.textPaint.setTextSize(normalTextSize);
         this.textPaint.setTypeface(Typeface.DEFAULT);
         if (this.fillPaint != null) {
            this.fillPaint.setAlpha(this.normalAlpha);
         }
      }
   }

   @Override
   public final void drawContent(Canvas canvas, int centerScreenX, int centerScreenY) {
      // Nothing is drawn until initContent has produced screen coordinates.
      if (this.screenCoords != null) {
         float[] screenCoords = this.screenCoords;
         RouteStyle style = this.style;
         ArrayList points = style.points;
         ArrayList markers = style.markers;
         Iterator iterator = points.iterator();

         while (iterator.hasNext()) {
            PathPoint point = (PathPoint) iterator.next();
            if (point instanceof CirclePoint) {
               double radius = ((CirclePoint) point).radius;
               // Pixel radius is the stored radius times the current map scale.
               float scale = (float) (radius * ((ScaleCalculator) MapItem.mapView.mapNavigator.scaleCalculator).getScale());
               int i2 = point.pathIndex * 2;
               float x = screenCoords[i2];
               float y = screenCoords[i2 + 1];
               // Fill goes first so the outline stays on top; the label gets the circle's diameter
               // as its size.
               if (this.fillPaint != null) {
                  canvas.drawCircle(x, y, scale, this.fillPaint);
               }

               canvas.drawCircle(x, y, scale, this.linePaint);
               this.drawLabel(canvas, x, y, scale * 2.0F);
            }
         }

         // Without a path only circles are drawn, so mode 1 layers stop here and their markers get
         // no labels.
         if (this.path == null) {
            return;
         }

         if (style.mode == 2) {
            if (this.fillPaint != null) {
               if (style.filled) {
                  canvas.drawPath(this.path, this.fillPaint);
               } else {
                  // Draw a very wide stroke clipped to the outline, filling the area's inner border.
                  int save = canvas.save();
                  canvas.clipPath(this.path);
                  try {
                     // The width grows with the map scale so the band keeps the same map width;
                     // only the half inside the clip is visible.
                     this.fillPaint.setStrokeWidth(((ScaleCalculator) MapItem.mapView.mapNavigator.scaleCalculator).getScale() * 2000.0F);
                     canvas.drawPath(this.path, this.fillPaint);
                  } finally {
                     // Restoring in finally removes the clip even if drawing throws, so later
                     // drawing is not clipped.
                     canvas.restoreToCount(save);
                  }
               }
            }

            canvas.drawPath(this.path, this.linePaint);
         }

         if (style.mode == 3) {
            if (this.fillPaint != null) {
               // Mode 3 draws the line in the fill colour when one exists; this changes linePaint
               // for every later draw.
               this.linePaint.setColor(this.fillPaint.getColor());
            }

            // Width is cut to whole pixels; map scale 0.5 times style scale 5 gives 2, and
            // anything below 1 gives 0, which Android draws as a hairline.
            this.linePaint.setStrokeWidth((int) (((ScaleCalculator) MapItem.mapView.mapNavigator.scaleCalculator).getScale() * style.scale));
            canvas.drawPath(this.path, this.linePaint);
         }

         if (!markers.isEmpty()) {
            int n = markers.size();

            for (int i3 = 0; i3 < n; i3++) {
               // Marker coordinates start at markerStartIndex after all point coordinates; size 0
               // leaves each label's baseline unshifted.
               int index = (this.markerStartIndex + i3) * 2;
               this.drawLabel(canvas, screenCoords[index], screenCoords[index + 1], 0.0F);
            }
         } else if (this.icon != null) {
            GeocacheIcons icon = this.icon;
            this.drawLabel(canvas, icon.centerX(), icon.centerY(), icon.bottom - icon.top);
         }
      }
   }

   @Override
   public final void drawWithTransform(Canvas canvas, MapTransform transform) {
   }

   @Override
   public final void collectPointsImpl(ArrayList hints, GeocacheIcons icons, RepaintReason reason) {
      boolean hit = false;
      if (this.path != null) {
         Region touched = new Region();
         touched.setPath(this.path, new Region(0, 0, ScreenMetrics.screenWidth, ScreenMetrics.screenHeight));
         hit = touched.contains((int) icons.centerX(), (int) icons.centerY());
      } else if (this.screenCoords != null) {
         float[] screenCoords = this.screenCoords;
         ArrayList points = this.style.points;
         Iterator iterator = points.iterator();

         while (iterator.hasNext()) {
            PathPoint point = (PathPoint) iterator.next();
            if (point instanceof CirclePoint) {
               double radius = ((CirclePoint) point).radius;
               float scale = (float) (radius * ((ScaleCalculator) MapItem.mapView.mapNavigator.scaleCalculator).getScale());
               int i2 = point.pathIndex * 2;
               float dx = icons.centerX() - screenCoords[i2];
               float dy = icons.centerY() - screenCoords[i2 + 1];
               // Strict squared-distance test: with a 10px radius, an offset of (6, 8) gives 100,
               // which is not less than 100, so a point on the edge is no hit.
               boolean x = dx * dx + dy * dy < scale * scale;
               if (x) {
                  hit = true;
                  break;
               }
            }
         }
      }

      // Paints are updated only when the hover state actually changes.
      if (hit != this.hovered) {
         this.hovered = hit;
         this.updateTextPaints();
      }
   }

   @Override
   public final boolean initContent() {
      // Clearing first lets initContent run again without duplicating locations or extending an
      // old path.
      this.drawPoints.clear();
      this.path = null;
      ArrayList drawPoints = this.drawPoints;
      RouteStyle style = this.style;
      ArrayList pathPoint = style.points;
      Iterator iterator = pathPoint.iterator();

      while (iterator.hasNext()) {
         PathPoint point = (PathPoint) iterator.next();
         // Each point records where its locations start before adding them, so a line followed by
         // a circle get indexes 0 and 1.
         int index = drawPoints.size();
         point.pathIndex = index;
         point.collectLocations(drawPoints);
      }

      this.markerStartIndex = drawPoints.size();
      drawPoints.addAll(style.markers);
      // Applies the current hover state to the text and fill paints before drawing.
      this.updateTextPaints();
      this.setLocations(this.drawPoints);
      this.initAllPoints();
      float[] screenCoords = this.screenCoords;
      // Returns true for mode 1, for modes 2 and 3 when there are locations and an icon, and false
      // otherwise or without screen coordinates.
      if (screenCoords != null && screenCoords.length != 0) {
         switch (style.mode) {
            case 1:
               return true;
            default:
               return false;
            case 2:
            case 3:
               if (!this.drawPoints.isEmpty() && this.icon != null) {
                  Iterator pathIterator = pathPoint.iterator();

                  while (pathIterator.hasNext()) {
                     PathPoint point = (PathPoint) pathIterator.next();
                     // Each point extends the same path in list order: circles add nothing, lines
                     // start or continue the contour, and arcs join onto it.
                     this.path = point.appendPath(this.path, screenCoords);
                  }

                  // Only areas are closed; a mode 3 line stays open.
                  if (style.mode == 2 && this.path != null) {
                     this.path.close();
                  }

                  RectF bounds = new RectF();
                  if (this.path != null) {
                     this.path.computeBounds(bounds, true);
                  }

                  GeocacheIcons icon = this.icon;
                  if (icon != null) {
                     // The icon rectangle takes the path's bounds, which stay empty when no path
                     // was built; drawContent places the label at its centre.
                     icon.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
                  }

                  PathMeasure pm = new PathMeasure(this.path, false);

                  while (pm.nextContour()) {
                     pm.getLength();
                  }

                  return true;
               }

               return false;
         }
      } else {
         return false;
      }
   }
}
