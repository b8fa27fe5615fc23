/*
 * Collects map labels during a frame and draws them as rounded boxes of wrapped text.
 * addPointLabel derives a color, a scale and a distance/height suffix from a point, then calls
 * addLabel. addLabel filters by count, map scale and visible bounds, and queues each label as
 * normal or priority in static lists. drawLabels2 merges close labels and draws priority labels
 * after normal ones. It always empties the lists and resets the overflow flag, so labels must be
 * queued again before every draw.
 */
package app.map.points;



import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;

import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.maps.MapScreenView;
import com.dradenia.locus.settings.PrefsExpert;

import app.text.Chunk;
import app.text.StringUtils;
import app.common.AppFormatter;
import app.common.ResourceStrings;
import app.common.ScreenMetrics;
import app.common.TextFormat;
import app.colors.ColorUtils;
import app.units.UnitFormatter;
import app.fragment.FragmentUtils;
import app.net.HtmlTextUtils;
import app.geo.LocationMath;
import location.LocationState;
import app.geocache.GeocacheIcons;
import app.map4.ScaleCalculator;
import app.map.layer.MapItem;
import app.map.view.MapContent;
import app.mapmanager.SortComparator;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.GeoData;
import locus.api.objects.geoData.Point;

public final class LabelRenderer {

    public static final LabelRenderer instance = new LabelRenderer();

    /**
     * Maximum label width in pixels.
     */
    public static final int maxLabelWidth = (int) ScreenMetrics.dpToPixels(170);

    /**
     * Padding between text and label border in pixels
     */
    public static final float labelPadding = ScreenMetrics.dpToPixels(4);

    /**
     * List of all labels to draw.
     */
    public static List labels = new ArrayList();
    /**
     * Labels queued with priority set; they are drawn highlighted, and after the normal labels.
     */
    public static List priorityLabels = new ArrayList();

    /**
     * List of all messages we want to print
     */
    public static final ArrayList messages = new ArrayList();

    /** List of lines for a label, in {@link #drawLabel(Canvas, MapContent, LabelItem, boolean)} */
    public static final ArrayList lines = new ArrayList();

    /**
     * If the set of {@link #labels} is too big, we use messages
     */
    public static boolean tooManyLabels = false;

