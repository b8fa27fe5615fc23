/*
 * Single-method callback that receives an int position when a selection is made.
 */
package app.callback2;

public interface Listener {
        void onSelected(int position);
    }
