/*
 * One Comparator class whose behaviour is chosen by an integer type, with a target object that
 * every branch casts to the class it expects. Many types just call the target as a two-argument
 * function and take the int value of its result. The rest compare inline: labels with a selected
 * one first, map sources by search match, by distance to a point, usage and size, or by a list of
 * criteria, material buttons, selector arrays and chart x coordinates. A type paired with a target
 * of the wrong class fails with ClassCastException on the first compare.
 */
package app.mapmanager;

import app.tasks.u2_2;

import android.view.ViewGroup;

import app.charts.ChartSeries;
import app.charts.LineChartSeries;
import app.content.ContentComparison;
import app.details.DetailComparison;
import app.fields.FieldComparison;
import app.items.LabeledItem;
import app.items.ListItem;
import app.lists.ListComparison;
import app.maplist.MapListComparison;
import app.mapsorting.MapSorter;
import app.mapsorting.SortCriterion;
import app.mapsources.MapSourceUtils;
import app.points.PointComparison;
import app.coroutine.MapProvider;
import app.queries.QueryComparison;
import app.records.RecordComparison;
import app.usage.MapUsage;
import app.views.ViewComparison;

import com.dradenia.locus.maps.sources.manager.MapSourceInfo;
import com.dradenia.locus.maps.utils.MapUsageCounter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;

import java.util.Comparator;
import java.util.List;
import kotlin.text.StringsKt;
import kotlin.comparisons.ComparisonsKt;

public final class SortComparator2 implements Comparator {

    /**
     * Selects the branch in compare; values 0 to 24 have their own cases and any other value uses
     * the map-list comparison.
     */
    public final int type;
    /**
     * The context each branch needs: a picker, query string, point, sorter, button group, selector
     * array, chart series or comparison function.
     */
    public final Object target;

