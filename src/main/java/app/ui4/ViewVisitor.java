/*
 * Splits visiting into one callback for a plain View and another for a ViewGroup.
 */
package app.ui4;

import android.view.View;
import android.view.ViewGroup;

public interface ViewVisitor {
    void visitView(View view);

    void visitGroup(ViewGroup viewGroup);
}
