package app.geometry;

import app.action.ActionHost;
import app.feed.NearestFinder;
import app.locus.handlers.MultiTypeHandler;
import org.locationtech.jts.geom.Coordinate;
import app.geom.GeoBounds;
import org.locationtech.jts.geom.Geometry;
import app.node.TreeNode;
import app.overlay.ClipOperation;
import app.numeric.MantissaTruncator;
import app.serial.ModelHelper;
import app.snap.ToleranceUtils;
import map.hotspot.HotSpot;
import app.tree.StackEntry;
import app.tree.TreeVisitor;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.TreeSet;

/**
 * A 2-d tree of coordinates whose levels split alternately on x and y, starting with x at the
 * root. A point within the tolerance of an existing node reuses that node.
 */
public final class BspTree {
    public Object root;
    public double tolerance;

    /**
     * Combines two geometry objects into a single geometry.
     *
     * @param geom1 the first input geometry.
     * @param geom2 the second input geometry.
     * @param mode  the combination mode.
     * @return a merged geometry.
     */
    public static Geometry combineTrees(Geometry geom1, Geometry geom2, int mode) {
        // The no-argument constructor leaves tolerance at 0 until it is set from both inputs.
        BspTree tree = new BspTree();
        Geometry[] geoms = new Geometry[]{ geom1, geom2 };
        Geometry[] resultGeometries = new Geometry[2];

        // Determine computation accuracy.
        tree.tolerance = Math.min(ToleranceUtils.computeTolerance(geom1), ToleranceUtils.computeTolerance(geom2));

        // Calculate the geometry corners
        tree.root = new ActionHost(8, false);
        ModelHelper mh = new ModelHelper(6, false);
        mh.state = new MantissaTruncator();
        mh.extra = new MantissaTruncator();
        ((ActionHost) tree.root).model = mh;
        geoms[0].accept(mh);
        ((ActionHost) tree.root).corner = new Coordinate(Double.longBitsToDouble(((MantissaTruncator) mh.state).bits),
                Double.longBitsToDouble(((MantissaTruncator) mh.extra).bits));
        // The same helper visits both geometries, so the corner stored after this visit replaces
        // the one from the first visit.
        geoms[1].accept(mh);
        ((ActionHost) tree.root).corner = new Coordinate(Double.longBitsToDouble(((MantissaTruncator) mh.state).bits),
                Double.longBitsToDouble(((MantissaTruncator) mh.extra).bits));

        // Post-process vertices for every polygon
        ((ActionHost) tree.root).addGeometry(resultGeometries[0] = geoms[0].build() );
        ((ActionHost) tree.root).addGeometry(resultGeometries[1] = geoms[1].build() );


        // snap each geometry to the sorted vertices of the other one
        double tolerance = tree.tolerance;
        // A TreeSet sorts the vertices of the second geometry and drops duplicates before they
        // become snap targets.
        TreeSet<Coordinate> vertices1 = new TreeSet<>();
        Coordinate[] coords1 = resultGeometries[1].getCoordinates();
        for (int i = 0; i < coords1.length; i++) {
            vertices1.add(coords1[i]);
        }
        Coordinate[] boundary1 = vertices1.toArray(new Coordinate[0]);
        PolygonClipOperation plc1 = new PolygonClipOperation(10);
        plc1.boundary = boundary1;
        plc1.tolerance = tolerance;
        Geometry rg = plc1.clip(resultGeometries[0]);
        TreeSet<Coordinate> vertices2 = new TreeSet<>();
        Coordinate[] coords2 = rg.getCoordinates();
        for (int i = 0; i < coords2.length; i++) {
            vertices2.add(coords2[i]);
        }
        Coordinate[] boundary2 = vertices2.toArray(new Coordinate[0]);
        // The second geometry is snapped to the already snapped first one, so the two steps cannot
        // swap order.
        PolygonClipOperation plc2 = new PolygonClipOperation(10);
        plc2.boundary = boundary2;
        plc2.tolerance = tolerance;
        Geometry[] grg = new Geometry[]{rg, plc2.clip(resultGeometries[1])};

        // combine both geometries and move the result back by the stored corner
        Geometry g = ClipOperation.merge(grg[0], grg[1], mode);
        g.apply(new MultiTypeHandler((Coordinate) ((ActionHost) tree.root).corner, 13));
        g.finish();

        return  g;
    }


    /**
     * Constructor.
     *
     * @param tolerance value of the coordinate tolerance
     */
    public BspTree(double tolerance) {
        root = null;
        this.tolerance = tolerance;
    }