    /**
     * Draws one label as a box below its anchor, scaled about (x, y) by label.scale. It mutates
     * the label: y moves down by 1.5 paddings, and an important label's text gains an altitude
     * suffix, so drawing the same item twice shifts it and appends again.
     */
    public static void drawLabel(Canvas canvas, MapContent content, LabelItem label,
                                 boolean highlight) {
        final MapScreenView mapView = content.mapView;
        GeoData labelItem = mapView != null ? mapView.getLabelVisibleItem() : null;
        GeoData itemGeoData = label.itemGeoData;
        // The label of the item returned by getLabelVisibleItem is skipped; items are matched by
        // equal a fields.
        if (labelItem != null && itemGeoData != null && labelItem.a == itemGeoData.a) {
            return;
        }

        canvas.save();
        canvas.scale(label.scale, label.scale, label.x, label.y);

        label.y += labelPadding * 1.5f;

        Location loc = label.location;
        if (loc != null) {
            // When b((byte) 10) yields a value and the label is important, that value is appended
            // in parentheses, formatted with the distance formats.
            Number altitude = loc.b((byte) 10);
            if (altitude != null && label.important) {
                label.text += " (" +
                        UnitFormatter.formatWithDefaults(AppFormatter.getDistanceFormats(), altitude.doubleValue(), true, 4) +
                        ")";
            }
        }

        // Splits at the literal text given as delimiter, with no limit on parts; each part is
        // wrapped separately below into the shared lines list.
        final String[] array = ((String[]) StringsKt.split(label.text, new String[]{"\\n"}, false, 0).toArray(new String[0]));
        instance.lines.clear();
        for (String originalLine : array) {
            String line = originalLine;

            final int maxWidth = maxLabelWidth;
            final Paint paint = MapPaints.titleTextPaint;
            // wrap the line by words to the maximum width, ellipsizing the rest once two lines are full
            synchronized (TextFormat.INSTANCE) {
                // boundary ends the text known to fit, and nextBoundary is the next break to try.
                // When the span up to nextBoundary exceeds maxWidth, the span up to boundary
                // becomes a line. Example with "alpha beta gamma", where only "alpha beta " fits:
                // at break 16 the span is too wide, so "alpha beta " is added and "gamma" is left
                // as the rest.
                BreakIterator iterator = TextFormat.LINE_BREAKER;
                iterator.setText(line);
                int boundary = iterator.first();
                int nextBoundary = iterator.next();
                int lineStart = boundary;
                int following;
                while (true) {
                    // -1 is BreakIterator.DONE. The last break found ends the rest, and following
                    // stays -1, so no ellipsis is added.
                    if (nextBoundary == -1) {
                        following = nextBoundary;
                        nextBoundary = boundary;
                        break;
                    }
                    String candidate = line.substring(lineStart, nextBoundary);
                    String fitting = line.substring(lineStart, boundary);
                    if (paint.measureText(candidate) > maxWidth) {
                        // A first word wider than maxWidth gives an empty span and is not added
                        // yet. Once boundary passes it, it becomes a line of its own that is wider
                        // than maxWidth.
                        if (fitting.length() > 0) {
                            lines.add(fitting);
                        }
                        lineStart = boundary;
                    }
                    following = TextFormat.LINE_BREAKER.next();
                    if (lines.size() == 2) {
                        break;
                    }
                    boundary = nextBoundary;
                    nextBoundary = following;
                }
                // Emits the remaining span. A following other than -1 means text past nextBoundary
                // was dropped, which is marked with an ellipsis.
                if (lineStart != nextBoundary) {
                    String rest = line.substring(lineStart, nextBoundary);
                    if (following != -1) {
                        rest = rest + "…";
                    }
                    lines.add(rest);
                }
            }
        }

        int suffixStart = -1;

        // Extra lines begin at index suffixStart. Each is cut to 30 characters plus an ellipsis
        // and is never wrapped.
        if (label.extraLines != null) {
            suffixStart = lines.size();
            for (CharSequence line : label.extraLines) {
                if (line.length() > 30) {
                    line = FragmentUtils.concatStrings(line.subSequence(0, 30).toString(), "…");
                }
                lines.add(line);
            }
        }

        final float textSize = MapPaints.titleTextPaint.getTextSize();
        // Baseline of the first line; line i is drawn i times (textSize + labelPadding) lower.
        int txt_offy = (int) (label.y + textSize + labelPadding * 0.5f);
        int lines = instance.lines.size();
        float maxlen = 0;

        for (int i = 0; i < lines; i++) {
            CharSequence line = (CharSequence) instance.lines.get(i);
            maxlen = Math.max(maxlen, MapPaints.titleTextPaint.measureText(line, 0, line.length()));
        }

        final Paint textPaint, textFillPaint, textStrokePaint;
        if (highlight) {
            textPaint = MapPaints.titleTextPaint;
            textFillPaint = MapPaints.textFillAltPaint;
            textStrokePaint = MapPaints.textStrokeAltPaint;
        } else {
            textPaint = MapPaints.titleTextPaint;
            textFillPaint = MapPaints.textFillPaint;
            textStrokePaint = MapPaints.textStrokePaint;
        }

        // These paints are shared statics, so their colors are saved here and restored after
        // drawing.
        final int textColor = textPaint.getColor();
        final int fillColor = textFillPaint.getColor();

        textFillPaint.setColor(highlight ? label.backgroundColor : label.highlightColor);
        // The box is maxlen plus two paddings wide, centred on x. Its height is padding/2 +
        // (textSize + padding) per line + padding/2, plus one padding if there are extra lines.
        // For example, textSize 30, padding 10 and two lines give 5 + 80 + 5 = 90.
        RectF rect = new RectF(
                label.x - maxlen / 2 - labelPadding,
                label.y,
                label.x + maxlen / 2 + labelPadding,
                label.y + labelPadding * 0.5f + (textSize + labelPadding) *
                        instance.lines.size() + labelPadding * 0.5f +
                        ((suffixStart < 0) ? 0.f : labelPadding));

        final float corners = ScreenMetrics.dpToPixels(1);
        canvas.drawRoundRect(rect, corners, corners, textFillPaint);
        canvas.drawRoundRect(rect, corners, corners, textStrokePaint);

        for (int i = 0, n = instance.lines.size(); i < n; i++) {
            // Main lines use colorOverride when it is set; extra lines always use textColor.
            if (suffixStart < 0 || i < suffixStart) {
                textPaint.setColor(label.colorOverride != null ? label.colorOverride : label.textColor);
            } else {
                textPaint.setColor(label.textColor);
            }
            CharSequence line = (CharSequence) instance.lines.get(i);
            canvas.drawText(line, 0, line.length(),
                    label.x, (int) (((textSize + labelPadding) * i) + txt_offy),
                    textPaint
            );
        }
        textPaint.setColor(textColor);
        textFillPaint.setColor(fillColor);

        canvas.restore();
    }

