/*
 * Holds map layers in a CopyOnWriteArrayList and reads its iterator and size under the instance
 * monitor, the same monitor MapRenderThread locks while it draws or destroys the layers.
 */
package map.render;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

/**
 * Synchronized list of map layers.
 */
public final class ObserverList implements Iterable<Layer>, RandomAccess {
	private static final Logger LOGGER = Logger.getLogger(ObserverList.class.getName());

	// Internal variables
	private final Map<Layer, Integer> idxMap;
	private final List<Layer> list;
	public final CopyOnWriteArrayList<Layer> observerList;

	/**
	 * Empty constructor.
	 */
	public ObserverList() {
		this.idxMap = new HashMap<Layer, Integer>();
		this.list = new ArrayList<Layer>();
		this.observerList = new CopyOnWriteArrayList<Layer>();
	}

	/**
	 * @return iterator on internal layers.
	 */
	@Override
	public synchronized Iterator<Layer> iterator() {
		// The returned iterator walks a snapshot taken at this call, so later changes to the list
		// neither show up in it nor make it throw.
		return observerList.iterator();
	}

	/**
	 * @return size of the list
	 */
	public synchronized int size() {
		return observerList.size();
	}


}
