/*
 * Draws map track paths with a LineStyle and writes a short text summary of that style.
 * createDrawParams (or the selected-route branch in drawPathGroups) decides which layers to draw.
 * setupPaints then sets up the shared static paints from those flags. The draw methods paint the
 * layers in a fixed order: highlight border, fill, outline, base stroke, then symbols, with a dot
 * fallback at the end. applyDashEffect and computeStrokeWidth turn the style's settings into path
 * effects and pixel widths. appendDescription builds the label, using getEditFieldKeys for the
 * keys of the altitude range.
 */
package app.linestyle;


import kotlin.collections.CollectionsKt;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.SpannableStringBuilder;

import app.collections2.ListUtils;
import app.colors.ColorUtils;
import app.common.AppFormatter;
import app.common.ResourceStrings;
import app.common.ScreenMetrics;
import app.system.BuildFlags;
import app.coordinate.ServiceHelpers;
import app.errors.ErrorReporter;
import app.graphics.CanvasHelper;
import app.map.layer.MapItem;
import app.map.layer.TrackItem;
import lf.MapUtils;
import app.map.view.MapContent;
import app.map4.ScaleCalculator;
import app.navigation2.DistanceGuidanceTrack;
import app.navigation2.TrackNavigator;
import app.parse.ValueParser;
import app.styles.ArrowStyle;
import styles.DistanceUnit;
import styles.LineStyleType;
import app.units.UnitAltitude;
import app.units.UnitFormatter;
import app.util5.AppHelper;
import route.WarningPath;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.PrefsExpert;

import java.util.ArrayList;
import java.util.List;

import locus.api.objects.styles.LineStyle;

public final class LineStylePainter {
	public final LineStyle lineStyle;
	/**
	 * When set, drawPathGroups may draw a row of circles for a track whose only visible layers are
	 * outlines or highlights.
	 */
	public boolean fakeDottedEnabled;

	public LineStylePainter(LineStyle lineStyle) {
		this.lineStyle = lineStyle;
	}

	/**
	 * Must run before any drawing, because every draw call uses strokePaint, borderPaint,
	 * edgePaint and the symbol paint as configured here. With dpToPixels(6) returning 12, a 5 px
	 * line gets a 29 px border.
	 */
	public final void setupPaints(DrawParams p) {
		Paint strokePt = strokePaint;
		float widthPx = p.baseWidth;

		strokePt.setStyle(Paint.Style.STROKE);
		strokePt.setColor(lineStyle.b);
		strokePt.setStrokeWidth(widthPx);

		if (p.drawHighlight) {
			Paint borderPt = borderPaint;
			borderPt.setColor(0xCCFFFFFF);
			borderPt.setStrokeWidth(widthPx + ScreenMetrics.dpToPixels(6) * 2);
		}

		if (p.drawSymbols) {
			Paint forSymbols = p.paintForSymbols;
			forSymbols.setStyle(Paint.Style.STROKE);
			ArrowStyle arrow = ArrowStyle.ARROW_1;
			// Without highlight, symbols take color lineStyle.d and arrow lineStyle.e when
			// lineStyle.c is set; otherwise they use a contrasting color and ARROW_1. With
			// highlight, the arrow always stays ARROW_1.
			if (!p.drawHighlight) {
				if (lineStyle.c) {
					forSymbols.setColor(lineStyle.d);
					arrow = lineStyle.e;
				} else {
					forSymbols.setColor(ColorUtils.contrastingColor(lineStyle.b));
				}
			} else {
				// OR-ing 0xff000000 forces lineStyle.d fully opaque. A contrasting color is used
				// only over a drawn, simply colored base whose alpha is at least 128.
				forSymbols.setColor(
						(p.drawBase && Color.alpha(lineStyle.b) >= 128 && p.coloringSimple)
								? ColorUtils.contrastingColor(lineStyle.b)
								: (lineStyle.c ? (0xff000000 | lineStyle.d) : Color.BLACK));
			}
			forSymbols.setStrokeWidth(widthPx);
			applyDashEffect(forSymbols, arrow, widthPx, p.mapContent);
		}

		if (p.drawOutline) {
			Paint edgePt = edgePaint;
			edgePt.setStyle(Paint.Style.STROKE);
			edgePt.setColor(p.drawHighlight ? Color.BLACK : lineStyle.G);
			// The outline is wider than the stroke by 2 * dp(3) when highlighted and 2 * dp(2)
			// otherwise, so a ring shows on each side.
			edgePt.setStrokeWidth(widthPx + 2 * (p.drawHighlight ? ScreenMetrics.dpToPixels(3) : ScreenMetrics.dpToPixels(2)));
		}
	}

