package app.intent2;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public final class RenderContext implements Serializable {
	
	/* Context state: 0 while initialising, 1 with a gl context, 2 without one */
	public static int contextState;
	
	/* Context surface */
	public transient Surface surface = null;
	
	/* Frame number */
	public transient long frame = 0;
	
	/* Visibility registries referencing this context */
	public transient ArrayList visibilityLists = new ArrayList(2);
	
	public final transient ArrayList pendingLists = new ArrayList(1);
	
	/** Safe id */
	public Long id = null;
	
	/* Frame/view sizes */
	public final int width, height;
	public final float halfWidth, halfHeight;
	
	/* Global id counter */
	public static long nextId = 0;

	/**
	 * Class constructor. Creates a context of resolution width*height using the
	 * given gl context, which may be null.
	 *
	 * @param gl       The opengl context to use or null.
	 * @param width    The render buffer width.
	 * @param height   The render buffer height.
	 */
	public RenderContext(GL10 gl, int width, int height) {
		// Reading the defaults makes sure they are initialised first
		Object defaults = DisplayDefaults.defaults;
		// Ids are unique only while contexts are created on one thread at a time, because nextId
		// is a plain static counter.
		this.id = nextId++;
		this.width = width;
		this.height = height;
		
		// For example, 800x480 gives 400 and 240.
		this.halfWidth = width / 2f;
		this.halfHeight = height / 2f;

		//Init
		try {
			// contextState is static, so it reflects the most recently constructed context.
			RenderContext.contextState = 0;
			surface = new Surface();
			surface.init(gl, width, height);
		} catch (Exception e) {
			// A failed init is only logged and the context is still built. surface stays null if
			// the Surface constructor itself throws.
			Config.log(0, Log.getStackTraceString(e));
		}

		if (gl != null) {
			RenderContext.contextState = 1;
		} else {
			RenderContext.contextState = 2;
		}
	}

	/**
	 * Removes any dead visibility list references.
	 *
	 */
	public final void pruneLists() {
		// visibilityLists is transient, so it is null after deserialisation and has to be
		// recreated here.
		if (this.visibilityLists == null) {
			this.visibilityLists = new ArrayList(2);
		}

		// Removals are collected first so the index loop is not disturbed by the list shrinking.
		ArrayList h = null;

		// Clear dead list references
		for (int i = 0; i < this.visibilityLists.size(); i++) {
			VisibilityRegistry r = (VisibilityRegistry)this.visibilityLists.get(i);
			if (r.disposed) {
				// Add to list of removes
				if (h == null) {
					h = new ArrayList();
				}
				h.add(r);
			}
		}

		// Apply remove list
		if (h != null) {
			for (int i = 0; i < h.size(); i++) {
				this.visibilityLists.remove(h.get(i));
			}
		}
	}

	/**
	 * Removes any and all visibility list references.
	 *
	 */
	public final void unregisterLists() {
		// Any exception stops the remaining registries from being visited and is only logged.
		try {
			for (int i = 0; i < this.visibilityLists.size(); i++) {
				HashMap w=((VisibilityRegistry)this.visibilityLists.get(i)).listsByKey;

				// The message is logged only when this context actually had an entry.
				if (w.remove(this.id) != null) {
					Config.log(2, "Visibility lists disposed!");
				}
			}
		} catch (Exception ee) {
			Config.log(1, "Couldn't unregister visibility list!");
		}
	}

	/**
	 * Pruning first means unregisterLists skips registries that are already disposed.
	 */
	@Override
	public final void finalize() {
		// Cleanup
		pruneLists();

		unregisterLists();
	}
	
}
