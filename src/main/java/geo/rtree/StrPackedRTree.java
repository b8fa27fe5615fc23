/*
 * Builds a static R-tree over envelopes. insert queues LeafEntry items in pending, and the first
 * build (called by search) packs them bottom-up with Sort-Tile-Recursive slicing into BranchNode
 * levels until one root remains. After that the tree is frozen, and pending is dropped. search
 * descends only into children whose envelopes meet the query. collectValues turns a subtree into
 * nested value lists.
 */
package geo.rtree;

import format.HtmlFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import geo.GeoBounds;
import org.locationtech.jts.geom.Envelope;

import org.locationtech.jts.util.Assert;

public final class StrPackedRTree implements Serializable {
    public static final EntryComparator X_COMPARATOR = new EntryComparator(0);
    public static final EntryComparator Y_COMPARATOR = new EntryComparator(1);
    public boolean built;
    /**
     * Maximum number of children per BranchNode, and at least 2.
     */
    public int nodeCapacity;
    public ArrayList pending;
    public BranchNode root;

    public StrPackedRTree() {
        this(10);
    }

    public StrPackedRTree(int i10) {
        this.built = false;
        this.pending = new ArrayList();
        Assert.isTrue(i10 > 1, "Node capacity must be greater than 1");
        this.nodeCapacity = i10;
    }

    /**
     * Returns a list that mirrors the subtree: each child branch becomes a nested list, and each
     * leaf adds its value. Branches with no values are left out, and an empty subtree returns
     * null.
     */
    public static ArrayList collectValues(BranchNode branchNode) {
        ArrayList arrayList = new ArrayList();
        for (BoundedItem boundedItem : (ArrayList<BoundedItem>) branchNode.children) {
            if (boundedItem instanceof BranchNode) {
                ArrayList arrayListB = collectValues((BranchNode) boundedItem);
                if (arrayListB != null) {
                    arrayList.add(arrayListB);
                }
            } else if (boundedItem instanceof LeafEntry) {
                arrayList.add(((LeafEntry) boundedItem).value);
            } else {
                Assert.shouldNeverReachHere();
                throw null;
            }
        }
        if (arrayList.size() > 0) {
            return arrayList;
        }
        return null;
    }

    /**
     * Depth-first walk that appends the value of every leaf whose envelope intersects obj. It
     * enters only branches whose cached envelope intersects, which prunes the subtrees that cannot
     * match.
     */
    public static void collectIntersecting(Object obj, BranchNode branchNode, ArrayList arrayList) {
        ArrayList children = branchNode.children;
        for (int i10 = 0; i10 < children.size(); i10++) {
            BoundedItem boundedItem = (BoundedItem) children.get(i10);
            if (((Envelope) boundedItem.getBounds()).intersects((Envelope) obj)) {
                if (boundedItem instanceof BranchNode) {
                    collectIntersecting(obj, (BranchNode) boundedItem, arrayList);
                } else if (boundedItem instanceof LeafEntry) {
                    arrayList.add(((LeafEntry) boundedItem).value);
                } else {
                    Assert.shouldNeverReachHere();
                    throw null;
                }
            }
        }
    }

    /**
     * Synchronized and guarded by built, so packing runs once, even if several callers reach it at
     * the same time.
     */
    public final synchronized void build() {
        BranchNode branchNodePackLevel;
        if (this.built) {
            return;
        }
        if (this.pending.isEmpty()) {
            // With no items the root is an empty node whose bounds stay null, and search checks
            // for this case.
            branchNodePackLevel = new BranchNode();
            branchNodePackLevel.children = new ArrayList();
            branchNodePackLevel.bounds = null;
        } else {
            branchNodePackLevel = packLevel(-1, this.pending);
        }
        this.root = branchNodePackLevel;
        // Once built, insert is rejected, so the queued leaves are no longer needed.
        this.pending = null;
        this.built = true;
    }

