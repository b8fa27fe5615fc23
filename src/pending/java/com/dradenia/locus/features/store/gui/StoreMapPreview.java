/*
 * Shows every item of the static previewItems list together on one map screen; callers must fill
 * that list before starting the activity, or onCreate logs a warning and finishes at once.
 * onCreate reads the "allowSelection" extra (default true) into selectionAllowed and the "name"
 * extra as the title, styles the toolbar, then hands the map fragment a tap listener, a pending
 * action and a floating-button panel. onDestroy drops the static list only when the activity is
 * really finishing, so a recreated instance still finds its items.
 */
package com.dradenia.locus.features.store.gui;


import kotlin.text.StringsKt;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import app.ui10.BaseActivity;
import app.colors.ColorPalette;
import app.common.ResourceStrings;
import app.attributetable.ActionTask;
import app.store3.MapTapHandler;
import app.locus.dispatch.FabPanelController;
import app.shape.ToolbarController;
import app.ui4.AnalyticsParams;
import app.ui4.ViewUtils2;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.maps.MapViewFragment;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import com.dradenia.locus.api.v2.server.data.StoreDataItem;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Activity shows preview of all given items on single map
 */
public final class StoreMapPreview extends BaseActivity {

    // list of items to show
    public static ArrayList<StoreDataItem> previewItems;

    // object handles fragment of map with items
    public MapViewFragment mapFragment;

    // variable stores if selection of items is allowed
    public boolean selectionAllowed;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // check if selection of items is allowed
        selectionAllowed = getIntent().getBooleanExtra("allowSelection", true);

        // validate items
        if (previewItems == null || previewItems.isEmpty()) {
            LogCategory category = LogCategory.DEFAULT;
            // The warning is built and written only when the DEFAULT category's minimum priority
            // value is 5 or lower, through the custom logger if one is set, else LoggerDefault.
            if (category.minPriority.value <= 5) {
                ILogger customLogger = Logger.logger;
                (customLogger == null ? LoggerDefault.INSTANCE : customLogger).logWarning(
                        Logger.getTag(category, null),
                        "onCreate(" + savedInstanceState + "), invalid items", null);
            }
            // Returning right after finish skips all layout and map setup, which would otherwise
            // run with no items.
            finish();
            return;
        }

        // initialize UI
        setContentView(R.layout.store_items_map_preview);

        // set default window width
        Window window = getWindow();
        ViewUtils2.setWindowWidthDefault(window);

        // set toolbar controller
        ToolbarController toolbarController = new ToolbarController(this);
        Toolbar toolbar = (Toolbar) toolbarController.toolbar;
        toolbar.setBackgroundColor(ColorPalette.background);
        int titleColor = ColorPalette.textPrimary;
        toolbar.setTitleTextColor(titleColor);
        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) toolbarController.collapsingLayout;
        // The collapsing layout may be null, so its collapsed title colour is set only when
        // present; the plain toolbar is always coloured.
        if (collapsingToolbar != null) {
            collapsingToolbar.setCollapsedTitleTextColor(titleColor);
        }

        // use given name as title, or default text if name is blank
        String title = getIntent().getStringExtra("name");
        // A null or whitespace-only name, such as "  ", falls back to the pick_on_map string.
        if (title == null || StringsKt.isBlank(title)) {
            title = ResourceStrings.getString(R.string.pick_on_map);
        }
        toolbarController.setTitle(title);
        // The cross icon closes the preview the same way as finishing.
        toolbarController.setNavigationAction(R.drawable.ic_cross_2, v -> finish());

        // update fragment reference and set listener
        mapFragment = (MapViewFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_map_view);
        mapFragment.setMapListener(new MapTapHandler(this, 0));

        // post pending action to the map
        if (mapFragment != null) {
            // The action is queued on the fragment rather than run directly.
            mapFragment.addPendingAction(new ActionTask(this, 9));
        }

        // init UI for selection
        FabPanelController fabController = new FabPanelController(
                Objects.requireNonNull(getWindow().getDecorView()));
        // The panel binds to the map content, then shows centre and zoom buttons.
        fabController.attachAndUpdate(mapFragment.getMapContent());
        fabController.updateCenterButtons(true);
        fabController.setZoomButtonsVisible(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // clear preview items
        if (isFinishing()) {
            // A configuration change is not finishing, so the items survive recreation; a real
            // close frees them.
            previewItems = null;
        }
    }

    @Override
    public final AnalyticsParams getContent() {
        return new AnalyticsParams(12, "Store, map preview", "StoreMapPreview", null, null);
    }
}
