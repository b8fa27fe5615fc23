/*
 * Holds the drawing attributes of one route or airspace outline and derives them from its type.
 * The constructor sets empty names and lists, then calls applyStyle, which picks line style,
 * stroke width, colours and the fill flag from the type's ordinal. RouteLayer copies the line and
 * colour fields into its paints when it is constructed, so changing them later does not restyle an
 * existing layer, while points, markers, mode, scale, filled and the texts are read again on each
 * layout or draw.
 */
package app.route.draw;


import kotlin.text.StringsKt;
import android.graphics.DashPathEffect;
import android.graphics.Paint;


import app.errors.ErrorReporter;

import java.util.ArrayList;

import app.colors.ColorUtils;
import app.common.ScreenMetrics;

public final class RouteStyle {
   public final RouteType type;
   public String name;
   public String to;
   public String from;
   public String label;
   /**
    * Extra locations to label; RouteLayer appends them after all point locations and draws the
    * label at each one.
    */
   public final ArrayList markers;
   /**
    * Shape points that RouteLayer casts to PathPoint and walks in list order to collect locations
    * and build the path.
    */
   public final ArrayList points;
   /**
    * Stays -1 until set; RouteLayer lays out mode 1 without a path, closes mode 2 into an area,
    * keeps mode 3 as an open line, and any other value makes its initContent return false.
    */
   public int mode;
   public LineStyle2 lineStyle;
   public int color;
   public int fillColor;
   public int strokeWidth;
   public DashPathEffect dashEffect;
   /**
    * Used only in mode 3, where it is multiplied by the map scale to give the line's stroke width.
    */
   public float scale;
   /**
    * Chooses FILL or STROKE for the layer's fill paint; when false, a closed area's fill is drawn
    * as a wide stroke clipped to its inside.
    */
   public boolean filled;

   /**
    * applyStyle runs here while name is still empty, so the name-dependent variants of types 5 and
    * 10 take effect only if applyStyle is called again after name is set.
    */
   public RouteStyle(RouteType routeType) {
      this.type = routeType;
      this.name = "";
      this.to = "";
      this.from = "";
      this.label = "";
      this.markers = new ArrayList<>();
      this.mode = -1;
      this.points = new ArrayList<>();
      this.lineStyle = LineStyle2.SOLID;
      this.name = "";
      this.to = "";
      this.from = "";
      this.label = "";
      this.filled = true;
      this.mode = -1;
      this.applyStyle();
   }

   /**
    * Base paint for the line, fill and text paints: a stroked outline with round joins and butt
    * caps, and text centred on its x position at 12dp.
    */
   public static Paint createPaint() {
      Paint p = new Paint(1);
      p.setStyle(Paint.Style.STROKE);
      p.setStrokeJoin(Paint.Join.ROUND);
      p.setStrokeCap(Paint.Cap.BUTT);
      p.setTextAlign(Paint.Align.CENTER);
      p.setTextSize(ScreenMetrics.dpToPixels(12.0F));
      return p;
   }

   /**
    * Only named routes get a label; from "A" and to "B" give "A to B", to "B" alone gives "B", and
    * an unnamed route keeps its current label.
    */
   public final void buildLabel() {
      if (this.name.length() > 0) {
         StringBuilder label = new StringBuilder();
         if (this.from.length() > 0) {
            label.append(this.from);
            label.append(" to ");
         }

         if (this.to.length() > 0) {
            label.append(this.to);
         }

         this.label = label.toString();
      }
   }

