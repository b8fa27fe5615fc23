package app.listitem

import com.dradenia.android.library.androidCore.ui.listTools.ListItemView
import com.dradenia.gis.t4gis.R

import views.ViewUtils

/**
 * Lambda for configuring a ListItemView with options.
 *
 * @property iconResId Icon value, applied only when greater than 0
 * @property multiline Whether to use multiline layout
 * @property condensedText Whether to use condensed text style
 */
class ListItemStyler(
    val iconResId: Int,
    val multiline: Boolean,
    val condensedText: Boolean
) : (ListItemView) -> Unit {
    override fun invoke(view: ListItemView) {
        // Multiline is applied on every call, overriding the view's previous setting.
        view.setMultiline(multiline)
        // A zero or negative id leaves the current icon untouched.
        if(iconResId > 0) view.setIcon(iconResId)
        if(condensedText) view.setTextPrimStyle(R.style.TextAppearance_MyTheme_Body1_Condensed)
    }
}
