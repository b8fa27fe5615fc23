package infopanel

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import com.dradenia.android.library.androidCore.ui.views.SubHeader
import details.DetailSection
import titles.TitleBar

/**
 * Detail view of a map service, built as a [DetailSection]: the header text, the title row, an
 * extra information table and the information table.
 */
abstract class InfoPanelBuilder : DetailSection() {

    /** The body under the first [adapter] header, or null for none. */
    open fun createHeaderView(adapter: SubHeader): View? = null

    /** Fills the title row [info]. */
    abstract fun setupTitle(adapter: SubHeader, info: TitleBar)

    /** Fills the extra information table [layout]. */
    abstract fun setupExtraInfo(adapter: SubHeader, layout: TableLayout)

    /** Fills the information table [layout]. */
    abstract fun setupInfo(adapter: SubHeader, layout: TableLayout)

    final override fun createDescription(header: SubHeader): View? = createHeaderView(header)

    final override fun fillHeader(header: SubHeader, content: TitleBar) = setupTitle(header, content)

    final override fun fillLanguage(header: SubHeader, content: TableLayout) = setupExtraInfo(header, content)

    final override fun fillInfo(header: SubHeader, content: TableLayout) = setupInfo(header, content)

    /** Adds the row "[nameValue]: [desc]" to [layout]; see [DetailSection.addRow]. */
    fun addRow(
        context: Context, layout: ViewGroup, nameValue: String?, desc: CharSequence?,
        hideEmpty: Boolean
    ): Row = DetailSection.addRow(context, layout, nameValue, desc, hideEmpty)
}
