package geo.rtree;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.locationtech.jts.geom.Envelope;

public class BranchNodeTest {

    private static LeafEntry leaf(Envelope box) {
        LeafEntry entry = new LeafEntry();
        entry.bounds = box;
        return entry;
    }

    private static BranchNode node(BoundedItem... children) {
        BranchNode node = new BranchNode();
        node.children = new ArrayList<>(Arrays.asList(children));
        return node;
    }

    /**
     * A node's bounds, which StrPackedRTree tests before descending, are the union of its children's
     * bounds, nested nodes included, and leave the children's own boxes unchanged.
     */
    @Test
    public void boundsAreTheUnionOfTheChildren() {
        Envelope first = new Envelope(0, 10, 0, 5);
        BranchNode inner = node(leaf(new Envelope(20, 30, -5, 1)), leaf(new Envelope(2, 3, 40, 41)));
        BranchNode outer = node(leaf(first), inner);

        assertEquals(new Envelope(0, 30, -5, 41), outer.getBounds());
        assertEquals(new Envelope(2, 30, -5, 41), inner.getBounds());
        assertEquals(new Envelope(0, 10, 0, 5), first);
    }
}
