/*
 * Each test builds an in-memory SQLite table over JDBC and inserts one row whose geometry is a WKB
 * point. It selects ROWID and geom first and the attribute columns after them, hands the ResultSet
 * to GeoDbHelper.createDbItem, and checks the values the item holds by attribute id. The attribute
 * map is keyed by a column's zero-based position in the SELECT list; the attribute helper sets id
 * and type on any Attribute subclass.
 */
package app.filter2;

import static org.junit.Assert.assertEquals;

import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.data.BooleanAttribute;
import com.dradenia.locus.gis.data.DateAttribute;
import com.dradenia.locus.gis.data.DateOnlyAttribute;
import com.dradenia.locus.gis.data.DbItemSimple;
import com.dradenia.locus.gis.data.Enumeration;
import com.dradenia.locus.gis.data.EnumerationAttribute;
import com.dradenia.locus.gis.data.StaticAttribute;

import attributes.AttributeType;
import labels.MapItem;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.io.WKBWriter;
import org.robolectric.RobolectricTestRunner;

/**
 * A layer item's attribute values reach the style rules' conditions (Rule.condition.isMet, from
 * LayerRenderer.matchesCondition) in the classes they compare: BooleanEqualToCondition takes a
 * Boolean, the date conditions a Date and the GNSS quality conditions a Short, while the layer
 * table stores 1/0, milliseconds and the indicator id.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoDbHelperTest {

    @Test
    public void storedNumbersComeBackInTheClassesTheRulesCompare() throws Exception {
        // The in-memory database lives only as long as this connection, so try-with-resources
        // gives each test a fresh, empty table.
        try (Connection db = DriverManager.getConnection("jdbc:sqlite::memory:")) {
            db.createStatement().execute("CREATE TABLE t (geom BLOB, flag BOOLEAN, time DATETIME, q INTEGER, n INTEGER)");
            // Only the geometry is bound; the 1/0 flag, the milliseconds and the indicator id are
            // literals stored as SQLite integers.
            PreparedStatement insert = db.prepareStatement("INSERT INTO t VALUES (?, 1, 1700000000000, 4, 7)");
            insert.setBytes(1, new WKBWriter().write(new GeometryFactory().createPoint(new Coordinate(14, 50))));
            insert.execute();
            // Keys 2 to 5 match flag, time, q and n in the query below, where ROWID is position 0
            // and geom position 1.
            HashMap<Integer, Attribute> extras = new HashMap<>();
            extras.put(2, attribute(new BooleanAttribute(), "flag", AttributeType.BOOLEAN));
            extras.put(3, attribute(new DateAttribute(), "time", AttributeType.DATE));
            // q and n are both StaticAttribute, yet q comes back as Short and n as Integer, so the
            // conversion follows the type set on the attribute.
            extras.put(4, attribute(new StaticAttribute(), "q", AttributeType.GNSS_QUALITY2));
            extras.put(5, attribute(new StaticAttribute(), "n", AttributeType.INTEGER));
            MapItem none = new MapItem(-1, null, 2);
            ResultSet rs = db.createStatement().executeQuery("SELECT ROWID, geom, flag, time, q, n FROM t");
            rs.next();
            DbItemSimple item = GeoDbHelper.createDbItem(rs, "t", none, none, none, extras, 4326);
            assertEquals(Boolean.TRUE, item.getExtraAttributesValues().get("flag"));
            assertEquals(new Date(1700000000000L), item.getExtraAttributesValues().get("time"));
            // The short cast makes the expected value a Short; an Integer 4 would not be equal to
            // it.
            assertEquals((short) 4, item.getExtraAttributesValues().get("q"));
            assertEquals(7, item.getExtraAttributesValues().get("n"));
        }
    }

    /**
     * Project.addLayer migrates DATE columns to ISO text ('%Y-%m-%dT%H:%M:%fZ', UTC) and DATE_ONLY
     * columns to 'YYYY-MM-DD' (local day); the date conditions (DateAfter/Before/Between, offered
     * for both types by ConditionEditors) match only a Date.
     */
    @Test
    public void datesStoredAsTextComeBackAsDates() throws Exception {
        try (Connection db = DriverManager.getConnection("jdbc:sqlite::memory:")) {
            db.createStatement().execute("CREATE TABLE t (geom BLOB, time DATETIME, day DATE, s TEXT)");
            // The text columns hold a full UTC timestamp with milliseconds and a trailing Z, and a
            // bare day; s holds the same day text under a STRING attribute.
            PreparedStatement insert = db.prepareStatement("INSERT INTO t VALUES (?, '2023-11-14T22:13:20.000Z', '2023-11-14', '2023-11-14')");
            insert.setBytes(1, new WKBWriter().write(new GeometryFactory().createPoint(new Coordinate(14, 50))));
            insert.execute();
            HashMap<Integer, Attribute> extras = new HashMap<>();
            extras.put(2, attribute(new DateAttribute(), "time", AttributeType.DATE));
            extras.put(3, attribute(new DateOnlyAttribute(), "day", AttributeType.DATE_ONLY));
            extras.put(4, attribute(new StaticAttribute(), "s", AttributeType.STRING));
            MapItem none = new MapItem(-1, null, 2);
            ResultSet rs = db.createStatement().executeQuery("SELECT ROWID, geom, time, day, s FROM t");
            rs.next();
            DbItemSimple item = GeoDbHelper.createDbItem(rs, "t", none, none, none, extras, 4326);
            // The ISO text gives the same instant as the milliseconds in the first test, so both
            // storage forms end in equal Dates.
            assertEquals(new Date(1700000000000L), item.getExtraAttributesValues().get("time"));
            Calendar day = Calendar.getInstance();
            // clear() zeroes every field, hours and milliseconds included, so the expected value
            // is local midnight of that day in the default time zone.
            day.clear();
            day.set(2023, Calendar.NOVEMBER, 14);
            assertEquals(day.getTime(), item.getExtraAttributesValues().get("day"));
            // A STRING column keeps date-like text as a String, so parsing depends on the
            // attribute type, not on how the text looks.
            assertEquals("2023-11-14", item.getExtraAttributesValues().get("s"));
        }
    }

    /**
     * The map label (LabelDataCollector draws DbItemSimple.label) and the list subtitle
     * (SelectedItemsFragment shows description) of an item whose label or primary attribute is an
     * enumeration: the table keeps the '|'-joined ids, the items are shown by their labels.
     */
    @Test
    public void enumerationLabelShowsItemLabels() throws Exception {
        try (Connection db = DriverManager.getConnection("jdbc:sqlite::memory:")) {
            db.createStatement().execute("CREATE TABLE t (geom BLOB, kind TEXT)");
            PreparedStatement insert = db.prepareStatement("INSERT INTO t VALUES (?, 'a|c')");
            insert.setBytes(1, new WKBWriter().write(new GeometryFactory().createPoint(new Coordinate(14, 50))));
            insert.execute();
            EnumerationAttribute kind = new EnumerationAttribute();
            kind.setId("kind");
            kind.setItems(Arrays.asList(new Enumeration("a", "Alpha"), new Enumeration("b", "Beta"), new Enumeration("c", "Gamma")));
            MapItem none = new MapItem(-1, null, 2);
            // Position 2 is the kind column in the SELECT below; this MapItem is passed as both
            // the label source and the description source.
            MapItem label = new MapItem(2, kind, 2);
            ResultSet rs = db.createStatement().executeQuery("SELECT ROWID, geom, kind FROM t");
            rs.next();
            DbItemSimple item = GeoDbHelper.createDbItem(rs, "t", label, none, label, new HashMap<>(), 4326);
            // Labels follow the stored order, a then c, joined by a comma and a space; b is absent
            // from the value and is left out.
            assertEquals("Alpha, Gamma", item.getLabel());
            assertEquals("Alpha, Gamma", item.getDescription());
            // The extras map is empty, yet the raw value is still kept under the attribute's id,
            // with its ids and separator unchanged.
            assertEquals("a|c", item.getExtraAttributesValues().get("kind"));
        }
    }

    private static Attribute attribute(Attribute attribute, String id, AttributeType type) {
        attribute.setId(id);
        attribute.setType(type);
        return attribute;
    }
}