    /**
     * Rejects a label with empty text or scale ≤ 0. Once tooManyLabels is set, it rejects every
     * non-priority label, and a priority label when more than 100 are already queued. It also
     * rejects non-priority labels while the scale is at most 0.0025, and any label when
     * cachedBounds is null or (x, y) lies outside it.
     */
    public static void addLabel(
            MapContent content,
            Point point,
            boolean priority,
            float x,
            float y,
            String text,
            CharSequence[] extraLines,
            Location loc,
            boolean important,
            Integer colorOverride,
            int colorLabel,
            float scale) {
        if (text.length() == 0 || scale <= 0) {
            return;
        }
        if (tooManyLabels && !priority) {
            return;
        }

        if (tooManyLabels && priority && priorityLabels.size() > 100) {
            return;
        }

        if (!(((ScaleCalculator) content.mapNavigator.scaleCalculator).getScale() > 0.0025f || priority)) {
            return;
        }

        GeocacheIcons bounds = MapItem.cachedBounds;
        if (bounds == null) {
            return;
        }

        final float dx = 0 + x;
        if (dx < bounds.left || dx > bounds.right) {
            return;
        }

        final float dy = 0 + y;
        if (dy < bounds.top || dy > bounds.bottom) {
            return;
        }

        LabelItem p = new LabelItem(x, y);
        p.text = HtmlTextUtils.toSpanned(text).toString();
        p.extraLines = extraLines;
        p.itemGeoData = point;
        p.location = loc;
        p.important = important;
        p.colorOverride = colorOverride;
        // -1 keeps the preference colors. Any other value becomes the fill and highlight color,
        // and textColorFor picks the text color.
        if (colorLabel != -1) {
            p.textColor = ColorUtils.textColorFor(colorLabel);
            p.highlightColor = colorLabel;
            p.backgroundColor = colorLabel;
        }
        p.scale = scale;

        if (priority) {
            priorityLabels.add(p);
        } else {
            labels.add(p);
        }

        // Set when the combined count passes 100, that is on the 101st label. Each label accepted
        // after that adds another copy of the message.
        if (labels.size() + priorityLabels.size() > 100) {
            tooManyLabels = true;
            messages.add(ResourceStrings.getString(R.string.too_many_labels_to_draw));
        }
    }

    /**
     * Highlighted points become priority labels. The text comes from p.b and the location from
     * p.H. important is false, so drawLabel appends no altitude to the main line.
     */
    public static void addPointLabel(
            MapContent content,
            Point p,
            float x,
            float y,
            boolean highlight,
            boolean showDistance,
            boolean showHeight) {

        int colorLabel = -1;
        float scale = 1;

        // A highlighted point takes color and scale from p.C.d, otherwise from p.f.d,
        // brightened when highlighted.
        if (highlight && p.C != null && p.C.d != null) {
            colorLabel = p.C.d.a;
            scale = p.C.d.b;

        } else if (p.f != null && p.f.d != null) {
            colorLabel = p.f.d.a;
            scale = p.f.d.b;
            if (highlight) {
                if (colorLabel != -1) {
                    colorLabel = ColorUtils.brighten(colorLabel);
                }
            }
        }

        // The suffix holds an arrow with the distance from the last location to p.H, and/or a
        // mountain sign with p.H's b((byte) 10) value. When both are present they are joined by "
        // • "; an empty suffix passes no extra lines.
        SpannableStringBuilder suffixBuilder = new SpannableStringBuilder();

        if (showDistance) {
            suffixBuilder.append("→").append(" ");
            suffixBuilder.append(UnitFormatter.formatWithDefaults(AppFormatter.getWeightFormats(), LocationMath.distance(p.H, LocationState.getLastLocation(true)), true, 4));
        }

        if (showHeight) {
            Number he = p.H.b((byte) 10);
            if (he != null) {
                double h = he.doubleValue();
                if (!StringsKt.isBlank(suffixBuilder)) {
                    suffixBuilder.append(" • ");
                }
                suffixBuilder.append("⛰").append(" ").append(UnitFormatter.formatWithDefaults(AppFormatter.getDistanceFormats(), h, true, 4));

            }
        }

        addLabel(content,
                p,
                highlight,
                x,
                y,
                p.b,
                StringsKt.isBlank(suffixBuilder) ? null :
                        new CharSequence[]{suffixBuilder},
                p.H,
                false,
                null,
                colorLabel,
                scale);
    }

