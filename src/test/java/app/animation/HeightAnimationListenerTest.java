package app.animation;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeightAnimationListenerTest {

    private static FrameLayout view() {
        FrameLayout view = new FrameLayout(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 0));
        return view;
    }

    /** ToolbarController's expand animation sets the container height on every frame up to the target. */
    @Test
    public void heightFollowsTheAnimatorToTheTarget() {
        FrameLayout view = view();
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.addUpdateListener(new HeightAnimationListener(view, animator, 100));

        animator.setCurrentFraction(0.25f);
        animator.setCurrentFraction(0.5f);
        assertEquals(50, view.getLayoutParams().height);
        animator.setCurrentFraction(1f);
        assertEquals(100, view.getLayoutParams().height);
    }

    /**
     * When something else resizes the container during the animation, the animation stops and
     * the outside height stays, also through end()'s last update and later frames.
     */
    @Test
    public void outsideResizeStopsTheAnimation() {
        FrameLayout view = view();
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.addUpdateListener(new HeightAnimationListener(view, animator, 100));

        animator.setCurrentFraction(0.25f);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = 77;
        view.setLayoutParams(params);
        animator.setCurrentFraction(0.5f);
        animator.setCurrentFraction(0.9f);

        assertEquals(77, view.getLayoutParams().height);
    }
}