   /**
    * filled is cleared only in some branches, so the other types keep the value set before the
    * call; an unknown ordinal is reported and leaves every field unchanged.
    */
   public final void applyStyle() {
      switch (this.type.ordinal()) {
         case 0:
            this.lineStyle = LineStyle2.SOLID;
            this.strokeWidth = 3;
            this.color = ColorUtils.parseColor(-16777216, "#DB0030");
            this.fillColor = ColorUtils.parseColor(-16777216, "#DB0030");
            this.filled = false;
            break;
         case 1:
            this.lineStyle = LineStyle2.SOLID;
            this.strokeWidth = 3;
            this.color = ColorUtils.parseColor(-16777216, "#DB0030");
            this.fillColor = ColorUtils.parseColor(-16777216, "#DB0030");
            this.filled = false;
            break;
         case 2:
            this.lineStyle = LineStyle2.SOLID;
            this.strokeWidth = 3;
            this.color = -65536;
            // A fillColor of 0 makes RouteLayer create no fill paint, so this type draws an
            // outline only.
            this.fillColor = 0;
            break;
         case 3:
            this.lineStyle = LineStyle2.SOLID;
            this.strokeWidth = 3;
            this.color = ColorUtils.parseColor(-16777216, "#D11A3F");
            this.fillColor = ColorUtils.parseColor(-16777216, "#E3B5AA");
            break;
         case 4:
            this.lineStyle = LineStyle2.SOLID;
            this.strokeWidth = 3;
            this.color = ColorUtils.parseColor(-16777216, "#0517B5");
            this.fillColor = ColorUtils.parseColor(-16777216, "#ABC2FF");
            break;
         case 5:
            // Case-sensitive name match: names containing FIR or FIS get a wider dashed outline
            // without fill, all other names the solid filled style.
            if (!StringsKt.contains(this.name, "FIR", false) && !StringsKt.contains(this.name, "FIS", false)) {
               this.lineStyle = LineStyle2.SOLID;
               this.strokeWidth = 3;
               this.color = ColorUtils.parseColor(-16777216, "#0517B5");
               this.fillColor = ColorUtils.parseColor(-16777216, "#ABC2FF");
            } else {
               this.lineStyle = LineStyle2.DASH;
               this.strokeWidth = 4;
               this.color = ColorUtils.parseColor(-16777216, "#00C01D");
               this.fillColor = 0;
            }

            this.filled = false;
            break;
         case 6:
            this.lineStyle = LineStyle2.SOLID;
            this.strokeWidth = 3;
            this.color = ColorUtils.parseColor(-16777216, "#0517B5");
            this.fillColor = ColorUtils.parseColor(-16777216, "#ABC2FF");
            this.filled = false;
            break;
         case 7:
            this.lineStyle = LineStyle2.SOLID;
            this.strokeWidth = 6;
            this.color = ColorUtils.parseColor(-16777216, "#0012B3");
            this.fillColor = 0;
            break;
         case 8:
            this.lineStyle = LineStyle2.SOLID;
            this.strokeWidth = 2;
            this.color = ColorUtils.parseColor(-16777216, "#0012B3");
            this.fillColor = 0;
            break;
         case 9:
            this.lineStyle = LineStyle2.SOLID;
            this.strokeWidth = 4;
            this.color = ColorUtils.parseColor(-16777216, "#0517B5");
            this.fillColor = ColorUtils.parseColor(-16777216, "#ABC2FF");
            this.filled = false;
            break;
         case 10:
            if (StringsKt.contains(this.name, "TMZ", false)) {
               this.lineStyle = LineStyle2.DASH;
               this.strokeWidth = 3;
               this.color = -16777216;
               this.fillColor = 0;
               // Custom dash pattern that RouteLayer uses instead of its default; with width 3 it
               // is 24 on, 12 off, 6 on, 12 off.
               float width8 = 8.0F * this.strokeWidth;
               float width4 = 4.0F * this.strokeWidth;
               float width2 = 2.0F * this.strokeWidth;
               float[] pattern = new float[]{width8, width4, width2, width4};
               this.dashEffect = new DashPathEffect(pattern, 0.0F);
            } else {
               this.lineStyle = LineStyle2.SOLID;
               this.strokeWidth = 3;
               this.color = -16777216;
               this.fillColor = 0;
            }
            break;
         case 11:
            this.lineStyle = LineStyle2.DASH;
            this.strokeWidth = 3;
            this.color = ColorUtils.parseColor(-16777216, "#0517B5");
            this.fillColor = ColorUtils.parseColor(-16777216, "#E3B5AA");
            break;
         case 12:
            this.lineStyle = LineStyle2.SOLID;
            this.strokeWidth = 3;
            this.color = -16777216;
            this.fillColor = 0;
            break;
         case 13:
            this.lineStyle = LineStyle2.DASH;
            this.strokeWidth = 3;
            this.color = -16777216;
            this.fillColor = 0;
            break;
         case 14:
            this.lineStyle = LineStyle2.DASH;
            this.strokeWidth = 3;
            this.color = -16777216;
            this.fillColor = 0;
            break;
         default:
            ErrorReporter.report();
      }
   }
}
