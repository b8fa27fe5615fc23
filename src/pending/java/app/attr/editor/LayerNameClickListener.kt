package app.attr.editor

import android.view.View
import android.widget.ImageButton
import app.coordinate.ServiceHelpers
import app.toast.ToastUtils
import com.dradenia.gis.t4gis.R
import java.util.Objects

/**
 * Click handling for the layer name and alias rows; [mode] 0 toggles editing of the layer name,
 * any other value clears the alias and clicks [button].
 */
internal class LayerNameClickListener(
    private val fragment: LayerDetailsFragment,
    val button: ImageButton,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // The first click unlocks the field and shows a confirm icon; the second click
                // validates and saves.
                if (!fragment.etLayerName.isEnabled) {
                    fragment.etLayerName.isEnabled = true
                    button.setImageResource(R.drawable.ic_ok)
                } else {
                    // A null trimmed text returns early and the field stays editable.
                    val newTitle = ServiceHelpers.getTrimmedText(fragment.etLayerName, true) ?: return
                    val layer = fragment.viewModel.layer
                    val project = fragment.viewModel.project

                    // A null layer or an empty title saves nothing and leaves the field in edit
                    // mode.
                    if (layer == null || newTitle.isEmpty()) {
                        Objects.toString(layer)
                        return
                    }
                    if (layer.title != newTitle) {
                        // The duplicate check runs only on a real change; a duplicate keeps the
                        // field editable.
                        if (project.containsDatabaseTitle(newTitle)) {
                            // database with this name already exists
                            ToastUtils.showWarningResource(R.string.layer_name_already_exists)
                            return
                        }

                        layer.layerId = newTitle
                    }
                    fragment.etLayerName.isEnabled = false
                    button.setImageResource(R.drawable.ic_edit)
                }
            }
            else -> {
                // Clears the alias, then runs the click handler attached to button.
                fragment.etLayerAlias.setText("")
                button.callOnClick()
            }
        }
    }
}
