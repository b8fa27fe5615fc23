package app.draw2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.internal.firebase_auth_api.y8_2;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Pen paint of the drawing screen (DrawCanvasActivity builds the model and calls updatePaint on
 * start; ToolbarClickListener's pen button calls updatePaint(false) after the eraser button).
 */
@RunWith(RobolectricTestRunner.class)
public class DrawViewModelTest {

    private y8_2 previous;

    @Before
    public void setUp() {
        previous = y8_2.sec;
        y8_2.sec = new y8_2(RuntimeEnvironment.getApplication(), "preferences_sec");
    }

    @After
    public void tearDown() {
        y8_2.sec = previous;
    }

    /**
     * The pen starts in the colour stored under ATT_DRAW_PEN_COLOR, semi-transparent red
     * (174, 255, 0, 0) when none is stored, and is ready to draw.
     */
    @Test
    public void penStartsInTheStoredColour() {
        DrawViewModel fresh = new DrawViewModel();
        assertEquals(Color.argb(174, 255, 0, 0), fresh.penColor);
        assertEquals(Color.argb(174, 255, 0, 0), fresh.penPaint.getColor());
        assertTrue(fresh.paintReady);

        y8_2.sec.Y0(Color.BLUE, "ATT_DRAW_PEN_COLOR");
        DrawViewModel stored = new DrawViewModel();
        assertEquals(Color.BLUE, stored.penColor);
        assertEquals(Color.BLUE, stored.penPaint.getColor());
    }

    /**
     * updatePaint(false) keeps the pen paint while the pen is ready, but after the eraser (paintReady
     * false) it builds a new pen paint in the current pen colour and marks the pen ready again;
     * updatePaint(true) always builds a new one.
     */
    @Test
    public void updatePaintRebuildsOnlyWhenForcedOrAfterEraser() {
        DrawViewModel model = new DrawViewModel();
        Paint pen = model.penPaint;
        model.penColor = Color.GREEN;

        model.updatePaint(false);
        assertSame(pen, model.penPaint);

        Paint eraser = new Paint();
        model.paintReady = false;
        model.penPaint = eraser;
        model.updatePaint(false);
        assertNotSame(eraser, model.penPaint);
        assertEquals(Color.GREEN, model.penPaint.getColor());
        assertEquals(Paint.Style.STROKE, model.penPaint.getStyle());
        assertTrue(model.paintReady);

        Paint green = model.penPaint;
        model.penColor = Color.YELLOW;
        model.updatePaint(true);
        assertNotSame(green, model.penPaint);
        assertEquals(Color.YELLOW, model.penPaint.getColor());
    }
}
