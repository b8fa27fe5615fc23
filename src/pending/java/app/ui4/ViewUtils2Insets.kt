package app.ui4

import androidx.core.view.WindowInsetsCompat

/** Top inset of [h] for the inset types held in an array (such as [ViewUtils2.insetTypes]). */
fun ViewUtils2.getTopInset(h: WindowInsetsCompat, types: IntArray): Int = getTopInset(h, *types)

/** Bottom inset of [h] for the inset types held in an array (such as [ViewUtils2.insetTypes]). */
fun ViewUtils2.getBottomInset(h: WindowInsetsCompat, types: IntArray): Int = getBottomInset(h, *types)
