/*
 * Forwards a checkbox change into one of three model flows picked by kind: 0 sets onlineFlow, 1
 * sets localFlow and any other value sets webServiceFlow.
 */
package app.mapmanager2

import android.widget.CompoundButton

class DisplayCheckListener(private val owner: MapManagerDrawerMenuFragment,
                           private val kind: Int,)
    : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> owner.model.onlineFlow.value = isChecked
            1 -> owner.model.localFlow.value = isChecked
            else -> owner.model.webServiceFlow.value = isChecked
        }
    }
}
