/*
 * Snaps track coordinates onto shared nodes of a BspTree and then adds the points where segment
 * pairs cross or nearly touch. In the default mode, processTracks seeds the tree with sampled
 * points and rebuilds each track from the tree's keys. It then hands a mode-0 PathSmoother that
 * shares the same tree to GraphBuilder as its SmoothingStrategy. The state and output fields
 * change type with the mode, so each method casts them to what its mode expects.
 */
package app.smoothing;

import app.dispatch.MultiTypeCallback;
import app.bridge.MultiAdapter;
import app.geometry.BspTree;
import app.util9.AppUtils;

import app.sampling.StepConstants;

import app.graph.GraphBuilder;
import app.graph.GraphEdge;
import app.graph.PointSequence;
import app.graph.SmoothingResult;
import app.graph.SmoothingStrategy;

import com.google.android.gms.common.api.internal.c0_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.locationtech.jts.geom.Coordinate;
import app.coords.CoordinateBuffer;
import app.coords.CoordinateIndex;

import map.hotspot.HotSpot;

import app.tree.TreeNode;
import kotlin.jvm.internal.Intrinsics;

// Snaps line coordinates onto shared nodes and handles segment pairs that cross or pass close to each other.
// Mode 0 snaps a single intersection point into both lines, mode 3 collects intersection and near points.
public final class PathSmoother implements SmoothingStrategy, SmoothingResult {

    /**
     * Fixed at construction; 0 selects snapping in processPair, and any other value selects the
     * collecting branch.
     */
    public final int mode;
    /**
     * Distance under which a point counts as close to a segment or endpoint; lookupOrCreateScaled
     * also uses it as the scale.
     */
    public double tolerance;
    /**
     * Holds a MultiAdapter wrapping the BspTree in the default mode and an ArrayList of found
     * points in mode 3; lookupOrCreateScaled reads it as a BspTree.
     */
    public Object state;
    /**
     * Holds the intersector in modes 0 and 3 and the resulting point sequences after
     * processTracks; lookupOrCreateScaled reads it as a CoordinateIndex.
     */
    public Object output;

    @Override
    public Collection getResult() {
        // Expects output to be an ArrayList, as it is once processTracks has stored the
        // PointSequence.fromResult value.
        return (ArrayList) this.output;
    }

