/*
 * One callback object plays three roles for LineStyleEditDialog. A number stepper change or a
 * picked color refreshes the dialog's overview, and a side panel button posts the collected style
 * as a result. pickerId decides which of the four color pickers a chosen color updates.
 */
package app.linestyle

import android.app.Activity
import android.content.Intent
import android.widget.CompoundButton
import app.callback2.Listener
import app.dialog.ButtonAction
import app.dialog.SidePanelDialog
import app.event.TaskResult
import org.greenrobot.eventbus.EventBus
import app.ui8.NumberStepperView
import app.ui8.ValueChangeListener

class StylePickerCallback(
    private val fragment: LineStyleEditDialog,
    private val pickerId: Int
) : ValueChangeListener, Listener, ButtonAction {

    override fun onValueChanged(view: NumberStepperView, mark: Double) {
        fragment.updateOverview()
    }

    /**
     * The folder-style checkbox state and the style bytes are packed into an Intent. The Intent is
     * tagged with the dialog's requestCode and RESULT_OK and posted on the default EventBus. The
     * button index is not checked.
     */
    override fun onClick(dialog: SidePanelDialog, which: Int): Boolean {
        val intent = Intent()
        intent.putExtra("EXTRA_USE_FOLDER", (fragment.psdUseFolderStyle.extra as CompoundButton).isChecked)
        intent.putExtra("EXTRA_STYLE", fragment.collectStyle().asBytes)

        val result = TaskResult(fragment.requestCode, Activity.RESULT_OK, intent)
        EventBus.getDefault().post(result)
        return true
    }

    /**
     * Id 1 updates outline, 2 updates base and 3 updates fill. Any other id, including 4 from
     * EditorClickListener, updates the symbol picker.
     */
    override fun onSelected(color: Int) {
        when (pickerId) {
            1 -> {
                fragment.outlineColorPicker.color = color
                fragment.updateOverview()
            }
            2 -> {
                fragment.baseColorPicker.color = color
                fragment.updateOverview()
            }
            3 -> {
                fragment.fillColorPicker.color = color
                fragment.updateOverview()
            }
            else -> {
                fragment.symbolColorPicker.color = color
                fragment.updateOverview()
            }
        }
    }
}
