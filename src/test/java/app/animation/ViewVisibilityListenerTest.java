package app.animation;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewVisibilityListenerTest {

    /**
     * At the end of a hide or show animation the view gets its end visibility with alpha and scale
     * back at 1 (so it shows in full next time), and only then the end action runs.
     */
    @Test
    public void endSetsVisibilityResetsLookThenRunsAction() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setAlpha(0.2f);
        view.setScaleX(0.5f);
        view.setScaleY(0.3f);
        List<Integer> seen = new ArrayList<>();

        new ViewVisibilityListener(view, View.GONE, () -> seen.add(view.getVisibility())).onAnimationEnd(null);

        assertEquals(View.GONE, view.getVisibility());
        assertEquals(1f, view.getAlpha(), 0f);
        assertEquals(1f, view.getScaleX(), 0f);
        assertEquals(1f, view.getScaleY(), 0f);
        assertEquals(List.of(View.GONE), seen);
    }
}
