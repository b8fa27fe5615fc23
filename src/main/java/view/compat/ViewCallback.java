package view.compat;

/** One step of a walk over view nodes, applied to a visitor. */
public interface ViewCallback {

    void dispatch(ViewVisitor visitor, ViewNode node, boolean flag);
}