    @Override
    public void processPair(GraphEdge l1, int si1, GraphEdge l2, int si2) {
        switch (this.mode) {
            case 0:
                c0_2 intersector = (c0_2) this.output;
                // A segment is never paired with itself; the same line and index leave both lines
                // unchanged.
                if (l1 != l2 || si1 != si2) {
                    Coordinate a1 = l1.getPoint(si1);
                    Coordinate a2 = l1.getPoint(si1 + 1);
                    Coordinate a3 = l2.getPoint(si2);
                    Coordinate a4 = l2.getPoint(si2 + 1);
                    // neighbouring segments of the same line are not intersected
                    if (l1 == l2) {
                        // Adjacent segments share an endpoint, so only the four
                        // endpoint-to-segment proximity checks run; for example, segments 4 and 5
                        // skip the intersection.
                        if (Math.abs(si1 - si2) == 1) {
                            checkAndAddPair(l1, si1, a1, l2, si2, a3, a4);
                            checkAndAddPair(l1, si1, a2, l2, si2, a3, a4);
                            checkAndAddPair(l2, si2, a3, l1, si1, a1, a2);
                            checkAndAddPair(l2, si2, a4, l1, si1, a1, a2);
                            return;
                        }
                        // On a closed line the first and last segments also meet, so index 0
                        // paired with size() - 1 is treated as adjacent too.
                        if (l1.isClosed()) {
                            int lastIndex = l1.size() - 1;
                            if (si1 == 0 && si2 == lastIndex) {
                                checkAndAddPair(l1, si1, a1, l2, si2, a3, a4);
                                checkAndAddPair(l1, si1, a2, l2, si2, a3, a4);
                                checkAndAddPair(l2, si2, a3, l1, si1, a1, a2);
                                checkAndAddPair(l2, si2, a4, l1, si1, a1, a2);
                                return;
                            } else if (si2 == 0 && si1 == lastIndex) {
                                checkAndAddPair(l1, si1, a1, l2, si2, a3, a4);
                                checkAndAddPair(l1, si1, a2, l2, si2, a3, a4);
                                checkAndAddPair(l2, si2, a3, l1, si1, a1, a2);
                                checkAndAddPair(l2, si2, a4, l1, si1, a1, a2);
                                return;
                            }
                        }
                    }
                    // Calls b with both segments' endpoints; the snap runs only when e() is true
                    // and field b is 1, and it uses element 0 of array e.
                    intersector.b(a1, a2, a3, a4);
                    if (intersector.e() && intersector.b == 1) {
                        Coordinate shared = ((Coordinate[]) intersector.e)[0];
                        // The point is passed through the shared BspTree, and the returned node
                        // key is inserted at si1 and si2, so both lines carry the same Coordinate
                        // instance.
                        Coordinate snapped = (Coordinate) ((BspTree) ((MultiAdapter) this.state).payload).insertNode(shared, null).key;
                        ((PointSequence) l1).insert(si1, snapped);
                        ((PointSequence) l2).insert(si2, snapped);
                    }
                    checkAndAddPair(l1, si1, a1, l2, si2, a3, a4);
                    checkAndAddPair(l1, si1, a2, l2, si2, a3, a4);
                    checkAndAddPair(l2, si2, a3, l1, si1, a1, a2);
                    checkAndAddPair(l2, si2, a4, l1, si1, a1, a2);
                    return;
                }
                return;
            default:
                c0_2 lineIntersector = (c0_2) this.output;
                // This branch skips only a segment paired with itself; neighbouring segments are
                // intersected as well.
                if (l1 == l2 && si1 == si2) {
                    return;
                }
                Coordinate a1 = l1.getPoint(si1);
                Coordinate a2 = l1.getPoint(si1 + 1);
                Coordinate a3 = l2.getPoint(si2);
                Coordinate a4 = l2.getPoint(si2 + 1);
                lineIntersector.b(a1, a2, a3, a4);
                // When this test passes, the first b entries of e are collected and both lines are
                // updated from the intersector at their segment indices; otherwise each endpoint
                // is tested against the other segment.
                if (lineIntersector.e() && (lineIntersector.f(0) || lineIntersector.f(1))) {
                    for (int i = 0; i < lineIntersector.b; i++) {
                        ((ArrayList) this.state).add(((Coordinate[]) lineIntersector.e)[i]);
                    }
                    ((PointSequence) l1).update(lineIntersector, si1);
                    ((PointSequence) l2).update(lineIntersector, si2);
                    return;
                }
                addIfClose(a1, l2, si2, a3, a4);
                addIfClose(a2, l2, si2, a3, a4);
                addIfClose(a3, l1, si1, a1, a2);
                addIfClose(a4, l1, si1, a1, a2);
                return;
        }
    }

    /**
     * Leaves tolerance, state and output unset; processTracks fills them on the mode-0 instance it
     * creates.
     */
    public PathSmoother(int i) {
        this.mode = i;
    }

    public HotSpot lookupOrCreateScaled(Coordinate rawCoord) {
        // The copy is what gets recorded in output and keyed in the tree.
        Coordinate coord = rawCoord.copy();
        ((CoordinateIndex) this.output).add(coord);
        BspTree tree = (BspTree) this.state;
        TreeNode node = (TreeNode) tree.root;
        // Do it based on first coordinate
        boolean compareOnX = true;
        // Walks down from the root like a 2-d tree, stopping at a node whose key is sameAs the
        // coordinate or at a null child.
        while (node != null) {
            Coordinate key = (Coordinate) node.key;
            if (key.sameAs(coord)) break;
            if (compareOnX) {
                if (coord.x < key.x) {
                    node = (TreeNode) node.left;
                } else {
                    node = (TreeNode) node.right;
                }
            } else {
                if (coord.y < key.y) {
                    node = (TreeNode) node.left;
                } else {
                    node = (TreeNode) node.right;
                }
            }
            // split axis alternates on each tree level
            compareOnX = !compareOnX;
        }
        HotSpot found = null;
        if (node != null) {
            found = (HotSpot) node.value;
        }
        // An existing HotSpot is marked visible and reused, while new ones start hidden; a node
        // with a null value falls through to creating one.
        if (found != null) {
            found.visible = true;
            return found;
        }
        double sc = this.tolerance;
        HotSpot ptM = new HotSpot();
        ptM.visible = false;
        ptM.center = coord;
        ptM.scale = sc;
        if (sc <= 0.0) {
            Intrinsics.throwIllegalArgument("Scale factor must be non-zero");
            return null;
        }
        double dx = coord.x;
        // With scale 10, x 1.26 gives centerX 13 after Math.round(12.6); scale 1 keeps the raw
        // values without rounding.
        if (sc != 1.0) {
            ptM.centerX = Math.round(dx * sc);
            ptM.centerY = Math.round(coord.y * sc);
        } else {
            ptM.centerX = dx;
            ptM.centerY = coord.y;
        }
        tree.insertNode(coord, ptM);
        return ptM;
    }

