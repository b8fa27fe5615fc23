package view.compat;

/** Receives the steps of a walk over view nodes: start, per-node calls, finish. */
public interface ViewVisitor {

    void start();

    void handleNode(ViewNode node);

    void attachNode(ViewNode node);

    void clearNode(ViewNode node);

    void finish();
}
