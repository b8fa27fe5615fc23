package app.callback

import android.widget.RatingBar
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import feedback.Feedback

/**
 * Stores the rating selected in the [ShareDialog].
 */
class RatingChangeListener(
    val dialog: ShareDialog,
) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(
        ratingBar: RatingBar?,
        stars: Float,
        fromUser: Boolean,
    ) {
        val model = dialog.model
        // Fractional stars are truncated, so 3.5 becomes 3. fromUser is not checked.
        val rating = stars.toInt()
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "addRating($rating)")
        }
        // The new Feedback keeps the current text and replaces only the rating.
        model.feedback = Feedback(rating, model.feedback.text)
    }
}
