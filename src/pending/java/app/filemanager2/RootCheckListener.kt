/*
 * Reacts to a checkbox toggle by refreshing the fragment's hints, then re-checking its warning
 * against the first active root and the model summary; it throws if no root is active.
 */
package app.filemanager2

import android.widget.CompoundButton

import app.dirs.RootDir

class RootCheckListener(
    val fragment: MoveRootFragment,
    val roots: List<RootDir>,
    val mode: Int): CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.updateHints()
        val root = roots.firstOrNull { it.isActive }!!
        fragment.updateWarning(root, fragment.model.summary)
    }
}
