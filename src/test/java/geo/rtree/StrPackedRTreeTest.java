package geo.rtree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;

import org.junit.Test;
import org.locationtech.jts.geom.Envelope;

/**
 * PointLayer indexes its points' screen boxes and draws / hit-tests what a search returns;
 * TrackOps indexes track points and searches a tiny box around each location.
 */
public class StrPackedRTreeTest {

    /**
     * A search returns every item whose box meets the query box (touching edges and zero-size
     * point boxes included) and no other, also when the tree has several levels.
     */
    @Test
    public void searchReturnsExactlyTheItemsWhoseBoxesMeetTheQuery() {
        Random random = new Random(270);
        List<Envelope> boxes = new ArrayList<>();
        StrPackedRTree tree = new StrPackedRTree(10);
        for (int i = 0; i < 500; i++) {
            double x = random.nextInt(1000);
            double y = random.nextInt(1000);
            // every fifth item is a point, as TrackOps inserts them
            double w = i % 5 == 0 ? 0 : random.nextInt(30);
            double h = i % 5 == 0 ? 0 : random.nextInt(30);
            Envelope box = new Envelope(x, x + w, y, y + h);
            boxes.add(box);
            tree.insert(box, i);
        }

        List<Envelope> queries = new ArrayList<>();
        for (int q = 0; q < 40; q++) {
            double x = random.nextInt(1000);
            double y = random.nextInt(1000);
            queries.add(new Envelope(x, x + random.nextInt(150), y, y + random.nextInt(150)));
        }
        Envelope point = boxes.get(0);
        // a query whose corner is exactly a point item, and one whose edge touches a box
        queries.add(new Envelope(point.getMinX(), point.getMinX() + 5, point.getMinY(), point.getMinY() + 5));
        Envelope box = boxes.get(1);
        queries.add(new Envelope(box.getMaxX(), box.getMaxX() + 5, box.getMinY(), box.getMaxY()));
        queries.add(new Envelope(-50, 1100, -50, 1100));
        queries.add(new Envelope(2000, 2100, 2000, 2100));

        for (Envelope query : queries) {
            TreeSet<Integer> expected = new TreeSet<>();
            for (int i = 0; i < boxes.size(); i++) {
                if (boxes.get(i).intersects(query)) {
                    expected.add(i);
                }
            }
            List<Object> found = tree.search(query);
            TreeSet<Object> foundSet = new TreeSet<>(found);
            assertEquals("duplicates for " + query, found.size(), foundSet.size());
            assertEquals("query " + query, expected, foundSet);
        }
        assertTrue(tree.search(new Envelope(point.getMinX(), point.getMinX() + 5,
                point.getMinY(), point.getMinY() + 5)).contains(0));
        assertTrue(tree.search(new Envelope(box.getMaxX(), box.getMaxX() + 5,
                box.getMinY(), box.getMaxY())).contains(1));
        assertEquals(500, tree.search(new Envelope(-50, 1100, -50, 1100)).size());
    }

    /**
     * A layer with no points still builds its index; searching it then returns nothing instead of
     * failing. Items with a null box are left out and never found.
     */
    @Test
    public void emptyIndexAndNullBoxesFindNothing() {
        StrPackedRTree empty = new StrPackedRTree(10);
        empty.build();
        assertTrue(empty.search(new Envelope(0, 100, 0, 100)).isEmpty());

        StrPackedRTree tree = new StrPackedRTree(10);
        tree.insert(new Envelope(), "no bounds");
        tree.insert(new Envelope(1, 2, 1, 2), "well");
        assertEquals(List.of("well"), tree.search(new Envelope(-1000, 1000, -1000, 1000)));
    }
}