    public PathSmoother(int i,double brushSize) {
        super();
        this.mode = i;
        // Mode 3 gets a fresh intersector and an empty point list; any other mode gets a
        // MultiAdapter whose payload is a BspTree built with brushSize, and output stays unset
        // until processTracks runs.
        switch (i) {
            case 3:
                this.tolerance = brushSize;
                this.output = new c0_2(1);
                this.state = new ArrayList();
                return;
            default:
                this.tolerance = brushSize;
                MultiAdapter adapter = new MultiAdapter(17);
                adapter.payload = new BspTree(brushSize);
                this.state = adapter;
                return;
        }
    }

    @Override
    public void processTracks(Collection rawTracks) {
        MultiAdapter adapter = (MultiAdapter)this.state;
        BspTree tree = (BspTree)adapter.payload;
        ArrayList tracks = (ArrayList)rawTracks;
        Iterator trackIterator = tracks.iterator();
        while(trackIterator.hasNext()) {
            Object track = trackIterator.next();
            Coordinate[] pts = ((GraphEdge)track).getPoints();
            double factor = 0.0;
            // insert one sample point per hundred points, positions stepped by StepConstants.step
            for(int i = 0; true; ++i) {
                // Integer division, so a track of 250 points gets 2 samples and a track under 100
                // points gets none.
                int sampleCount = pts.length / 100;
                if(i >= sampleCount) {
                    break;
                }
                // factor keeps only its fractional part once it reaches 1, so it stays in [0, 1);
                // for example, 1.25 becomes 0.25, which picks index 62 of 250 points.
                factor += StepConstants.step;
                if(factor < 1.0) {
                }
                else {
                    factor -= Math.floor(factor);
                }

                tree.insertNode(pts[((int)(pts.length * factor))], null);
            }
        }

        // Second pass: each point is replaced by the key of the node that insertNode returns for
        // it, and the keys form a new PointSequence that keeps the track's data.
        ArrayList lines = new ArrayList();
        trackIterator = tracks.iterator();
        while(trackIterator.hasNext()) {
            Object track = trackIterator.next();
            Coordinate[] pts = ((GraphEdge)track).getPoints();
            CoordinateBuffer buffer = new CoordinateBuffer();
            for(int i = 0; i < pts.length; ++i) {
                buffer.add((Coordinate)tree.insertNode(pts[i], null).key, false);
            }

            lines.add(new PointSequence(buffer.toArray(), ((GraphEdge)track).getData()));
        }

        double dist = this.tolerance;
        // The inner smoother shares this adapter and tolerance, so its snaps go into the same
        // tree; GraphBuilder gets twice the tolerance.
        PathSmoother smoother = new PathSmoother(0);
        smoother.output = new c0_2(1);
        smoother.state = adapter;
        smoother.tolerance = dist;
        GraphBuilder dlg = new GraphBuilder(((SmoothingStrategy)smoother), dist * 2);
        dlg.build(((Collection)lines));
        this.output = PointSequence.fromResult(((Collection)(((Collection)dlg.result))));
    }

    // Adds the point to the state list and inserts it into the source line at the given index
    // when it lies close to the segment but not close to either of its end points.
    public void addIfClose(Coordinate point,GraphEdge source,int insertIdx,Coordinate segStart,Coordinate segEnd) {
        // Example with tol 1: a point 0.4 from the segment and 5 from each end is added, but one
        // 0.8 from segStart is skipped even if it is near the segment.
        double tol = this.tolerance;
        if(!(point.distance(segStart) < tol) && !(point.distance(segEnd) < tol)) {
            double d = AppUtils.distanceToSegment(point, segStart, segEnd);
            if(d < tol) {
                ((ArrayList)this.state).add(point);
                ((PointSequence)source).insert(insertIdx, point);
            }
        }
        return;
    }

    @Override
    public boolean isDone() {
        return false;
    }

    // Inserts a0 into both lines when it lies close to segment b0-b1 but not close to either of its end points.
    public void checkAndAddPair(GraphEdge lineA,int idxA,Coordinate a0,GraphEdge lineB,int idxB,Coordinate b0,Coordinate b1) {
        // Both lines get the point at their own indices, lineB first; nothing changes if a0 is
        // within tol of b0 or b1, or at least tol from the segment.
        double tol = this.tolerance;
        if(!(a0.distance(b0) < tol) && !(a0.distance(b1) < tol) && AppUtils.distanceToSegment(a0, b0, b1) < tol) {
            ((PointSequence)lineB).insert(idxB, a0);
            ((PointSequence)lineA).insert(idxA, a0);
        }
    }
}
