/*
 * Owns the undo/redo buttons and the add-point button shown during selection editing. refresh
 * builds the UndoRedoPanel, looks up the add-point button and sets the initial visibility from
 * whether the main task queue's selection is selecting. onStarted hooks an AddPointController and
 * the undo/redo panel to that selection, and onDestroyed detaches them. Because fabUndoRedo is
 * assigned only in refresh, refresh must run before getViews or onStarted.
 */
package app.dashboard2

import android.view.View
import app.coordinate.ServiceHelpers
import app.flow.BaseMainActivity
import org.locationtech.jts.geom.Geometry
import app.panel.BaseOverlayController
import app.views.applyInsets
import com.dradenia.gis.t4gis.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Controller responsible for FAB buttons used for undo, redo and
 * adding of points.
 */
internal class FabToolsPanel(host: BaseMainActivity) : BaseOverlayController(host) {

    /**
     * Assigned in refresh; any earlier access throws UninitializedPropertyAccessException.
     */
    lateinit var fabUndoRedo: UndoRedoPanel

    lateinit var fabAddPoint: FloatingActionButton

    /**
     * Created in onStarted, so onDestroyed before onStarted would fail on this uninitialized
     * property.
     */
    lateinit var selectionHandler: AddPointController


    /**
     * Get array of FAB buttons.
     */
    override fun getViews() =
        arrayOf<View>(
            fabUndoRedo.undoButton, fabUndoRedo.redoButton, fabAddPoint
        )

    override fun refresh() {
        // do basic initializations
        fabUndoRedo = UndoRedoPanel(host)

        // setup add point button
        fabAddPoint = host.findViewById(R.id.floating_action_button_add_point)
        fabAddPoint.setOnClickListener(MapActionClickListener(0))

        // set initial visibility by state of selection
        if (ServiceHelpers.getMainTaskQueue().mapSelection.isSelecting()) {
            // A null animation applies the initial visibility without animating.
            dispatchEventAfterRelease(null)
        } else {
            dispatchEventAfterPress(null)
        }

        fabUndoRedo.panel.applyInsets(ComposeContent(0))
        fabAddPoint.applyInsets(ComposeContent(1))
    }

    override fun applyWindowInsets(insets: Geometry) = insets

    override fun onStarted() {
        // setup listeners
        selectionHandler = AddPointController(this)
        ServiceHelpers.getMainTaskQueue().mapSelection.apply {
            addListener(selectionHandler)
            addListener(fabUndoRedo)
            // Giving the undo panel this selection as editor lets its clicks operate on this
            // selection's undo and redo stacks. Passing false updates the button visibility
            // without animation.
            fabUndoRedo.editor = this
            fabUndoRedo.setButtonsVisible(false)
        }
    }

    override fun onDestroyed() {
        // remove listeners
        ServiceHelpers.getMainTaskQueue().mapSelection.listeners.remove(selectionHandler)
        fabUndoRedo.apply {
            // Nulling the editor makes later undo/redo clicks return early and, through the null
            // checks in setButtonsVisible, shows both buttons again.
            editor?.listeners?.remove(this)
            editor = null
            setButtonsVisible(false)
        }
    }
}
