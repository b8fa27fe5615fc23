/*
 * Fades a target view in or out with an alpha animation, depending on whether the view passed to
 * onView still has content to scroll to in one vertical direction. The direction is fixed at
 * construction, so one instance watches only one edge.
 */
package app.ui4;

import android.view.View;

import app.animation.VisibilityAnimation;
import views.ViewUtils;

public final class ScrollFadeListener implements ViewCallback {
    public final int direction;
    public final View target;

    public ScrollFadeListener(int direction, View target) {
        this.direction = direction;
        this.target = target;
    }

    // Shows the target while the view can still scroll down (0) or up (otherwise)
    @Override
    public void onView(View view) {
        int direction = this.direction;
        View target = this.target;
        VisibilityAnimation visibilityAnimation = VisibilityAnimation.ALPHA;
        switch (direction) {
            case 0:
                // A view of height 0, such as one not yet measured, leaves the target unchanged in
                // either branch.
                if (view.getHeight() != 0) {
                    // canScrollVertically(1) is true while content remains below; for example, a
                    // list scrolled to its last row gives false and the target is hidden.
                    if (view.canScrollVertically(1)) {
                        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden target takes no
                        // layout space.
                        ViewUtils.setVisibility(target, 0, visibilityAnimation);
                        break;
                    } else {
                        ViewUtils.setVisibility(target, 8, visibilityAnimation);
                        break;
                    }
                }
                break;
            default:
                if (view.getHeight() != 0) {
                    // canScrollVertically(-1) is true once the view has scrolled away from its
                    // top.
                    if (view.canScrollVertically(-1)) {
                        ViewUtils.setVisibility(target, 0, visibilityAnimation);
                        break;
                    } else {
                        ViewUtils.setVisibility(target, 8, visibilityAnimation);
                        break;
                    }
                }
                break;
        }
    }
}
