/*
 * Handles drag events over one dashboard slot and reorders the dashboard items when a dragged view
 * is dropped. It reacts only to drags whose local state is a View, as DragStartListener supplies,
 * and reads item indices from the source and container tags. A drop on the item's own slot opens
 * the item chooser. Otherwise the item moves, the saved dash id list is rewritten in the new
 * order, and the dashboard reloads. Entering and leaving the slot toggle a highlight background.
 */
package app.ui4;

import android.view.DragEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.colors.ColorPalette;
import app.handler.MultiCallback;
import app.menu.DashboardLayoutManager;
import app.menu.TrackRecordingFragment;
import app.parse.ValueParser;
import app.ui10.TimeEntry;

public final class ReorderDragListener implements View.OnDragListener {

    public final MultiCallback owner;
    public final LinearLayout container;

    public ReorderDragListener(MultiCallback multiCallback, LinearLayout linearLayout) {
        this.owner = multiCallback;
        this.container = linearLayout;
    }

    @Override
    public final boolean onDrag(View view, DragEvent event) {
        View sourceView;
        int action = event.getAction();
        Object localState = event.getLocalState();
        if (localState instanceof View) {
            sourceView = (View) localState;
        } else {
            sourceView = null;
        }
        if (sourceView == null) {
            return false;
        }
        // Action codes follow DragEvent: 1 started, 3 drop, 4 ended, 5 entered, 6 exited; any
        // other code falls through and returns true.
        if (action != 1) {
            if (action != 3) {
                if (action == 4) {
                    q50.c_2.Z(sourceView, null);
                    // When the drag ends, the highlight is cleared while the view's padding is
                    // kept.
                    ViewUtils.setBackgroundColorKeepPadding(0, view);
                    return true;
                }
                if (action == 5) {
                    ViewUtils.setBackgroundColorKeepPadding(ColorPalette.highlightBackground, view);
                    view.invalidate();
                    return true;
                }
                if (action == 6) {
                    view.setBackgroundColor(0);
                    view.invalidate();
                    return true;
                }
            } else {
                event.getX();
                event.getY();
                DashboardLayoutManager dashboardLayoutManager = (DashboardLayoutManager) this.owner.payload;
                int fromIndex = ValueParser.toIntOrDefault(0, sourceView.getTag());
                int toIndex = ValueParser.toIntOrDefault(0, this.container.getTag());
                if (fromIndex <= dashboardLayoutManager.items.size() && toIndex <= dashboardLayoutManager.items.size()) {
                    ArrayList arrayList = dashboardLayoutManager.items;
                    if (fromIndex == toIndex) {
                        TimeEntry timeEntry = (TimeEntry) arrayList.get(fromIndex);
                        dashboardLayoutManager.showChooseItemDialog(sourceView, timeEntry);
                    } else {
                        // Removing first and then inserting moves one item: [A,B,C] with from 0
                        // and to 2 becomes [B,C] and then [B,C,A].
                        arrayList.add(toIndex, arrayList.remove(fromIndex));
                        dashboardLayoutManager.refresh();
                        int position = 0;
                        ArrayList arrayList2 = dashboardLayoutManager.items;
                        TrackRecordingFragment trackRecordingFragment = dashboardLayoutManager.activity;
                        // One loaded list is read by old position, while the other is overwritten
                        // slot by slot and then saved.
                        List listLoadDashIds = TrackRecordingFragment.loadDashIds(trackRecordingFragment);
                        ArrayList listLoadDashIds2 = TrackRecordingFragment.loadDashIds(trackRecordingFragment);
                        int size = arrayList2.size();
                        for (int i = 0; i < size; i++) {
                            // Each item's timeMillis, cast to int, indexes the old id list; for
                            // example, if the new first item holds 2, slot 0 receives the id that
                            // was at position 2.
                            int id = (int) ((TimeEntry) (arrayList2.get(i))).timeMillis;
                            Object obj = listLoadDashIds.get(id);
                            listLoadDashIds2.set(position, ((Number) obj).intValue());
                            position++;
                        }
                        TrackRecordingFragment.saveDashIds(trackRecordingFragment, listLoadDashIds2);
                        dashboardLayoutManager.reload();
                        trackRecordingFragment.updateRecordingButtons(true);
                    }
                }
            }
            return true;
        }
        // At drag start, accepting only plain-text clips decides whether this listener receives
        // the later events of the drag.
        return event.getClipDescription().hasMimeType("text/plain");
    }
}
