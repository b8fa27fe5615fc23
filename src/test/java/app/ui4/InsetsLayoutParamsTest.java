package app.ui4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InsetsLayoutParamsTest {

    /**
     * applyTo sets only the sides a handler filled: a null padding side keeps the view's own, and
     * with no margin set the layout params are left alone (not even cast), so an insets handler
     * that fills only padding works on a view whose parent gives plain LayoutParams
     * (ViewUtils.addHandler applies fresh params on every insets pass).
     */
    @Test
    public void paddingOnlyKeepsOtherSidesAndLeavesPlainLayoutParams() {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewGroup.LayoutParams plain = new ViewGroup.LayoutParams(10, 20);
        view.setLayoutParams(plain);
        view.setPadding(1, 2, 3, 4);

        InsetsLayoutParams params = new InsetsLayoutParams();
        params.topPadding = 50;
        params.setBottomPadding(60);
        params.applyTo(view);

        assertEquals(1, view.getPaddingLeft());
        assertEquals(50, view.getPaddingTop());
        assertEquals(3, view.getPaddingRight());
        assertEquals(60, view.getPaddingBottom());
        assertSame(plain, view.getLayoutParams());
    }

    /**
     * When a margin is set, only the set margins change and the view's other margins stay, so a
     * handler that pushes a panel above the navigation bar (bottom margin) keeps its side margins.
     */
    @Test
    public void setMarginsChangeOnlyTheirSides() {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewGroup.MarginLayoutParams margins = new ViewGroup.MarginLayoutParams(10, 20);
        margins.setMargins(5, 6, 7, 8);
        view.setLayoutParams(margins);

        InsetsLayoutParams params = new InsetsLayoutParams();
        params.bottomMargin = 90;
        params.applyTo(view);

        ViewGroup.MarginLayoutParams after = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals(5, after.leftMargin);
        assertEquals(6, after.topMargin);
        assertEquals(7, after.rightMargin);
        assertEquals(90, after.bottomMargin);
    }
}
