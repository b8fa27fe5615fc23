/*
 * Backs the undo and redo buttons with the undo and redo stacks of the MapSelection assigned to
 * editor. The constructor finds the tagged panel and wires both buttons to this object for clicks
 * and long clicks. Each button is shown only while its stack has entries. A click saves the
 * current state, restores the top of one stack into the points, pushes the saved state onto the
 * other stack and notifies listeners with the point counts before and after.
 */
package app.dashboard2

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.animation.VisibilityAnimation
import app.fragment.FragmentHelper
import app.selection.ContentChange
import app.selection.MapSelection
import app.selection.SelectionListener
import app.ui4.ViewUtils
import app.ui4.ViewUtils2
import app.views.setVisibilityAnimated
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.google.android.material.floatingactionbutton.FloatingActionButton

internal class UndoRedoPanel(activity: Activity) : SelectionListener,
    View.OnClickListener,
    View.OnLongClickListener {

    val panel: ViewGroup
    val undoButton: FloatingActionButton
    val redoButton: FloatingActionButton
    /**
     * Null until the owning panel assigns it. While it is null, clicks do nothing and
     * setButtonsVisible shows both buttons, because a null comparison with true is false.
     */
    var editor: MapSelection? = null

    init {
        // If the content view itself carries the tag it is used directly. Otherwise the tagged
        // descendant is searched, and the !! throws if none exists.
        panel = FragmentHelper.contentView(activity).let {
            if (it.tag == null || it.tag != "view_fab_panel_undo_redo") {
                it.findViewWithTag<ViewGroup>("view_fab_panel_undo_redo")!!
            } else it
        }
        undoButton = panel.findViewById(R.id.floating_action_button_undo)
        ViewUtils2.setupFloatingButton(undoButton, R.drawable.ic_undo, this, this)
        redoButton = panel.findViewById(R.id.floating_action_button_redo)
        ViewUtils2.setupFloatingButton(redoButton, R.drawable.ic_redo, this, this)
    }

    /**
     * For example, two undo entries and an empty redo stack leave undo VISIBLE and redo INVISIBLE,
     * which keeps the redo button's layout space.
     */
    fun setButtonsVisible(animate: Boolean) {
        // update UNDO action visibility
        undoButton.setVisibilityAnimated(
            visibility = if (editor?.undoStack?.isEmpty() == true) View.INVISIBLE else View.VISIBLE,
            useAnim = if (animate) VisibilityAnimation.SCALE else null
        )

        // update REDO action visibility
        redoButton.setVisibilityAnimated(
            visibility = if (editor?.redoStack?.isEmpty() == true) View.INVISIBLE else View.VISIBLE,
            useAnim = if (animate) VisibilityAnimation.SCALE else null
        )
    }

    override fun onContentChanged(change: ContentChange) {
        // Visibility is updated with animation through ViewUtils.runDelayed with a zero delay
        // rather than directly inside the callback.
        ViewUtils.runDelayed(0L) { setButtonsVisible(true) }
    }

    /**
     * Views are matched by equality against the two buttons; any other view is ignored.
     */
    override fun onClick(v: View) {
        when (v) {
            undoButton -> {
                val editor = editor ?: return
                if (editor.undoStack.isEmpty()) {
                    Logger.w(
                        "doActionUndo(), no valid undo action or map item not yet ready"
                    )
                    return
                }

                // store current state
                val finished = editor.saveState()

                try {
                    // remember current number of points
                    val lastValue = editor.points.countActive()

                    // apply old state
                    val start = editor.undoStack.pop()
                    // For example, 5 active points undone to a stored state with 4 points lead to
                    // notifyPoints(5, 4, -1).
                    editor.points.restoreState(start.data)

                    // switch states
                    editor.redoStack.add(finished)

                    // notify about geometry update
                    editor.notifyPoints(lastValue, editor.points.countActive(), -1)
                } catch (e: Exception) {
                    Logger.e("doActionUndo()", e)
                }
            }
            redoButton -> {
                val editor = editor ?: return
                if (editor.redoStack.isEmpty()) {
                    Logger.w(
                        "doActionRedo(), no valid redo action or map item not yet ready"
                    )
                    return
                }

                // save current state
                val finished = editor.saveState()

                try {
                    // remember current number of points
                    val lastValue = editor.points.countActive()

                    // apply stored state
                    val start = editor.redoStack.pop()
                    // Redo mirrors undo with the stacks swapped: the state saved before restoring
                    // goes onto the undo stack, so undo can return to it.
                    editor.points.restoreState(start.data)

                    // switch states
                    editor.undoStack.add(finished)

                    // notify about geometry update
                    editor.notifyPoints(lastValue, editor.points.countActive(), -1)
                } catch (e: Exception) {
                    Logger.e("doActionRedo()", e)
                }
            }
        }
    }

    /**
     * Long presses are not consumed.
     */
    override fun onLongClick(v: View) = false

}
