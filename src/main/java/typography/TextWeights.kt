package typography

import androidx.compose.ui.text.font.FontWeight

/** Font weights of text parts that stand out from the text around them. */
object TextWeights {

    /** Weight of highlighted text, such as the price that applies now. */
    @JvmField
    val highlight: FontWeight = FontWeight.Bold
}
