/*
 * Multipurpose collector: several callback interfaces append different kinds of element to one
 * shared items list. These include LineNode geometry parts, coordinate rings, map-source builders,
 * words, view callbacks and position-ordered entries. The int kind is set at construction and
 * affects only the list's starting contents and toString. getInstance lazily creates a
 * process-wide kind-10 instance under a lock on a string literal. Methods cast items to the type
 * they expect, so each instance must hold one element type.
 */
package app.install;


import kotlin.collections.CollectionsKt;
import android.view.View;

import app.account4.AccountType;
import app.account5.AccountStore;
import app.archive.ListingListener;
import app.collections2.CollectionListener;
import app.collections2.ListUtils;
import app.datastore.DataStoreState;
import app.events.TimedEntry;
import app.file.LocusFile;
import app.geocache.util.LocusUtils;
import app.geometry.ArrayType;
import app.geometry.ComposedType;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateArrays;
import org.locationtech.jts.geom.Geometry;
import app.geometry.LineNode;
import app.geometry.PathVisitor;
import app.locus.tiles.MapSourceBuilder;
import app.owner.CollectorOwner;
import app.parse.ValueParser;
import app.sections.Segment;
import app.sensor.listener.SensorListener;
import app.sensor.listener.XmlStreamReader;
import app.sorting.SortedEntry;
import app.text2.WordEntry;
import app.ui.delegate.MultiRoleDelegate;
import app.ui4.ResultCallback;
import app.ui4.ViewCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ResultCollector implements ListingListener, ResultCallback, CollectionListener, SensorListener, PathVisitor {

    /**
     * Created by getInstance; clearInstance sets it to null so that the next getInstance builds a
     * fresh kind-10 collector.
     */
    public static ResultCollector instance;
    public final int kind;
    public ArrayList items;

    public ResultCollector(int kind, ArrayList items) {
        this.kind = kind;
        this.items = items;
    }

    /**
     * Leaves items null; collectItems assigns a list afterwards, and insertSorted creates one on
     * demand.
     */
    public ResultCollector(int kind, boolean flag) {
        this.kind = kind;
    }

    public ResultCollector(int kind) {
        this.kind = kind;
        // Kind 10 starts with one empty AccountStore that findExternal can return, kind 11 is
        // presized to 200, and kind 12 starts null, which toString renders as an empty string.
        switch (kind) {
            case 4:
            case 5:
            case 9: items = new ArrayList(); break;
            case 10: items = new ArrayList(); items.add(new AccountStore()); break;
            case 11: items = new ArrayList(200); break;
            case 12: items = null; break;
            default: items = new ArrayList(); break;
        }
    }

    /**
     * The state argument is not stored; this constructor only fixes kind at 3 with a capacity-1
     * list, and the owner constructor likewise sets kind 1.
     */
    public ResultCollector(DataStoreState state) {
        this.kind = 3;
        this.items = new ArrayList(1);
    }

    public ResultCollector(CollectorOwner owner) {
        this.kind = 1;
        this.items = new ArrayList();
    }

    public static Segment createSegment(Coordinate a, Coordinate b, Coordinate c)
    {
        // A zero distance from a to b or to c only prints a warning; the segment is still built,
        // with the points passed in the order b, a, c.
        if (b.distance(a) == 0.0 || c.distance(a) == 0.0) {
            System.out.println("Found zero-length section segment");
        }
       return new Segment(true, 2, 1, 0, null, false, b, a, c);
    }

    public static void clearInstance() {
        // clearInstance and getInstance both lock the interned literal "AccountHelper", so they
        // exclude each other and any other code that synchronizes on that same string.
        synchronized ("AccountHelper") {
            instance = null;
        }
    }

    public static ResultCollector getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // racing callers from each creating one.
        if (instance == null) {
            synchronized ("AccountHelper") {
                if (instance == null) {
                    instance = new ResultCollector(10);
                }
            }
        }
        return instance;
    }

    /** Same as {@link #getInstance()}. */
    public static ResultCollector get() {
        return getInstance();
    }

    /**
     * Collects every LineNode in the given geometry.
     */
    public static ArrayList collectItems(Geometry geometry) {
        ArrayList items = new ArrayList();
        // The collector gets this fresh list, so whatever accept adds through the collector's
        // callbacks lands in it; the list is returned, not the collector.
        ResultCollector collector = new ResultCollector(9, false);
        collector.items = items;
        geometry.accept(collector);
        return items;
    }

    @Override
    public boolean onItemChecked(XmlStreamReader reader, String name) {
        return true;
    }

    @Override
    public void visit(Geometry pathPart) {
        ArrayList target = items;
        // Parts that are not LineNode instances are skipped.
        if (pathPart instanceof LineNode) {
            target.add(pathPart);
        }
    }

    @Override
    public void selectItem(int index) {
    }

    @Override
    public Object describe(Object entry) {
        return entry.toString();
    }

    /**
     * Inserts the entry, keeping the list ordered by position.
     */
    public void insertSorted(SortedEntry entry) {
        if (items == null) {
            items = new ArrayList();
        }
        // Inserts before the first entry with a strictly greater position, so equal positions keep
        // their arrival order: with positions [1, 3, 3], a new 3 is appended after both 3s, and a
        // new 2 goes in at index 1.
        for (int i = 0; i < items.size(); i++) {
            SortedEntry sorted = (SortedEntry) items.get(i);
            if (sorted.key.position > entry.key.position) {
                items.add(i, entry);
                return;
            }
        }
        items.add(entry);
    }

    @Override
    public void updateItems(List items, boolean selectFirstAndExpand) {
        // When the flag is false, the incoming list is ignored.
        if (selectFirstAndExpand) {
            this.items.addAll(items);
        }
    }

    public void addAllFrom(ResultCollector other) {
        // A null source list does nothing; otherwise each entry is sorted in by a linear scan, and
        // presizing happens only when this list was null.
        if (other.items != null) {
            if (items == null) {
                items = new ArrayList(other.items.size());
            }
            for (SortedEntry entry : (ArrayList<SortedEntry>)other.items) {
                insertSorted(entry);
            }
        }
    }

    @Override
    public Iterator iterator() {
        return items.iterator();
    }

    @Override
    public void onReset() {

    }

    public void addEntry(int frequency, String chars) {
        items.add(new WordEntry(chars, frequency));
    }

    @Override
    public void onResult(ViewCallback stateHolder) {
        items.add(stateHolder);
    }

    @Override
    public void showMessage(LocusFile file, String message) {

    }

    public void collectSegments(Geometry geometry) {
        if (geometry instanceof ArrayType) {
            ArrayType polygon = (ArrayType)geometry;
            Coordinate[] coordinates = polygon.path.ring.coordinates;
            // The shell is reversed when isConvexArray returns true, and each hole when it returns
            // false, so shell and holes are flipped on opposite results. Reversal works on a
            // clone, leaving the polygon's own arrays unchanged.
            if (true == LocusUtils.isConvexArray(coordinates)) {
                coordinates = coordinates.clone();
                CoordinateArrays.reverse(coordinates);
            }
            items.add(coordinates);
            for (int i = 0; i < polygon.rings.length; i++) {
                coordinates = polygon.rings[i].ring.coordinates;
                if (false == LocusUtils.isConvexArray(coordinates)) {
                    coordinates = coordinates.clone();
                    CoordinateArrays.reverse(coordinates);
                }
                items.add(coordinates);
            }
        } else if (geometry instanceof ComposedType) {
            // Composites are walked recursively; geometry of any other type adds nothing.
            ComposedType composite = (ComposedType)geometry;
            for (int i = 0; i < composite.children.length; i++) {
                collectSegments(composite.children[i]);
            }
        }
    }

    @Override
    public boolean matches(XmlStreamReader reader, String localName) {
        // Only elements named provider, compared case-insensitively under Locale.ROOT, add a
        // MapSourceBuilder; true is returned for every element.
        if ("provider".equals(localName.toLowerCase(Locale.ROOT))) {
            ArrayList<MapSourceBuilder> target = (ArrayList)items;
            MapSourceBuilder provider = new MapSourceBuilder();
            String v = reader.getAttribute("id", false);
            if (v != null) {
                // The id attribute sets both id and mapCrs, and a missing attribute leaves the
                // builder's default in place.
                provider.mapCrs = provider.id = ValueParser.toIntOrDefault(0, v);
            }
            v = reader.getAttribute("type", false);
            if (v != null) {
                provider.type = ValueParser.toIntOrDefault(0, v);
            }
            v = reader.getAttribute("visible", false);
            if (v != null) {
                provider.visible = ValueParser.toBooleanOrDefault(v, false);
            }
            v = reader.getAttribute("background", false);
            if (v != null) {
                provider.cacheDays = ValueParser.toIntOrDefault(0, v);
            }
            // Child elements are parsed into the builder before it is added to the list.
            reader.forEachChildWith(new MultiRoleDelegate(provider, 26));
            target.add(provider);
        }
        return true;
    }

    public AccountStore findExternal(AccountType type) {
        // The loop tests only type and never the store, so GOOGLE_EXTERNAL yields the first store
        // in the list, while any other type, a null type or an empty list yields null.
        AccountStore found = null;
        if (type != null) {
            for (AccountStore store : (ArrayList<AccountStore>)items) {
                if (AccountType.GOOGLE_EXTERNAL == type) {
                    found = store;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Passes the view to every registered view callback.
     */
    public void dispatchView(View view, int scrollX, int scrollY, int x, int y) {
        // Only view is forwarded; the scroll and position arguments are not used. Every element
        // must be a ViewCallback.
        for (Iterator it = items.iterator(); it.hasNext();) {
            ((ViewCallback)it.next()).onView(view);
        }
    }

    /**
     * Removes leading entries older than five seconds.
     */
    public void removeExpired() {
        // Locks on the list itself, so other code only excludes this method if it synchronizes on
        // the same list.
        synchronized (items) {
            if (!items.isEmpty()) {
                // Entries are taken to be oldest first. With now = 10000 the threshold is 5000, so
                // timestamps [4000, 4999, 5000, 7000] lose the first two, and the loop stops at
                // 5000.
                final long threshold = System.currentTimeMillis() - 5000L;
                while (true) {
                    TimedEntry first = (TimedEntry) CollectionsKt.firstOrNull(items);
                    if ((first != null ? first.timestamp : Long.MAX_VALUE) >= threshold) {
                        return;
                    }
                    items.remove(0);
                }
            }
        }
    }

    @Override
    public String toString() {
        // Only kind 12 prints its entries, one per line, each followed by a newline; every other
        // kind uses Object.toString.
        switch (kind) {
            case 12: {
                if (items == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (SortedEntry value : (ArrayList<SortedEntry>)items) {
                    sb.append(value.toString());
                    sb.append('\n');
                }
                return sb.toString();
            }
        }
        return super.toString();
    }
}
