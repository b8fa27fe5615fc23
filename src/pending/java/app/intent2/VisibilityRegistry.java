package app.intent2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/** Holds visibility lists of interest. 
 * Lightweight hash/list structure.
 * 
 * */
public final class VisibilityRegistry implements Serializable{
	public final HashMap listsByKey=new HashMap();
	public boolean disposed = false;
	
	
	public final VisibilityList getOrCreateList(RenderContext context, VisibilityList list) {

		// Lists are keyed by the context's id.
		Long key=context.id;

		ArrayList l = (ArrayList) listsByKey.get(key);

		// First request for this context: this registry is recorded on the context so
		// unregisterLists can drop the entry later, and the passed list becomes the first one.
		if (l==null) {
			//Prune, register
			context.pruneLists();

			if(!context.visibilityLists.contains(this)){
			context.visibilityLists.add(this);
			}
			
			//Init new entry
			l = new ArrayList(3);
			l.add(list);
			listsByKey.put(context.id, l);
			
			//Set the frame
			list.frameId = context.frame;
			
			return list;
		}
		else {
			// Has any rendered this frame
			VisibilityList li = null;

			// Cycle through them
			int i = 0;
			// Reuses the first list not yet claimed this frame, so one context can use several
			// lists per frame.
			while (i < l.size()) {
				if (((VisibilityList) l.get(i)).frameId != context.frame) {
					li = (VisibilityList) l.get(i);
					break;
				}
				else{
					i++;
				}
			}

			// No free ones, create new one, and add it
			if (li == null) {
				// A new list copies the capacity of the passed list.
				li = new VisibilityList(list.capacity);
				l.add(li);
				Config.log(2, "Additional visibility list (" + l.size()
						+ ") created with size: " + list.capacity);
			}
			
			//Update frame
			li.frameId = context.frame;
			
			return li;
		}
		
	}

	/**
	 * Only sets a flag; pruneLists later removes the registry from contexts.
	 */
	@Override
	public final void finalize() {
		// Auto dispose
		disposed = true;
	}
}
