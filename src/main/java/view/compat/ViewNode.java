package view.compat;

/** A node of a view tree, handed to a {@link ViewVisitor}. */
public interface ViewNode {
}
