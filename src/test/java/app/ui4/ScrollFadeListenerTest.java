package app.ui4;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollFadeListenerTest {

    /** A scroll view stand-in that can scroll only in the given direction (1 down, -1 up). */
    private static final class Scroller extends View {
        final int canScroll;

        Scroller(Context context, int canScroll, int height) {
            super(context);
            this.canScroll = canScroll;
            layout(0, 0, 100, height);
        }

        @Override
        public boolean canScrollVertically(int direction) {
            return direction == canScroll;
        }
    }

    private static int targetAfter(int direction, int canScroll, int height) {
        Context context = RuntimeEnvironment.getApplication();
        View target = new View(context);
        target.setVisibility(View.INVISIBLE);
        new ScrollFadeListener(direction, target).onView(new Scroller(context, canScroll, height));
        return target.getVisibility();
    }

    /**
     * Direction 0 (the "next" shadow of ViewUtils2) shows its target while the view can still
     * scroll down, any other direction (the "previous" shadow, 1) while it can scroll up; the
     * target is hidden otherwise, and a view with no height yet leaves the target as it is.
     */
    @Test
    public void directionPicksWhichScrollShowsTheTarget() {
        assertEquals(View.VISIBLE, targetAfter(0, 1, 50));
        assertEquals(View.GONE, targetAfter(0, -1, 50));
        assertEquals(View.VISIBLE, targetAfter(1, -1, 50));
        assertEquals(View.GONE, targetAfter(1, 1, 50));
        assertEquals(View.INVISIBLE, targetAfter(0, 1, 0));
    }
}
