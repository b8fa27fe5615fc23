/*
 * Counts the children of an optional head track list plus those of each track list in children,
 * with a null head adding nothing. A head of 3 entries and lists of 2 and 4 give 9.
 */
package itemtree;

import app.wire.ColorPickerHost;
import java.util.ArrayList;
import java.util.Iterator;

public final class SearchResultNode extends ItemNode {

	public TrackListNode head;

	public final ArrayList<TrackListNode> children = new ArrayList();

	public final int countItems() {
		TrackListNode headNode = this.head;
		int headSize = 0;
		if (headNode != null) {
			headSize = 0 + headNode.children.size();
		}

		int total = headSize;
		Iterator iterator = (this.children).iterator();

		while (iterator.hasNext()) {
			TrackListNode node = (TrackListNode) iterator.next();
			total += node.children.size();
		}

		return total;
	}

	public SearchResultNode(ColorPickerHost host) {
		super(host);
	}
}