    // Sort-Tile-Recursive packing: slices by x, fills nodes by y, then packs the next level up.
    public final BranchNode packLevel(int i10, ArrayList arrayList) {
        Assert.isTrue(!arrayList.isEmpty());
        int i11 = i10 + 1;
        Assert.isTrue(!arrayList.isEmpty());
        // Number of nodes needed at this level. With 25 items and capacity 10 this is ceil(2.5) =
        // 3.
        int iCeil = (int) Math.ceil((double) arrayList.size() / this.nodeCapacity);
        List list = new ArrayList(arrayList);
        Collections.sort(list, X_COMPARATOR);
        // Number of vertical slices, ceil(sqrt(3)) = 2 in the example. Each slice then takes
        // ceil(25 / 2) = 13 items in x order.
        int iCeil2 = (int) Math.ceil(Math.sqrt(iCeil));
        int iCeil3 = (int) Math.ceil((double) list.size() / iCeil2);
        List[] listArr = new List[iCeil2];
        Iterator it = list.iterator();
        for (int i12 = 0; i12 < iCeil2; i12++) {
            listArr[i12] = new ArrayList();
            // The last slice takes what is left, 12 items in the example.
            for (int i13 = 0; it.hasNext() && i13 < iCeil3; i13++) {
                listArr[i12].add((BoundedItem) it.next());
            }
        }
        Assert.isTrue(iCeil2 > 0);
        ArrayList arrayList2 = new ArrayList();
        int i14 = 0;
        while (i14 < iCeil2) {
            List list2 = listArr[i14];
            Assert.isTrue(!list2.isEmpty());
            ArrayList arrayList3 = new ArrayList();
            BranchNode branchNode = new BranchNode();
            branchNode.children = new ArrayList();
            branchNode.bounds = null;
            arrayList3.add(branchNode);
            ArrayList arrayList4 = new ArrayList(list2);
            // Within a slice, items are grouped by y, so each node covers a compact tile. The
            // 13-item slice becomes nodes of 10 and 3 children.
            Collections.sort(arrayList4, Y_COMPARATOR);
            Iterator it2 = arrayList4.iterator();
            while (it2.hasNext()) {
                BoundedItem boundedItem = (BoundedItem) it2.next();
                // When the node from HtmlFormatter.getFromEnd already has nodeCapacity children, a
                // new empty node is appended to take the next item.
                if (((BranchNode) HtmlFormatter.getFromEnd(1, arrayList3)).children.size() == this.nodeCapacity) {
                    BranchNode branchNode2 = new BranchNode();
                    branchNode2.children = new ArrayList();
                    branchNode2.bounds = null;
                    arrayList3.add(branchNode2);
                }
                BranchNode branchNode3 = (BranchNode) HtmlFormatter.getFromEnd(1, arrayList3);
                // Bounds must still be unset: getBounds caches the union, so a child added after
                // caching would be missed.
                Assert.isTrue(branchNode3.bounds == null);
                branchNode3.children.add(boundedItem);
            }
            arrayList2.addAll(arrayList3);
            i14++;
        }
        // The example yields 4 nodes, which recurse as a single slice into one node with 4
        // children; that node becomes the root.
        return arrayList2.size() == 1 ? (BranchNode) arrayList2.get(0) : packLevel(i11, arrayList2);
    }

    public final void insert(Envelope geoBounds, Object obj) {
        // Items with a null envelope are dropped silently and can never be found.
        if (geoBounds.isNull()) {
            return;
        }
        Assert.isTrue(!this.built, "Cannot insert items into an STR packed R-tree after it has been built.");
        ArrayList arrayList = this.pending;
        LeafEntry leafEntry = new LeafEntry();
        leafEntry.bounds = geoBounds;
        leafEntry.value = obj;
        arrayList.add(leafEntry);
    }

    public final ArrayList search(Envelope geoBounds) {
        // Searching freezes the tree, so any insert after the first search fails its assertion.
        build();
        ArrayList arrayList = new ArrayList();
        // After build, built is true, so this checks for a non-empty root. An empty root's bounds
        // are null, so intersects is never called on null.
        if ((!this.built ? !this.pending.isEmpty() : !this.root.children.isEmpty()) && ((Envelope) this.root.getBounds()).intersects(geoBounds)) {
            collectIntersecting(geoBounds, this.root, arrayList);
        }
        return arrayList;
    }
}
