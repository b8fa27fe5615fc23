/*
 * Callback contract that reports whether it is ready and receives messages, each tagged with an
 * integer code.
 */
package app.actions2;

public interface ActionListener {

    boolean isReady();

    void onMessage(int code, String message);
}