    public SortComparator2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final int compare(Object fileA, Object fileB) {
        int type = this.type;
        int result = 0;
        double distanceB = 0.0;
        // order starts at -1, and several branches return it unchanged to put A first or set it to
        // 1 to put B first.
        int order = -1;
        Object target = this.target;
        switch (type) {
            case 0:
                {
                    // The selected label always goes first, the rest alphabetically
                    ItemPicker picker = (ItemPicker) target;
                    LabeledItem itemA = (ListItem) fileA;
                    LabeledItem itemB = (ListItem) fileB;
                    CharSequence labelA = itemA.label;
                    String selected = picker.selectedLabel;
                    // If A carries the selected label, the result stays -1. Otherwise B with the
                    // selected label gives 1, and two other labels compare case-insensitively;
                    // with "Zoo" selected, "apple" against "Zoo" gives 1.
                    if (!labelA.equals(selected)) {
                        if (itemB.label.equals(selected)) {
                            order = 1;
                        } else {
                            order = itemA.label.toString().toLowerCase().compareTo(itemB.label.toString().toLowerCase());
                        }
                    }
                    return order;
                }
            case 1:
                return ((Number) ((u2_2) target).invoke(fileA, fileB)).intValue();
            case 2:
                return ((Number) ((u2_2) target).invoke(fileA, fileB)).intValue();
            case 3:
                return ((Number) ((ListComparison) target).invoke(fileA, fileB)).intValue();
            case 4:
                return ((Number) ((ListComparison) target).invoke(fileA, fileB)).intValue();
            case 5:
                return ((Number) ((kotlin.jvm.functions.Function2) target).invoke(fileA, fileB)).intValue();
            case 6:
                return ((Number) ((DetailComparison) target).invoke(fileA, fileB)).intValue();
            case 7:
                return ((Number) ((h80.w_2) target).invoke(fileA, fileB)).intValue();
            case 8:
                return ((Number) ((h80.w_2) target).invoke(fileA, fileB)).intValue();
            case 9:
                {
                    // Matching sources first, then those of the DRADENIA provider, then by id
                    String query = (String) target;
                    MapSourceInfo mapSourceA = (MapSourceInfo) fileA;
                    MapSourceInfo mapSourceB = (MapSourceInfo) fileB;
                    // Matching is a case-sensitive substring test of the query in each source id,
                    // since ignoreCase is false.
                    boolean matchA = StringsKt.contains(mapSourceA.id, query, false);
                    boolean matchB = StringsKt.contains(mapSourceB.id, query, false);
                    MapProvider providerA = MapSourceUtils.getProvider(mapSourceA);
                    MapProvider dradenia = MapProvider.DRADENIA;
                    boolean mapGroupA = providerA == dradenia;
                    boolean mapGroupB = MapSourceUtils.getProvider(mapSourceB) == dradenia;
                    // Only A matching returns -1 and only B matching returns 1. When both or
                    // neither match, an DRADENIA source leads a non-DRADENIA one, and otherwise the ids
                    // decide.
                    if (!matchA || matchB) {
                        // Reached when both or neither match. For example, with neither matching
                        // and only B from the provider, both inner returns are skipped and order
                        // becomes 1.
                        if (matchA || !matchB) {
                            if (mapGroupA && !mapGroupB) {
                                return order;
                            }
                            if (mapGroupA || !mapGroupB) {
                                return mapSourceA.id.compareTo(mapSourceB.id);
                            }
                        }
                        order = 1;
                    }
                    return order;
                }
            case 10:
                {
                    // Nearest sources first, then the most used, then the smaller ones, then by name
                    org.locationtech.jts.geom.Point point = (org.locationtech.jts.geom.Point) target;
                    MapSourceInfo sourceA = (MapSourceInfo) fileA;
                    MapSourceInfo sourceB = (MapSourceInfo) fileB;
                    double distA;
                    // A source whose bounds pass the k test for the point counts as distance 0;
                    // otherwise its distance is the d() value of hb0.a_2 built on its coverage and
                    // the point.
                    if (sourceA.getBounds().k(point)) {
                        distA = 0.0;
                    } else {
                        org.locationtech.jts.geom.Geometry bounds = sourceA.getCoverage();
                        distA = new hb0.a_2(bounds, point).d();
                    }
                    // distanceB keeps its initial 0.0 when B's bounds pass the same test.
                    if (!sourceB.getBounds().k(point)) {
                        org.locationtech.jts.geom.Geometry bounds = sourceB.getCoverage();
                        distanceB = new hb0.a_2(bounds, point).d();
                    }
                    // The smaller distance wins with -1 and the larger gives 1; only equal
                    // distances fall through to usage counts, where a source with no recorded
                    // usage counts as 0.
                    if (!(distA < distanceB)) {
                        if (!(distA > distanceB)) {
                            MapUsage usageA = MapUsageCounter.getUsage(sourceA.id);
                            long countB = 0L;
                            long countA;
                            if (usageA != null) {
                                countA = usageA.count;
                            } else {
                                countA = 0L;
                            }
                            MapUsage usageB = MapUsageCounter.getUsage(sourceB.id);
                            if (usageB != null) {
                                countB = usageB.count;
                            }
                            if (countA > countB) {
                                return order;
                            }
                            // A higher count for A has already returned -1 and a lower one skips
                            // to 1; with equal counts, the smaller s() of the bounds goes first,
                            // and equal s() values fall back to name order.
                            if (countA >= countB) {
                                if (sourceA.getBounds().s() < sourceB.getBounds().s()) {
                                    return order;
                                }
                                if (!(sourceA.getBounds().s() > sourceB.getBounds().s())) {
                                    return sourceA.name.compareTo(sourceB.name);
                                }
                            }
                        }
                        order = 1;
                    }
                    return order;
                }
            case 11:
                return ((Number) ((ContentComparison) target).invoke(fileA, fileB)).intValue();
            case 12:
                {
                    MapSorter sorter = (MapSorter) target;
                    MapSourceInfo sourceA = (MapSourceInfo) fileA;
                    MapSourceInfo sourceB = (MapSourceInfo) fileB;
                    int compare;
                    // Criteria are tried in list order, each given the sorter's reference; the
                    // first nonzero answer decides and names break a full tie.
                    for (SortCriterion criterion : (List<SortCriterion>) sorter.criteria) {
                        compare = criterion.compare(sourceA, sourceB, sorter.reference);
                        if (compare != 0) {
                            return compare;
                        }
                    }
                    compare = sourceA.name.compareTo(sourceB.name);
                    return compare;
                }
            case 13:
                {
                    ViewGroup group = (MaterialButtonGroup) target;
                    MaterialButton button = (MaterialButton) fileA;
                    MaterialButton button1 = (MaterialButton) fileB;
                    // Buttons whose K is false sort before those with K true, since Boolean false
                    // compares below true; next, unpressed before pressed, then the order they
                    // hold as children of the group.
                    int compareTo = Boolean.valueOf(button.K).compareTo(Boolean.valueOf(button1.K));
                    if (compareTo == 0) {
                        compareTo = Boolean.valueOf(button.isPressed()).compareTo(Boolean.valueOf(button1.isPressed()));
                        if (compareTo == 0) {
                            compareTo = Integer.compare(group.indexOfChild(button), group.indexOfChild(button1));
                        }
                    }
                    return compareTo;
                }
            case 14:
                return ((Number) ((PointComparison) target).invoke(fileA, fileB)).intValue();
            case 15:
                return ((Number) ((PointComparison) target).invoke(fileA, fileB)).intValue();
            case 16:
                return ((Number) ((QueryComparison) target).invoke(fileA, fileB)).intValue();
            case 17:
                return ((Number) ((RecordComparison) target).invoke(fileA, fileB)).intValue();
            case 18:
                // First selector that tells the items apart decides
                for (kotlin.jvm.functions.Function1 selector : (kotlin.jvm.functions.Function1[]) target) {
                    // compareValues puts null before any non-null value; if every selector gives
                    // equal values, result stays 0.
                    int compare2 = ComparisonsKt.compareValues((Comparable) selector.invoke(fileA), (Comparable) selector.invoke(fileB));
                    if (compare2 != 0) {
                        result = compare2;
                        break;
                    }
                }
                return result;
            case 19:
                return ((Number) ((ViewComparison) target).invoke(fileA, fileB)).intValue();
            case 20:
                {
                    // Compare the x coordinates of the two indexed points
                    ChartSeries series = (LineChartSeries) target;
                    int indexA = (Integer) fileA;
                    int indexB = (Integer) fileB;
                    float[] points = series.points;
                    // Index i has its x at position 2i, so indices 1 and 3 compare the values at
                    // positions 2 and 6; the float difference is compared with 0.0, so its sign
                    // gives the result.
                    float xA = points[indexA * 2];
                    float[] points1 = series.points;
                    return Double.compare(xA - points1[indexB * 2], 0.0);
                }
            case 21:
                return ((Number) ((ViewComparison) target).invoke(fileA, fileB)).intValue();
            case 22:
                return ((Number) ((FieldComparison) target).invoke(fileA, fileB)).intValue();
            case 23:
                return ((Number) ((ViewComparison) target).invoke(fileA, fileB)).intValue();
            case 24:
                return ((Number) ((ViewComparison) target).invoke(fileA, fileB)).intValue();
            default:
                {
                    // Any type outside 0 to 24 lands here and needs a MapListComparison target.
                    MapListComparison comparison = (MapListComparison) target;
                    return ((Number) comparison.invoke(fileA, fileB)).intValue();
                }
        }
    }
}
