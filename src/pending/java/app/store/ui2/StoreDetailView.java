/*
 * Builds the detail panel for one store item inside a container driven by a BottomSheetBehavior.
 * The constructor wires the sheet controller and its callback, and launches a job that collects a
 * CombinedFlow built from a ValueSource flow, an EventFlow and a Chunk. It then inflates the item
 * layout and looks up the child views. getVisibleHeight turns the sheet's slide offset into a
 * pixel height. The container's tag points back at this object, so code holding only the view can
 * reach it.
 */
package app.store.ui2;

import android.view.View;
import android.view.ViewGroup;


import com.dradenia.android.library.androidCore.ui.views.PanelButtons;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.api.v2.server.data.StoreDataItem;
import com.dradenia.locus.features.store.gui.StoreActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.compose.Chunk;
import app.notify.ValueSource;
import app.sheet.SheetCallback;
import app.store.ui.StoreGridItemHolder;
import app.ui4.AttachStateListener;

import bottomsheet.BottomSheetController;
import bottomsheet.BottomSheetHost;

import kotlinx.coroutines.Job;

import flow.BlockFlow;
import flow.CombinedFlow;
import flow.EventFlow;
import flow.Flows;

import java.util.LinkedHashMap;
import androidx.lifecycle.LifecycleOwnerKt;

public final class StoreDetailView implements BottomSheetHost {
    public StoreDataItem item;
    public final ViewGroup container;
    public final BottomSheetController sheetBehavior;
    public final StoreActivity activity;
    public final StoreGridItemHolder mapView;
    public final PanelButtons panelButtons;

    public StoreDetailView(StoreActivity storeActivity, ViewGroup viewGroup) {
        this.container = viewGroup;
        EventFlow events = Flows.sharedFlow(1, 5, null);
        // BottomSheetBehavior.from throws IllegalArgumentException if the container is not a child
        // of a CoordinatorLayout or has no bottom-sheet behaviour.
        BottomSheetController sheetController = new BottomSheetController(BottomSheetBehavior.from(viewGroup));
        viewGroup.setTag(this);
        this.sheetBehavior = sheetController;
        BottomSheetHost.attach(this, new SheetCallback(this, 2));
        BlockFlow changes = Flows.create(new ValueSource(20, this, null));
        Chunk chunk = new Chunk(this, null);
        // The job runs in the activity's lifecycle scope, so it also ends when that lifecycle is
        // destroyed.
        Job observerJob = kotlinx.coroutines.flow.FlowKt.launchIn(new CombinedFlow(changes, events, chunk, 0), LifecycleOwnerKt.getLifecycleScope(storeActivity));
        // the observer only lives while the view is attached
        if (!viewGroup.isAttachedToWindow()) {
            observerJob.cancel(null);
        } else {
            // When the container is already attached, the job is handed to a listener on its
            // attach state.
            viewGroup.addOnAttachStateChangeListener(new AttachStateListener(viewGroup, observerJob, 2));
        }
        new LinkedHashMap<>();
        this.activity = storeActivity;
        // Inflation must come before the holder and the lookup below, because both need the
        // inflated children.
        View.inflate(storeActivity, R.layout.store_screen_map_item_detail, viewGroup);
        this.mapView = new StoreGridItemHolder(viewGroup);
        View findViewById = viewGroup.findViewById(R.id.panel_buttons);
        // Throws NullPointerException if the inflated layout has no panel_buttons view.
        findViewById.getClass();
        this.panelButtons = (PanelButtons) findViewById;
    }

    // Height of the visible part of the sheet, interpolated from its slide offset.
    public final int getVisibleHeight() {
        BottomSheetController sheetController = this.sheetBehavior;
        float f = sheetController.slideOffset;
        BottomSheetBehavior bottomSheetBehavior = sheetController.behavior;
        if (Float.isNaN(f)) {
            return this.container.getHeight();
        }
        if (bottomSheetBehavior.getState() == 4) {
            return bottomSheetBehavior.getPeekHeight();
        }
        float f2 = sheetController.slideOffset;
        if (f2 == 0.0f) {
            return bottomSheetBehavior.getPeekHeight();
        }
        if (f2 == 1.0f) {
            return this.container.getHeight();
        }
        float offset;
        int base;
        // Negative offsets shrink from the peek height: peek 200 with offset -0.5 gives 200 + 200
        // × -0.5 = 100.
        if (f2 < 0.0f) {
            offset = bottomSheetBehavior.getPeekHeight() * sheetController.slideOffset;
            base = bottomSheetBehavior.getPeekHeight();
        } else {
            if (!(f2 > 0.0f)) {
                return 0;
            }
            // Positive offsets grow towards the container height: container 1000, peek 200 and
            // offset 0.5 give 200 + 800 × 0.5 = 600.
            offset = (this.container.getHeight() - bottomSheetBehavior.getPeekHeight()) * sheetController.slideOffset;
            base = bottomSheetBehavior.getPeekHeight();
        }
        // The cast truncates toward zero, so 600.8 becomes 600.
        return (int) (base + offset);
    }

    @Override
    public final BottomSheetController getController() {
        return this.sheetBehavior;
    }
}
