/*
 * Reacts to a view's layout changes in one of three ways chosen by kind. Kind 0 keeps a navigation
 * item's w0 drawable bounds and N view size in line with the changed view plus M's margins, kind 1
 * posts a carousel re-measure task when the view's size changes, and any other kind re-centres a
 * label popup on a size change unless the map content's layout is locked.
 */
package app.navigation;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.navigation.NavigationBarItemView;

import app.dispatch2.PostedTask;
import app.map.popup.LabelPopup;
import fz.a_2;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0: {
                NavigationBarItemView itemView = (NavigationBarItemView) target;
                View imageView = itemView.N;
                View activeIndicator = itemView.P;

                // Only when P is visible does w0 get P's drawing rectangle as its bounds before j
                // is called with P.
                if (activeIndicator.getVisibility() == View.VISIBLE) {
                    a_2 badgeDrawable = itemView.w0;
                    if (badgeDrawable != null) {
                        Rect bounds = new Rect();
                        activeIndicator.getDrawingRect(bounds);
                        badgeDrawable.setBounds(bounds);
                        badgeDrawable.j(activeIndicator, null);
                    }
                }

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemView.M.getLayoutParams();
                int marginWidth = layoutParams.leftMargin + layoutParams.rightMargin;
                // Example: a changed view 100 wide with M margins of 8 and 8 gives indicatorWidth
                // 116.
                int indicatorWidth = (right - left) + marginWidth;
                int marginHeight = layoutParams.topMargin + layoutParams.bottomMargin;
                int height = (bottom - top) + marginHeight;

                if (itemView.x0 == 1 && itemView.r0 == -2) {
                    FrameLayout.LayoutParams indicatorLayoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    boolean shouldUpdateParams;

                    if (itemView.r0 != -2 || imageView.getMeasuredWidth() == indicatorWidth) {
                        shouldUpdateParams = false;
                    } else {
                        shouldUpdateParams = true;
                        // Example: indicatorWidth 116, p0 200, item width 180 and u0 10 give
                        // max(116, min(200, 160)) = 160.
                        indicatorLayoutParams.width = Math.max(indicatorWidth, Math.min(itemView.p0, itemView.getMeasuredWidth() - (itemView.u0 * 2)));
                    }

                    // Height only grows; a taller N is left as is.
                    if (imageView.getMeasuredHeight() < height) {
                        shouldUpdateParams = true;
                        indicatorLayoutParams.height = height;
                    }

                    // setLayoutParams is skipped when nothing changed, avoiding another layout
                    // request.
                    if (shouldUpdateParams) {
                        imageView.setLayoutParams(indicatorLayoutParams);
                    }
                }
                break;
            }
            case 1: { // Carousel layout re-measure on size change
                CarouselLayoutManager layoutManager = (CarouselLayoutManager) target;
                // A move without a size change does not post the task.
                if ((right - left) != (oldRight - oldLeft) || (bottom - top) != (oldBottom - oldTop)) {
                    view.post(new PostedTask(layoutManager, 29));
                }
                break;
            }
            default: { // Label popup update on size change
                LabelPopup labelPopup = (LabelPopup) target;
                if (labelPopup.mapView.getMapContent().layoutLocked) {
                    break;
                }
                // left - right is the negative width, so this flag tracks width changes and the
                // next one height changes; moves alone do not re-centre the popup.
                boolean leftMoved = (left - right) - (oldLeft - oldRight) != 0;
                boolean topMoved = (bottom - top) - (oldBottom - oldTop) != 0;
                if (leftMoved || topMoved) {
                    labelPopup.centerToLabelLocation2();
                }
                break;
            }
        }
    }
}