	/**
	 * The symbol paint is always redPaint. The width is clamped to at least 1 px, so the 0 that
	 * computeStrokeWidth returns for an unmatched unit still gives a 1 px line. An outline is only
	 * drawn together with the base. Fill requires lineStyle.H, no lineStyle.c and the SIMPLE type.
	 */
	public final DrawParams createDrawParams(TrackNavigator ignore, MapContent mapContent) {
		float baseWidth = this.computeStrokeWidth(mapContent);
		if (baseWidth < 1.0f) baseWidth = 1.0f;

		var drawBase = lineStyle.a;
		var drawOutline = drawBase && lineStyle.F;
		var drawFill = lineStyle.H && !lineStyle.c && lineStyle.f == LineStyleType.SIMPLE;
		var drawSymbols = ignore instanceof DistanceGuidanceTrack || lineStyle.c;
		boolean coloringSimple = lineStyle.f == LineStyleType.SIMPLE;
		return new DrawParams(drawBase, false, drawSymbols, drawOutline, drawFill, redPaint, baseWidth, coloringSimple, mapContent);
	}

	/**
	 * Draws one path without symbols, in the order fill, outline, base. The fill is clipped to the
	 * path's inside, and the canvas state is restored in finally even if drawing throws.
	 */
	public final void drawPath(Canvas canvas, Path path, MapContent mapContent) {
		DrawParams drawParams = createDrawParams(null, mapContent);
		setupPaints(drawParams);

		if (drawParams.drawFill) {
			int i = canvas.save();
			canvas.clipPath(path);
			try {
				canvas.drawColor(lineStyle.I);
			} finally {
				canvas.restoreToCount(i);
			}
		}

		if (drawParams.drawOutline) {
			drawOutline(canvas, path);
		}

		if (drawParams.drawBase) {
			canvas.drawPath(path, strokePaint);
		}
	}

	/** Same as drawPathGroups, under the name the track item uses (its segment lists are untyped). */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public final void draw(Canvas canvas, TrackItem trackItem, List points, ArrayList symbolPoints, TrackNavigator ignore) {
		drawPathGroups(canvas, trackItem, (List<WarningPath>) points, (ArrayList<WarningPath>) symbolPoints, ignore);
	}

