/*
 * A view model for item details that picks up geometry, values and attachments left in static
 * fields of ItemDbDetailsActivity. Each static field is cleared once it is taken, so a later
 * instance does not receive the same data. Each instance also gets two fresh random identifiers
 * and its own form-state holder.
 */
package app.item.detail;

import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity;

import app.dialog.EventViewModel;

import forms.FormStateHolder;

import org.locationtech.jts.geom.Geometry;

import badge.util.CommonUtils;

import java.util.List;

public final class ItemDetailsViewModel extends EventViewModel {
    /**
     * Both keys are regenerated per instance, so they differ between view model instances.
     */
    public final String uniqueKey = CommonUtils.randomUuid();
    public final String cacheKey = CommonUtils.randomUuid();
    public final FormStateHolder pendingTasks = new FormStateHolder();
    public Geometry pendingDb;
    public List pendingItems;
    public List pendingLabels;

    public ItemDetailsViewModel() {
        // take over the values prepared by the activity and clear them there
        Geometry savedGeometry = ItemDbDetailsActivity.savedGeometry;
        // When the activity left nothing, the matching field stays null.
        if (savedGeometry != null) {
            pendingDb = savedGeometry;
            ItemDbDetailsActivity.savedGeometry = null;
        }
        List savedValues = ItemDbDetailsActivity.savedValues;
        if (savedValues != null) {
            pendingItems = savedValues;
            ItemDbDetailsActivity.savedValues = null;
        }
        List pendingAttachments = ItemDbDetailsActivity.pendingAttachments;
        if (pendingAttachments != null) {
            // The activity's attachment list is stored in pendingLabels.
            pendingLabels = pendingAttachments;
            ItemDbDetailsActivity.pendingAttachments = null;
        }
    }
}
