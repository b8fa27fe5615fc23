package com.dradenia.android.library.androidCore.ui.containers.labelView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.nex3z.flowlayout.FlowLayout
import app.util5.AppHelper
import textutil.TextChecks
import labels.LabelItem as Label
import labels.LabelViewHolder as LabelTag
import app.common.ScreenMetrics
import app.ui4.ViewUtils

class LabelViewLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FlowLayout(context, attrs), View.OnClickListener {

    /** Custom text to show when there are no added labels. */
    var noLabelsText: CharSequence = ""
        set(value) {
            // Re-runs updateNoLabelsView(true); if labels are already shown, they stay untouched.
            field = value
            // update views
            updateNoLabelsView(true)
        }

    /** Handler on label click event. */
    var onLabelClick: ((Label) -> Unit)? = null

    /**
     * Check if "no labels" view is present.
     * @param visible flag if view should be visible or not
     */
    fun updateNoLabelsView(visible: Boolean) {
        // do kotlin smart cast
        val noLabelsText = this.noLabelsText
        // Only the first child is tested: a LabelTag there counts as labels being present;
        // otherwise all children are removed.
        if (childCount == 0 || getChildAt(0).tag !is LabelTag) {
            // clean previous content and add label informing the content is empty
            ViewUtils.unbindViews2(this, false)
            // With visible false or empty text, the layout is left empty.
            if (visible && TextChecks.isNotEmpty(noLabelsText)) {
                val tv = ViewUtils.createTextView(context, this)
                tv.text = noLabelsText

                // 8 dp on every side, e.g. 24 px at density 3.
                val p = ScreenMetrics.dpToPixels(8f).toInt()
                tv.setPadding(p, p, p, p)
            }
        }
    }

    /** [updateNoLabelsView] under the name the store label setup uses. */
    fun setEmptyState(visible: Boolean) = updateNoLabelsView(visible)

    /**
     * @return  list of currently displayed labels
     */
    fun getLabels(): List<Label> {
        val result = mutableListOf<Label>()
        // Children without a LabelTag, such as the "no labels" text, are skipped.
        for (i in 0 until childCount) {
            // get tag of the view
            val tag = getChildAt(i).tag

            if (tag is LabelTag) {
                result.add(tag.label)
            }
        }
        return result
    }

    /**
     * @return  list of IDs of labels
     */
    fun getLabelsIds(): List<String> {
        return mutableListOf<String>().also { list ->
            for (label in getLabels()) {
                list.add(label.id)
            }
        }
    }

    /**
     * Function called on any label click event.
     */
    override fun onClick(view: View) {
        // try to find clicked label container
        var clickedLabel: Label? = null
        for (i in 0 until childCount) {
            val tag = getChildAt(i).tag
            // Matched by identity against the view stored in the tag, which may be an inner view
            // rather than the child itself.
            if (tag is LabelTag && tag.actionButton === view) {
                clickedLabel = tag.label
                break
            }
        }

        // check if we found parent label
        if (clickedLabel == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                        "onClick($view), unable to find a parent label", null)
            }
            // An unmatched click is logged and never reaches onLabelClick.
            return
        }

        // pass click event
        onLabelClick?.invoke(clickedLabel)
    }
}
