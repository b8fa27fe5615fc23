/*
 * Callback that receives a ViewCallback as its result through onResult.
 */
package app.ui4;

public interface ResultCallback {

    void onResult(ViewCallback result);
}