    /**
     * Inserts a new coordinate vertex to a tree.
     *
     * @param  p the point to be added
     * @param od data attached to the vertex
     * @return the node containing the inserted coordinate
     */
    public TreeNode insertNode(Coordinate p, HotSpot od) {
        TreeNode currentNode = null;
        double tolerance = this.tolerance;

        // check for the empty Tree
        if ( (TreeNode) root == null) {
            // An empty tree takes the point as root, with no tolerance check.
            currentNode = new TreeNode( p, od);
            root = currentNode;
            return currentNode;
        }

        // Skip searching for existing node if the tolerance is 0
        if (tolerance > 0.0) {
            // Nearest-node search inside a square of half-width tolerance around p. The finder
            // tracks the closest hit in xUnit.
            NearestFinder nf = new NearestFinder();
            nf.xUnit = null; // nearest TreeNode
            nf.yAmount  = 0.0; // distance
            nf.yUnit = p; // search center
            nf.xAmount = tolerance;  // tolerance
            GeoBounds searchRange = new GeoBounds(0);
            searchRange.set(p.x, p.x, p.y, p.y);
            searchRange.expand( tolerance);
            searchRange( searchRange, nf);
            TreeNode foundNode = (TreeNode) nf.xUnit;
            // The existing node is returned and od is not attached to it.
            if (foundNode != null ) return foundNode;
        }

        // BST insertion
        TreeNode cn = (TreeNode) root;
        TreeNode prev = cn;
        boolean isLeft = true;
        boolean inSplitX = true;
        Coordinate tp;
        double split;

        while (cn != null) {

            // Check for the match with a given tolerance
            tp = (Coordinate) cn.point;
            // Even with tolerance 0, an exact duplicate matches here and is not inserted twice.
            if (p.distance(tp) <= tolerance) return cn;

            // Define in what sub tree to search matching coordinate
            split = inSplitX ? tp.x : tp.y;
            // Points equal to the split value go to the right subtree.
            isLeft = inSplitX ? p.x < split : p.y < split;

            // continue tree search
            prev = cn;
            cn = isLeft ? (TreeNode) cn.left : (TreeNode) cn.right;

            // swap to the other axis
            inSplitX = !inSplitX;
        }

        // Do insertion
        currentNode = new TreeNode( p, od);
        // isLeft still holds the last comparison, which decides the side of prev the new node
        // hangs from.
        if (isLeft) prev.left = currentNode;
        else prev.right = currentNode;
        return currentNode;
    }


    /**
     * Searches  coordinate using the buffered cell over a tree.
     *
     * @param searchRange area of search
     * @param consumer  visitor of search results
     */

    public void searchRange( GeoBounds searchRange, TreeVisitor consumer) {
        Deque<StackEntry> stack = new ArrayDeque<>();
        StackEntry se;
        TreeNode cn;
        GeoBounds qr = searchRange;
        Coordinate tc;
        double split;

        cn = (TreeNode) root;
        boolean isSplitX = true;

        // Iterative in-order walk. Each stack entry remembers its node's split axis, so the axis
        // is restored on pop.
        while (true) {

            if (cn != null) {
                // Add this node to the stack.
                se = new StackEntry();
                se.node = cn;
                se.axisX = isSplitX;
                stack.push(se);
                split = isSplitX ? qr.minX : qr.minY;
                tc = (Coordinate) cn.point;
                // The left subtree holds only values below the split, so it is visited only when
                // the range starts below it.
                if ( split < (isSplitX ? tc.x : tc.y)) {
                    cn = (TreeNode) cn.left;
                    // The axis flips only for a real child. An empty slot falls through to a pop,
                    // which restores the axis.
                    if (cn != null) isSplitX = !isSplitX;
                    continue;
                }
                // the node is processed once it is taken from the stack
                cn = null;
                continue;

            } else {
                if (stack.isEmpty()) break;
                se = stack.pop();
                cn = se.node;
                tc = (Coordinate) cn.point;
                isSplitX = se.axisX;
            }

            // process this node
            if (qr.contains(tc)) consumer.visit(cn);
            split = isSplitX ? qr.maxX : qr.maxY;
            // The right subtree holds values at or above the split, so it is skipped when the
            // split exceeds the range maximum.
            if ( (isSplitX ? tc.x : tc.y) <= split) {
                cn = (TreeNode) cn.right;
                if (cn != null) isSplitX = !isSplitX;
            } else cn = null;
        }
    }

    public BspTree() {}
}
