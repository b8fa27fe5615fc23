/*
 * Extends MapSelection to react to every change of the selected content. dispatch may first set
 * the edit index for a first point, then logs the change at debug level. It then recalculates
 * length and area, refreshes the layer and map overlays, notifies registered listeners, posts the
 * change on the EventBus and schedules a label refresh on the map view.
 */
package app.dallatec;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.maps.MapScreenView;
import com.dradenia.locus.maps.gui.labels.MapViewLabels;

import editor.GisModeController;

import app.holder.CodeHolder;

import java.util.Iterator;

import app.map.view.MapContent;

import app.selection.ChangeType;
import app.selection.ContentChange;
import app.selection.MapSelection;
import app.selection.SelectionListener;

import app.tasks2.DeferredAction;

import views.ViewUtils;

public final class SelectionModel extends MapSelection {
    public SelectionModel(MapContent mapContent) {
        super(mapContent);
    }

    @Override
    public final void dispatch(ContentChange contentChange) {
        // Only in active mode 10, and only when a point change takes the selection from zero to
        // one point, does that first point at index 0 become the edited vertex.
        if (GisModeController.activeMode == 10 && contentChange.changeType == ChangeType.POINT && contentChange.sizeBefore == 0 && contentChange.sizeNow == 1) {
            editIndex = 0;
        }
        LogCategory logCategory = LogCategory.DEFAULT;
        // The message is built and logged only when the category's minimum priority is 3 or lower.
        // If no logger is configured, LoggerDefault is used instead.
        if (logCategory.minPriority.value <= 3) {
            ILogger physicalLogger = Logger.logger;
            if (physicalLogger == null) {
                physicalLogger = LoggerDefault.INSTANCE;
            }
            physicalLogger.logDebug(Logger.buildTag(logCategory, null), "onContentChanged(" + contentChange + ")");
        }
        // Measurements and overlays are refreshed before any listener is notified.
        updateLengthAndArea(false);
        layerListener.refresh(false);
        mapContext.refreshOverlays();
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((SelectionListener) it.next()).onContentChanged(contentChange);
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new CodeHolder(contentChange));
        MapScreenView mapView = mapContext.mapView;
        MapViewLabels labels = mapView != null ? mapView.labels : null;
        if (labels != null) {
            // Scheduled with zero delay instead of run inline. It is skipped when there is no map
            // view or the view has no labels.
            ViewUtils.runDelayed(0L, new DeferredAction(labels, true, 9));
        }
    }
}
