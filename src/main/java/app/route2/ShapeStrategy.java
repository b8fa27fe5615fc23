package app.route2;

/** Picks one of the given values for an elapsed time (selectByThreshold) or when nothing else applies. */
public interface ShapeStrategy {
    ValueVector selectByThreshold(long elapsed, ValueVector first, ValueVector second, ValueVector fallback);

    ValueVector selectFallback(long elapsed, ValueVector first, ValueVector second, ValueVector fallback);
}
