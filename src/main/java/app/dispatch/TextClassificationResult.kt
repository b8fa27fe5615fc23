/*
 * Holds one text classification result together with the text and selection range it was made for.
 */
package app.dispatch

import android.view.textclassifier.TextClassification

data class TextClassificationResult(
    val text: CharSequence,
    val selection: androidx.compose.ui.text.TextRange,
    val textClassification: TextClassification
)
