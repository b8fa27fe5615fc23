/*
 * Implements one raw Comparator whose ordering is picked by the integer kind fixed at
 * construction. Each case casts both arguments to the type for that kind and compares one field, a
 * derived value, or a short chain of fields. Most single-field cases delegate to Kotlin's
 * compareValues, which orders null before any non-null value. Arguments of the wrong type fail
 * with ClassCastException, and any throwable from a case is rethrown unchanged through
 * sneakyThrow.
 */
package app.common2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.attribute.AttributeValues;
import app.coordinate.CoordUtils;
import app.coroutine.ZoomScaleState;
import app.crs3.CrsEntity;
import app.entries.KeyEntry;
import app.entries.KeyGroup;
import app.file.LocusFile;
import app.geoid.ModelInfo;
import app.keys.KeyedEntry;
import app.layout.OrderedChild;
import app.layout.OrderedLayoutParams;
import app.listitem.ListItemParams;
import app.locus.tiles.OnlineMapProvider;
import app.locus.tiles.TileScale;
import app.location3.FileUtils;
import app.map.MapConfigRecord;
import app.model.FileEntry;
import app.quest.QuestStep;
import app.ranking.RankedEntry;
import app.records.DataRecord;
import app.recycler.PositionEntry;
import app.recycler.RecyclerTask;
import kotlin.Pair;
import app.sorting.OrderedEntry;
import kotlin.comparisons.ComparisonsKt;
import app.util7.TintCache;
import app.values.PlainEntry;
import app.values.ValueComparison;
import com.android.billingclient.api.SkuDetails;
import com.dradenia.locus.gis.data.DataScheme;
import com.dradenia.locus.gis.project.layers.LayerDb;
import com.dradenia.locus.maps.services.wms.objects.WmsCapaLayer;
import com.dradenia.locus.maps.sources.manager.MapSourceInfo;

import map.db.MapDatabase;

import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