    /**
     * Draw all labels for current view
     */
    public final synchronized void drawLabels2(Canvas canvas, MapContent content) {
        try {
            try {
                // Draws nothing when screenWidth minus 8 is below the labelMinScreenWidth
                // preference, or rotateEnabled is false. The finally block still discards the
                // queued labels.
                if (MapItem.screenWidth - 8 < ((PrefString) PrefsExpert.labelMinScreenWidth.getValue()).getIntValue() || !content.rotateEnabled) {
                    return;
                }

                if (!content.downloadQueue.isDefaultMode() || content.isScreenshotMode()) {
                    return;
                }

                if (tooManyLabels) {
                    // On overflow, a highlighted message label centred 60dp from the top replaces
                    // the normal labels. Priority labels are drawn unmerged, and only while there
                    // are at most 100 of them.
                    LabelItem label = new LabelItem(ScreenMetrics.screenWidth / 2.0f, ScreenMetrics.dpToPixels(60));

                    int n = messages.size();
                    for (int i = 0; i < n; i++) {
                        if (label.text != null) {
                            label.text += "\n\n";
                        }
                        label.text = (String) messages.get(i);
                    }
                    label.extraLines = null;
                    label.location = null;

                    LabelRenderer.drawLabel(canvas, content, label, true);

                    if (priorityLabels.size() <= 100) {
                        int priorityLabelCount = priorityLabels.size();
                        for (int i = 0; i < priorityLabelCount; i++) {
                            drawLabel(canvas, content, (LabelItem) priorityLabels.get(i), true);
                        }
                    }

                } else {
                    // Merging reassigns the static lists. Normal labels are drawn first, so the
                    // highlighted priority labels overlap them.
                    labels = mergeCloseLabels(labels);
                    int labelCount = labels.size();
                    for (int i = 0; i < labelCount; i++) {
                        drawLabel(canvas, content, (LabelItem) labels.get(i), false);
                    }

                    priorityLabels = mergeCloseLabels(priorityLabels);
                    int priorityLabelCount = priorityLabels.size();
                    for (int i = 0; i < priorityLabelCount; i++) {
                        drawLabel(canvas, content, (LabelItem) priorityLabels.get(i), true);
                    }
                }
            } catch (Exception e) {
                // Errors are logged rather than thrown, when the minimum priority value is at most
                // 6; the rest of that frame's labels are not drawn.
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 6) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger)
                            .logError(Logger.getTag(category, null), "drawLabels(" + canvas + ", " + content + ")", e);
                }
            }
        } finally {
            // Runs on every path, so each draw starts from empty lists and a cleared flag.
            labels.clear();
            priorityLabels.clear();
            messages.clear();
            LabelRenderer.tooManyLabels = false;
        }
    }

    /**
     * Merge together labels that are very close into one label.
     */
    public static List mergeCloseLabels(List l) {
        // Sorts l in place with SortComparator(22), then walks it from the end, comparing each
        // label only with its predecessor. Lists of 0 or 1 labels are returned unchanged; others
        // come back as a new list.
        if (l.size() <= 1) {
            return l;
        }

        CollectionsKt.sortWith(l, new SortComparator(22));
        final List a = new ArrayList();

        // This is compared with the squared distance. At 2 px/dp it is 144, which merges labels
        // less than 12 px apart.
        final int minimumDiffSquared = (int) ScreenMetrics.dpToPixels(72);

        for (int i = l.size() - 1; i >= 0; i--) {
            final LabelItem item = (LabelItem) l.get(i);
            if (i == 0) {
                a.add(0, item);
            } else {
                LabelItem prev = (LabelItem) l.get(i - 1);

                final float dx = prev.x - item.x;
                final float dy = prev.y - item.y;

                // A close pair keeps prev's position and gets the text "item, prev". i-- skips
                // prev, so each label joins at most one merge, and adding at index 0 keeps the
                // sorted order.
                if (dx * dx + dy * dy < minimumDiffSquared) {
                    prev.text = Chunk.trim(item.text + ", " + prev.text);
                    a.add(0, prev);
                    i--;
                } else {
                    a.add(0, item);
                }
            }
        }

        return a;
    }
}
