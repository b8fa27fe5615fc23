/*
 * Maps an index to one of three checkboxes in the fragment's content view: 0 and 1 each pick a
 * specific box, and every other index, negatives included, falls through to the third.
 */
package app.filemanager2

import android.widget.CheckBox
import com.dradenia.gis.t4gis.R

class CheckBoxLookup(val fragment: MoveRootFragment, val index: Int): () -> Any {
    override fun invoke(): CheckBox {
        return when (index) {

            0 -> {
                fragment.content.findView(R.id.checkbox_custom_maps_vector) as CheckBox
            }
            1 -> {
                fragment.content.findView(R.id.checkbox_custom_elevation) as CheckBox
            }
            else -> fragment.content.findView(R.id.checkbox_external_maps) as CheckBox
        }
    }
}
