package com.dradenia.android.utils.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Typeface;
import android.text.TextPaint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TypefaceSpanExTest {

    /**
     * The span sets its typeface and slants the text only when the text was italic and the new
     * typeface is not: bold-italic text with a bold typeface is slanted, italic text with an
     * italic typeface is not.
     */
    @Test
    public void italicIsFakedOnlyWhenTheTypefaceLacksIt() {
        Typeface bold = Typeface.create("serif", Typeface.BOLD);
        TextPaint boldItalicText = new TextPaint();
        boldItalicText.setTypeface(Typeface.create("sans-serif", Typeface.BOLD_ITALIC));
        new TypefaceSpanEx(bold).updateDrawState(boldItalicText);
        assertSame(bold, boldItalicText.getTypeface());
        assertEquals(-0.25f, boldItalicText.getTextSkewX(), 0f);

        TextPaint italicText = new TextPaint();
        italicText.setTypeface(Typeface.create("sans-serif", Typeface.ITALIC));
        new TypefaceSpanEx(Typeface.create("serif", Typeface.ITALIC)).updateMeasureState(italicText);
        assertEquals(0f, italicText.getTextSkewX(), 0f);
    }
}
