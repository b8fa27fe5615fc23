/*
 * Starts a drag on long press, carrying the view's tag text as a plain-text clip and the view
 * itself as local state, then consumes the event.
 */
package app.ui4;

import android.content.ClipData;
import android.view.View;

public final class DragStartListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        String text;
        Object tag = view.getTag();
        if (tag == null || (text = tag.toString()) == null) {
            text = "";
        }
        view.startDrag(ClipData.newPlainText("", text), new View.DragShadowBuilder(view), view, 0);
        q50.c_2.Y(view, 4, null);
        return true;
    }
}