/** Comparators for various item types, selected by kind. */
public final class SortComparator implements Comparator {
    /**
     * Fixed for the life of the instance, so one sort always uses a single rule; values 0 to 28
     * have their own case, and every other value uses the elevation ordering in default.
     */
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        // Wraps every case, so a throwable from any of them, checked or not, is rethrown without
        // wrapping.
        try {
            switch (kind) {
                // WMS capability layers sort by ascending depth.
                case 0: return ComparisonsKt.compareValues(((WmsCapaLayer) obj1).depth, ((WmsCapaLayer) obj2).depth);
                case 1: return ComparisonsKt.compareValues(((LocusFile) obj1).document.sortKey(), ((LocusFile) obj2).document.sortKey());
                // File entries sort by ascending lastModified.
                case 2: return ComparisonsKt.compareValues(((FileEntry) obj1).lastModified, ((FileEntry) obj2).lastModified);
                case 3: {
                    final OrderedEntry entry1 = (OrderedEntry) obj1;
                    // The sign of the difference gives the order: orders 3 and 7 yield -4, so the
                    // first entry sorts ahead.
                    return entry1.order - ((OrderedEntry) obj2).order;
                }
                case 4: return ComparisonsKt.compareValues(((KeyedEntry) obj1).key, ((KeyedEntry) obj2).key);
                case 5: {
                    MapDatabase a1 = (MapDatabase) obj1;
                    MapDatabase b1 = (MapDatabase) obj2;
                    a1.getClass();
                    b1.getClass();
                    return -Integer.compare(0, 0);
                }
                case 6: {
                    Pair pair1 = (Pair) obj1;
                    final LayerDb layer1 = (LayerDb) pair1.getFirst();
                    DataScheme dataScheme = layer1.getScheme();
                    // getClass() makes a null scheme fail here with NullPointerException rather
                    // than inside getIndex.
                    dataScheme.getClass();
                    // The column index comes from each layer's own scheme, so the two pairs may
                    // belong to layers with different schemes.
                    Object created1 = ((AttributeValues) pair1.getSecond()).getValue(dataScheme.getIndex("lg_created"));
                    String text1;
                    Date date = null;
                    // A missing value leaves date null; otherwise the text is parsed with
                    // isoMillisZoneFormat, and a parse failure leaves through the catch below.
                    if (created1 != null && (text1 = created1.toString()) != null) {
                        date = CoordUtils.isoMillisZoneFormat.parse(text1);
                    }
                    Pair pair2 = (Pair) obj2;
                    LayerDb layer2 = (LayerDb) pair2.getFirst();
                    DataScheme dataScheme2 = layer2.getScheme();
                    dataScheme2.getClass();
                    Object created2 = ((AttributeValues) pair2.getSecond()).getValue(dataScheme2.getIndex("lg_created"));
                    Date date2 = null;
                    if (created2 != null) {
                        String text2 = created2.toString();
                        if (text2 != null) {
                            date2 = CoordUtils.isoMillisZoneFormat.parse(text2);
                        }
                    }
                    // Rows without a creation date come before dated rows, and dated rows go
                    // oldest first.
                    return ComparisonsKt.compareValues(date, date2);
                }
                case 7: {
                    CharSequence c = ((ModelInfo) obj1).getFile().getName();
                    c.getClass();
                    // Only whether the name is empty matters: false sorts before true, so a model
                    // with an empty file name precedes one named "a.bin".
                    Boolean hasName = c.length() > 0;
                    CharSequence c2 = ((ModelInfo) obj2).getFile().getName();
                    c2.getClass();
                    return ComparisonsKt.compareValues(hasName, c2.length() > 0);
                }
                case 8: {
                    final RankedEntry e1 = (RankedEntry) obj1;
                    // Ascending rank, compared with Integer.compare.
                    return Integer.compare(e1.rank, ((RankedEntry) obj2).rank);
                }
                case 9: {
                    final OrderedChild child = (OrderedChild) obj1;
                    // Ascending child order, taken from the sign of the difference.
                    return child.order - ((OrderedChild) obj2).order;
                }
                case 10: {
                    View v = (View) obj1;
                    View v1 = (View) obj2;
                    final OrderedLayoutParams lp = (OrderedLayoutParams) v.getLayoutParams();
                    final OrderedLayoutParams lp2 = (OrderedLayoutParams) v1.getLayoutParams();

                    // pinned views go after the others
                    final boolean ab = lp.pinned;
                    // Pinned against unpinned returns 1, so the pinned view goes after; two
                    // unpinned views with orders 2 and 5 return -3.
                    if (ab != lp2.pinned) {
                        return ab ? 1 : -1;
                    }

                    return lp.order - lp2.order;
                }
                case 11: {
                    ((QuestStep) obj2).getClass();
                    Integer rank = 2;
                    ((QuestStep) obj1).getClass();
                    return ComparisonsKt.compareValues(rank, rank);
                }
                case 12: {
                    ((PlainEntry) obj2).getClass();
                    Integer rank = 0;
                    ((PlainEntry) obj1).getClass();
                    return ComparisonsKt.compareValues(rank, rank);
                }
                case 13: {
                    final int[] arr1 = (int[]) obj1;
                    // Arrays sort by their first element ascending; an empty array throws
                    // ArrayIndexOutOfBoundsException.
                    return arr1[0] - ((int[]) obj2)[0];
                }
                case 14: {
                    final PositionEntry entry = (PositionEntry) obj1;
                    // Ascending adapter position.
                    return entry.position - ((PositionEntry) obj2).position;
                }
                case 15: {
                    final RecyclerTask task1 = (RecyclerTask) obj1;
                    final RecyclerTask task2 = (RecyclerTask) obj2;
                    RecyclerView view = task1.recyclerView;
                    // tasks without a view go last
                    if ((view == null) != (task2.recyclerView == null)) {
                        return view == null ? 1 : -1;
                    }
                    final boolean urgent = task1.urgent;
                    // Urgent tasks come first; with equal urgency, higher weight wins, then
                    // smaller distance. Weights 5 and 3 give 3 - 5 = -2, so task1 sorts first.
                    if (urgent == task2.urgent) {
                        int n = task2.weight - task1.weight;
                        if (n != 0) {
                            return n;
                        }
                        n = task1.distance - task2.distance;
                        if (n != 0) {
                            return n;
                        }
                        return 0;
                    }
                    return urgent ? -1 : 1;
                }
                case 16:
                    // Ascending factor.
                    return ComparisonsKt.compareValues(((MapConfigRecord) obj1).factor, ((MapConfigRecord) obj2).factor);
                case 17:
                    // Cheapest SKU first, by price in micros.
                    return ComparisonsKt.compareValues(((SkuDetails) obj1).getPriceAmountMicros(), ((SkuDetails) obj2).getPriceAmountMicros());
                // Each item's tag must hold a CrsEntity; items sort by ascending SRID.
                case 18: return ComparisonsKt.compareValues(((CrsEntity) ((ListItemParams) obj1).tag).srid, ((CrsEntity) ((ListItemParams) obj2).tag).srid);
                // Ascending current scale.
                case 19: return ComparisonsKt.compareValues(((ZoomScaleState) obj1).currentScale, ((ZoomScaleState) obj2).currentScale);
                // Ascending file path, compared as strings.
                case 20: return ComparisonsKt.compareValues(((MapSourceInfo) obj1).filePath, ((MapSourceInfo) obj2).filePath);
                // Ascending provider sort order.
                case 21: return ComparisonsKt.compareValues(((OnlineMapProvider) obj1).sortOrder, ((OnlineMapProvider) obj2).sortOrder);
                // Ascending tile scale value.
                case 22: return ComparisonsKt.compareValues(((TileScale) obj1).value, ((TileScale) obj2).value);
                case 23: {
                    DataRecord item1 = (DataRecord) obj1;
                    DataRecord item2 = (DataRecord) obj2;
                    // Only item1's mode is passed, so it decides how the two first values are
                    // compared.
                    return ValueComparison.compare(item1.mode, item1.valueAt(0), item2.valueAt(0));
                }
                // Entries sort by Integer key ascending; a key of any other type fails the cast.
                case 24: return ComparisonsKt.compareValues((Integer) ((Map.Entry) obj1).getKey(), (Integer) ((Map.Entry) obj2).getKey());
                case 25: return ComparisonsKt.compareValues((Integer) ((Map.Entry) obj1).getKey(), (Integer) ((Map.Entry) obj2).getKey());
                // Ascending key.
                case 26: return ComparisonsKt.compareValues(((KeyEntry) obj1).key, ((KeyEntry) obj2).key);
                // Groups sort by ascending key.
                case 27: return ComparisonsKt.compareValues(((KeyGroup) obj1).key, ((KeyGroup) obj2).key);
                case 28: {
                    final FileUtils fileUtils = FileUtils.instance;
                    // Compares the names getFileName returns for the two strings, not the full
                    // strings.
                    return ComparisonsKt.compareValues(FileUtils.getFileName((String) obj1), FileUtils.getFileName((String) obj2));
                }
                default: {
                    View v2 = (View) obj1;
                    View v3 = (View) obj2;
                    WeakHashMap tmpCache = TintCache.cache;
                    float elevation = v2.getZ();
                    float elevation2 = v3.getZ();
                    // Larger Z comes first: Z 4 against 2 returns -1. Equal values, and any
                    // comparison with NaN, return 0.
                    return elevation > elevation2 ? -1 : elevation < elevation2 ? 1 : 0;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only lets the compiler see that compare
            // ends here.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable (including checked ones) unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as it is. At the
        // call site T is inferred as RuntimeException, so compare needs no throws clause.
        throw (T) thrown;
    }
}
