/*
 * Hands one View to a single callback method, so a lambda can implement it.
 */
package app.ui4;

import android.view.View;

public interface ViewCallback {
    void onView(View view);
}
