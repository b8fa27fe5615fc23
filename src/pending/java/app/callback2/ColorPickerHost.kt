package app.callback2

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.dradenia.gis.t4gis.R
import com.google.android.material.tabs.TabLayout

/**
 * Dialog for picking a colour: a basic tab of swatches, an advanced tab (hue/saturation/value)
 * and a tab for entering a code. The tabs edit [color]; [selectColor] hands the chosen colour to
 * [listener] and closes the dialog.
 *
 * @param context context the dialog is shown in
 * @param color   colour the picker starts from
 */
class ColorPickerHost(val context: Context, var color: Int) {

    /** Receives the chosen colour. */
    var listener: Listener? = null

    private var dialog: AlertDialog? = null

    /** Reports [selected] to the listener and closes the dialog. */
    fun selectColor(selected: Int) {
        color = selected
        listener?.onSelected(selected)
        dialog?.dismiss()
    }

    fun showPicker() {
        show()
    }

    fun show() {
        val pages: List<View> = listOf(
            BasicColorTab(this).root,
            AdvancedColorTab(this).root,
            ManualColorTab(this).root,
        )
        val content = FrameLayout(context)
        pages.forEach { page ->
            page.visibility = View.GONE
            content.addView(page)
        }
        pages[0].visibility = View.VISIBLE
        val tabs = TabLayout(context)
        listOf(R.string.color_picker_tab_basic, R.string.color_picker_tab_advanced, R.string.color_picker_tab_code)
            .forEach { tabs.addTab(tabs.newTab().setText(it)) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                pages.forEachIndexed { index, page ->
                    page.visibility = if (index == tab.position) View.VISIBLE else View.GONE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(tabs)
        layout.addView(content)
        dialog = AlertDialog.Builder(context)
            .setView(layout)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