	/**
	 * The selected-route branch applies only when the item is selected and shown on the map and
	 * the height-coloring preference is on. It forces highlight, outline and symbols on and fill
	 * off. Otherwise the usual flags apply, and mapContent stays null when there is no track item.
	 */
	public final void drawPathGroups(
			Canvas canvas,
			TrackItem trackItem,
			List<WarningPath> points,
			ArrayList<WarningPath> symbolPoints,
			TrackNavigator ignore
	) {
		MapContent mapContent;
		final DrawParams drawParams;
		if (trackItem != null && trackItem.selected && trackItem.drawOnMap
				&& (Boolean) ((PrefBoolean) PrefsExpert.PREF2_ROUTE_COLORING_HEIGHT.getValue()).getValue()) {
			// route is displayed selected
			mapContent = MapItem.mapView;
			var drawBase = lineStyle.a;
			var drawOutline = true;
			var drawSymbols = true;
			boolean drawFill = false;
			boolean drawHighlight = true;
			float baseWidth = this.computeStrokeWidth(mapContent);
			if (baseWidth < 1.0f) baseWidth = 1.0f;
			final var coloringSimple = lineStyle.f == LineStyleType.SIMPLE;
			drawParams = new DrawParams(drawBase, drawHighlight, drawSymbols, drawOutline, drawFill, redPaint, baseWidth, coloringSimple, mapContent);
		} else {
			if (trackItem != null) {
				mapContent = MapItem.mapView;
			} else {
				mapContent = null;
			}
			drawParams = createDrawParams(ignore, mapContent);
		}
		setupPaints(drawParams);

		boolean somethingDrawn = false;

		// First pass over the items inside the clip: highlight border, fill, then outline. These
		// go under the base stroke drawn in the next pass.
		for (WarningPath item : points) {
			if (trackItem != null && !trackItem.isInClip(item.pathBounds.toRect(), true))
				continue;

			if (drawParams.drawHighlight) {
				canvas.drawPath(item.path, borderPaint);
			}

			if (drawParams.drawFill) {
				var path = item.path;
				int saveCount = canvas.save();
				canvas.clipPath(path);
				try {
					// Reached only when the item is selected with the preference on but drawOnMap
					// is false, since the selected-route branch turns fill off.
					if (trackItem != null && trackItem.selected
							&& (Boolean) ((PrefBoolean) PrefsExpert.PREF2_ROUTE_COLORING_HEIGHT.getValue()).getValue()) {
						// route is displayed selected
						canvas.drawColor(ColorUtils.invert(lineStyle.I));
					} else {
						canvas.drawColor(lineStyle.I);
					}
				} finally {
					canvas.restoreToCount(saveCount);
				}
			}

			if (drawParams.drawOutline) {
				var path = item.path;
				drawOutline(canvas, path);
			}

			somethingDrawn = true;
		}

		float baseWidth = drawParams.baseWidth;

		if (drawParams.drawBase) {
			// The base stroke uses symbolPoints when given, else points. A nonzero item.color
			// overrides the stroke color. Alpha becomes 255 when an outline is drawn, else the
			// paint's previous alpha is kept.
			for (WarningPath item : symbolPoints != null ? symbolPoints : points) {
				if (trackItem != null && !trackItem.isInClip(item.pathBounds.toRect(), true))
					continue;

				final var paint = strokePaint;
				var forOutline = drawParams.drawOutline;
				var itemColor = item.color;
				if (itemColor != 0) {
					int dstColor = paint.getColor();
					paint.setColor(itemColor);
					if (forOutline) {
						paint.setAlpha(255);
					} else {
						paint.setAlpha(Color.alpha(dstColor));
					}
				}

				canvas.drawPath(item.path, paint);

				somethingDrawn = true;
			}
		}

		if (drawParams.drawSymbols) {
			// Symbols follow symbolPoints only when no base is drawn; otherwise they follow the
			// same paths as the base.
			List<WarningPath> points0 = (symbolPoints != null && !drawParams.drawBase) ? symbolPoints : points;
			float symbolLen = baseWidth * 3;
			float prevDistance = 0;
			var distance = 0f;
			for (var item : points0) {
				var itemLen = item.getDistance();
				boolean isInClip = trackItem == null || trackItem.isInClip(item.pathBounds.toRect(), true);
				// skip short segments that are too close to the last drawn symbol
				boolean doDraw;
				// A short item (shorter than 3 * baseWidth) is skipped when it starts within
				// symbolLen of the last drawn symbol. With baseWidth 4 (symbolLen 12) and items of
				// 20, 5 and 5, the first two are drawn. The third starts at 25, which is under 20
				// + 12, so it is skipped.
				if (distance == 0 || !(itemLen < symbolLen) || !(prevDistance + symbolLen > distance)) {
					prevDistance = distance;
					doDraw = true;
				} else {
					doDraw = false;
				}

				if (isInClip) {
					if (symbolPoints != null && !drawParams.drawBase && !drawParams.drawHighlight) {
						final Paint paint = drawParams.paintForSymbols;
						var forOutline = drawParams.drawOutline;
						var itemColor = item.color;
						if (itemColor != 0) {
							int dstColor = paint.getColor();
							paint.setColor(itemColor);
							if (forOutline) {
								paint.setAlpha(255);
							} else {
								paint.setAlpha(Color.alpha(dstColor));
							}
						}
					}

					if (doDraw) {
						canvas.drawPath(item.path, drawParams.paintForSymbols);
					}

					// Items outside the clip are not drawn, but their length still adds to
					// distance, so spacing follows the whole track.
					somethingDrawn = true;
				}
				distance += (float) itemLen;
			}
		}

		// nothing but outlines or highlights is visible, so draw dots
		if (somethingDrawn
				&& !drawParams.drawBase && !drawParams.drawSymbols && !drawParams.drawFill) {
			// Draws a filled circle of radius baseWidth / 2 at each x,y pair in screenCoords. The
			// return skips the fallback below.
			if (trackItem != null) {
				float[] coords = trackItem.screenCoords;
				if (coords != null) {
					strokePaint.setStyle(Paint.Style.FILL);
					for (int i = 0, c = coords.length / 2; i < c; i++) {
						canvas.drawCircle(coords[i * 2], coords[i * 2 + 1], baseWidth / 2, strokePaint);
					}
					return;
				}
			}
			// Fallback without screen coordinates: circles every 3 * baseWidth along the top edge
			// of the first path's bounds. With left 0, right 30 and baseWidth 4, circles land at x
			// = 4 and 16; 28 is not below 26, so the loop stops there.
			if (fakeDottedEnabled && !points.isEmpty()) {
				Paint dottedPaint = redPaint;
				dottedPaint.setColor(lineStyle.b);
				dottedPaint.setStrokeWidth(baseWidth);
				applyDashEffect(dottedPaint, ArrowStyle.DOTTED, baseWidth, drawParams.mapContent);
				strokePaint.setStyle(Paint.Style.FILL);
				WarningPath firstItem = (WarningPath) CollectionsKt.first(points);
				RectF bounds = new RectF();
				firstItem.path.computeBounds(bounds, false);
				LogCategory category = LogCategory.GENERAL;
				// Logs only when the category's minimum priority value is at most 3.
				if (category.minPriority.value <= 3) {
					ILogger logger = Logger.logger;
					(logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null), "drawFakeDottedStyle: " + bounds);
				}
				float x = bounds.left + baseWidth;
				float top = bounds.top;
				for (; x < bounds.right - baseWidth; x += 3 * baseWidth) {
					canvas.drawCircle(x, top, baseWidth / 2, strokePaint);
				}
			}
		}
	}

	/**
	 * Above scale 30 any effect is removed and the line is drawn solid. Cases 0 to 6 are dash
	 * patterns in multiples of the line width; with width 4, case 1 gives 8 on, 8 off. Cases 7 to
	 * 11 stamp a shape rotated along the path. An ordinal outside 0 to 11 is reported and leaves
	 * the paint's current effect in place.
	 */
	public static void applyDashEffect(Paint paint, ArrowStyle style, float lineWidth, MapContent mapContent) {
		if (mapContent != null && ((ScaleCalculator) mapContent.mapNavigator.scaleCalculator).getScale() > 30.0) {
			paint.setPathEffect(null);
			return;
		}
		PathEffect pathEffect;

		var a = lineWidth / 2; // half of the line width
		var b = 2 * lineWidth;
		var c = 3 * lineWidth;

		// styles are matched by their declaration order
		switch (style.ordinal()) {
			case 0:
				pathEffect = new DashPathEffect(new float[]{lineWidth, lineWidth}, 0);
				break;
			case 1:
				pathEffect = new DashPathEffect(new float[]{b, b}, 0);
				break;
			case 2:
				pathEffect = new DashPathEffect(new float[]{c, b}, 0);
				break;
			case 3:
				pathEffect = new DashPathEffect(new float[]{4 * lineWidth, b}, 0);
				break;
			case 4:
				pathEffect = new DashPathEffect(new float[]{b, b, lineWidth, b}, 0);
				break;
			case 5:
				pathEffect = new DashPathEffect(new float[]{c, b, lineWidth, b}, 0);
				break;
			case 6:
				pathEffect = new DashPathEffect(new float[]{c, b, lineWidth, b, lineWidth, b}, 0);
				break;

			case 7: {
				Path path = new Path();
				// The stamp repeats every 4 * a + 3 * width, which is 5 * width; with width 4 the
				// shapes are 20 px apart.
				var pp = 4 * a + c;
				var v2 = a;
				var v4 = 2 * v2;
				path.moveTo(-2 * v2, -v2);
				path.lineTo(+v4, 0);
				path.lineTo(-2 * v2, v2);
				pathEffect = new PathDashPathEffect(path, pp, 0, PathDashPathEffect.Style.ROTATE);
				break;
			}
			case 8: {
				Path path = new Path();
				path.moveTo(-a, -a);
				path.lineTo(0, -a);
				path.lineTo(+a, 0);
				path.lineTo(0, +a);
				path.lineTo(-a, +a);
				path.lineTo(0, 0);
				path.lineTo(-a, -a);
				// The advance is 2 * a + c / 3, which equals 2 * width, so these shapes sit closer
				// together than in the other stamped cases.
				pathEffect = new PathDashPathEffect(path, 2 * a + c / 3, 0, PathDashPathEffect.Style.ROTATE);
				break;
			}
			case 9: {
				Path path = new Path();
				var pp = 4 * a + c;
				path.moveTo(+2 * a, 0);
				path.lineTo(0, -2 * a);
				path.lineTo(0, -1 * a);
				path.lineTo(-2 * a, -1 * a);
				path.lineTo(-2 * a, +1 * a);
				path.lineTo(0, +1 * a);
				path.lineTo(0, +2 * a);
				path.lineTo(+2 * a, 0);
				pathEffect = new PathDashPathEffect(path, pp, 0, PathDashPathEffect.Style.ROTATE);
				break;
			}
			case 10: {
				Path path = new Path();
				path.moveTo(-2 * a, -a);
				path.lineTo(-a, -2 * a);
				path.lineTo(0, -a);
				path.lineTo(a, -2 * a);
				path.lineTo(+2 * a, -a);
				path.lineTo(a, 0);
				path.lineTo(+2 * a, a);
				path.lineTo(a, +2 * a);
				path.lineTo(0, a);
				path.lineTo(-a, +2 * a);
				path.lineTo(-2 * a, a);
				path.lineTo(-a, 0);
				path.lineTo(-2 * a, -a);
				pathEffect = new PathDashPathEffect(path, 4 * a + c, 0, PathDashPathEffect.Style.ROTATE);
				break;
			}
			case 11: {
				Path path = new Path();
				path.moveTo(-2 * a, -1.5f * a);
				path.lineTo(-1.5f * a, -2 * a);
				path.lineTo(0, -0.5f * a);
				path.lineTo(1.5f * a, -2 * a);
				path.lineTo(+2 * a, -1.5f * a);
				path.lineTo(+0.5f * a, 0);
				path.lineTo(+2 * a, +1.5f * a);
				path.lineTo(+1.5f * a, +2 * a);
				path.lineTo(0, +0.5f * a);
				path.lineTo(-1.5f * a, +2 * a);
				path.lineTo(-2 * a, +1.5f * a);
				path.lineTo(-0.5f * a, 0);
				path.lineTo(-2 * a, -1.5f * a);
				pathEffect = new PathDashPathEffect(path, 4 * a + c, 0, PathDashPathEffect.Style.ROTATE);
				break;
			}
			default:
				ErrorReporter.report();
				return;
		}
		paint.setPathEffect(pathEffect);
	}

	/**
	 * The cut-out uses strokePaint's current width, so setupPaints must have run. Only the part of
	 * the wider edgePaint stroke outside the base line shows, and this holds even when the base
	 * itself is not drawn. tempPath is shared static scratch, reset on each call.
	 */
	public static void drawOutline(Canvas canvas, Path src) {
		final Path workPath = tempPath;
		final int saveCount;
		saveCount = canvas.save();
		try {
			// cut out the stroked line itself
			workPath.reset();
			// getFillPath turns the stroke into a filled outline shape, which is then removed from
			// the clip.
			strokePaint.getFillPath(src, workPath);
			if (BuildFlags.useClipOut) {
				CanvasHelper.clipOut(canvas, workPath);
			} else {
				canvas.clipPath(workPath, Region.Op.DIFFERENCE);
			}
			// outer outline
			canvas.drawPath(src, edgePaint);
		} finally {
			canvas.restoreToCount(saveCount);
		}
	}

	/**
	 * Unit ordinal 0 scales lineStyle.D by mapContent.baseScale, or converts it from dp when there
	 * is no map content. Ordinal 1 multiplies it by the current map scale, falling back to
	 * getMainTaskQueue when mapContent is null. Any other unit is reported and gives 0.
	 */
	public final float computeStrokeWidth(MapContent mapContent) {
		MapContent content = mapContent == null ? ServiceHelpers.getMainTaskQueue() : mapContent;
		float baseWidth = this.lineStyle.D;
		// units are matched by their declaration order
		switch (this.lineStyle.E.ordinal()) {
			case 0:
				if (mapContent != null)
					return baseWidth * mapContent.baseScale;
				return ScreenMetrics.dpToPixels(baseWidth);
			case 1:
				return ((ScaleCalculator) content.mapNavigator.scaleCalculator).getScale() * baseWidth;
		}
		ErrorReporter.report();
		return 0f;
	}

	/**
	 * Returns key, min key, max key and unit format, in that order. All four are null unless the
	 * type is BY_ALTITUDE. appendDescription relies on these indexes.
	 */
	public final Object[] getEditFieldKeys() {
		final var DISTANCE_MANUAL = "alt_man";
		final var DISTANCE_MANUAL_MIN = "alt_man_min";
		final var DISTANCE_MANUAL_MAX = "alt_man_max";
		String fKey = null;
		String fKeyMin = null;
		String fKeyMax = null;
		UnitAltitude format = null;
		switch (this.lineStyle.f) {
			case BY_ALTITUDE:
				format = AppFormatter.getDistanceFormats();
				fKey = DISTANCE_MANUAL;
				fKeyMin = DISTANCE_MANUAL_MIN;
				fKeyMax = DISTANCE_MANUAL_MAX;
				break;
			default:
				break;
		}
		return new Object[]{fKey, fKeyMin, fKeyMax, format};
	}

	/**
	 * Appends parts separated by " | ". When lineStyle.a, lineStyle.c and lineStyle.H are all
	 * unset, only the dots label is written. Otherwise a non-SIMPLE type adds its label and, when
	 * enabled, an altitude range. The width and unit always come last.
	 */
	public final void appendDescription(SpannableStringBuilder sb) {
		boolean emptySymbol = !lineStyle.a && !lineStyle.c && !lineStyle.H;
		if (emptySymbol) {
			if (sb.length() > 0) sb.append(" | ");
			sb.append(ResourceStrings.getString(R.string.line_style_dots));
			return;
		}
		if (this.lineStyle.f != LineStyleType.SIMPLE) {
			if (sb.length() > 0) sb.append(" | ");
			sb.append(MapUtils.getStyleLabel(this.lineStyle.f));

			Object[] keys = getEditFieldKeys();
			var key = keys[0];
			// Only BY_ALTITUDE yields a non-null key, so other types add just their label.
			if (null != key && AppHelper.hasContent(String.valueOf(key))) {
				var isEnabled = ValueParser.toBooleanOrDefault(lineStyle.a(String.valueOf(keys[0])), false);
				if (isEnabled) {
					// min and max values
					var sb2 = new SpannableStringBuilder();
					boolean hasVal = false;

					// min value
					String val0 = lineStyle.a(String.valueOf(keys[1]));
					if (AppHelper.hasContent(val0)) {
						hasVal = true;
						((UnitFormatter) keys[3]).appendTo(ValueParser.toDoubleOrZero(val0), sb2, true);
					} else {
						sb2.append(ResourceStrings.getString(R.string.edit_field_min_value));
					}

					// max value
					val0 = lineStyle.a(String.valueOf(keys[2]));
					sb2.append(" - ");
					if (AppHelper.hasContent(val0)) {
						hasVal = true;
						((UnitFormatter) keys[3]).appendTo(ValueParser.toDoubleOrZero(val0), sb2, true);
					} else {
						sb2.append(ResourceStrings.getString(R.string.edit_field_max_value));
					}

					// The parenthesised range is added only if at least one of min and max has a
					// value; a missing side shows its placeholder string instead.
					if (hasVal) {
						sb.append(" (").append(sb2).append(")");
					}
				}
			}
		}
		if (sb.length() > 0) sb.append(" | ");
		sb.append(AppFormatter.formatDecimalLocale(0, lineStyle.D)).append(" ");
		// Any unit other than METRES is labelled "px".
		sb.append(lineStyle.E == DistanceUnit.METRES ? "m" : "px");
	}

	/**
	 * These paints are static, so every painter shares them. Each draw call reconfigures them
	 * through setupPaints, and the latest call's settings win.
	 */
	public static final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public static final Paint redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public static final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public static final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public static final Path tempPath;

	static {
		strokePaint.setStyle(Paint.Style.STROKE);

		redPaint.setStyle(Paint.Style.STROKE);
		redPaint.setColor(0xFFFF0000);
		redPaint.setStrokeWidth(0);

		{
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeCap(Paint.Cap.BUTT);
			borderPaint.setStrokeJoin(Paint.Join.ROUND);
		}

		{
			edgePaint.setStyle(Paint.Style.STROKE);
		}

		tempPath = new Path();
	}

}
