package app.route2;

/** A value that a {@link ShapeStrategy} chooses between; the strategy only passes it on. */
public interface ValueVector {
}
