/*
 * Stores a newly chosen star rating in the share dialog's model, replacing only the rating and
 * keeping the model's existing tags.
 */
package app.callback

import android.widget.RatingBar
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import search2.ServiceUserData
import app.callback.ShareServiceDialog as ShareDialog

/**
 * Stores the rating selected in the [ShareDialog].
 */
internal class RatingChangeListener(
    val dialog: ShareDialog,
) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(
        ratingBar: RatingBar?,
        stars: Float,
        fromUser: Boolean,
    ) {
        val model = dialog.model
        // Fractional stars are truncated, so 3.5 becomes 3.
        val rating = stars.toInt()
        val category = LogCategory.GENERAL
        // The debug line is logged only when the category's minimum priority is 3 or lower.
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "addRating($rating)")
        }
        model.tagSet = ServiceUserData(rating, model.tagSet.tags)
    }
}
