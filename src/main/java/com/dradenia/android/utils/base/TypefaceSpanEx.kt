package com.dradenia.android.utils.base

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * Implement customized [TypefaceSpan] which allows changing
 * default family road typeface.
 * @property typeface Typeface.
 */
class TypefaceSpanEx(private val typeface: Typeface?) : TypefaceSpan("") {

    override fun updateDrawState(paint: TextPaint) {
        applyTypefaceStyle(paint, family)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypefaceStyle(paint, family)
    }

    /**
     * Create customized TypeFace by add style from original typeface to new one.
     */
    private fun applyTypefaceStyle(paint: Paint, family: String?) {
        // A paint without a typeface counts as NORMAL (0).
        val old = paint.typeface?.style ?: 0
        val finalOriginalTypeface = typeface ?: Typeface.create(family, old)
        // Style bits the paint wanted but the new typeface lacks, e.g. old BOLD_ITALIC (3) with a
        // BOLD (1) typeface leaves ITALIC (2) to fake.
        val fakeStyle = old and finalOriginalTypeface.style.inv()
        if (fakeStyle and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fakeStyle and Typeface.ITALIC != 0) {
            // Negative skew slants glyphs right to imitate italic.
            paint.textSkewX = -0.25f
        }
        paint.typeface = finalOriginalTypeface
    }
}
