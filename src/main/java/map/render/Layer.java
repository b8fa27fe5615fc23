package map.render;

/**
 * A layer drawn by the map render thread; it is told when the thread stops so it can free what it holds.
 */
public abstract class Layer {

	public abstract void onDestroy();
}
