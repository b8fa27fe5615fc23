/*
 * Runs one of three deferred actions chosen by kind. Kind 0 measures the vertical space left
 * beside an anchor viewport in the visible window frame and stores it in a ScrollPosition. Kind 1
 * shows or hides a view, animating with a fade, a scale or a circular reveal unless the system
 * animation scale is 0. Any other kind updates a LoadingSwitcher's info view and shows its button.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import app.collections2.AppHelpers;
import app.util.ViewUtils;
import androidx.compose.runtime.MutableState;

public final class VisibilityAnimation implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;
    /**
     * Serves as the margin in kind 0, the target View visibility in kind 1, and the first content
     * argument in the other kind.
     */
    public final int number;
    public final Object first;
    public final Object second;

    public VisibilityAnimation(int i, View view, app.animation.VisibilityAnimation visibilityAnimation, app.animation.Actions endAction) {
        this.kind = 1;
        this.number = i;
        this.target = view;
        this.first = visibilityAnimation;
        this.second = endAction;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        app.util.Bounds bounds;
        switch (this.kind) {
            case 0:
                app.ui.ViewHost viewHost = (app.ui.ViewHost) this.target;
                android.view.View view = viewHost.view;
                android.graphics.Rect rect = new android.graphics.Rect();
                // getWindowVisibleDisplayFrame fills rect with the part of the window not covered
                // by system decorations, which gives the top and bottom limits.
                view.getWindowVisibleDisplayFrame(rect);
                int i = rect.top;
                int i2 = rect.bottom;
                app.map.MapViewport mapViewport = (app.map.MapViewport) ((MutableState) this.first).getValue();
                if (mapViewport != null && mapViewport.isAttached()) {
                    bounds = app.reflect2.MathUtils.rectOf(mapViewport.localToWindow(0L), app.io.StreamCloser.toSize(mapViewport.getSize()));
                } else {
                    bounds = app.util.Bounds.EMPTY;
                }
                int i3 = i + this.number;
                int i4 = i2 - this.number;
                int available;
                // If the viewport overlaps the frame vertically, the larger gap above or below it
                // is used; otherwise the whole inset frame is used. With a frame from 0 to 1000
                // and margin 16, a viewport from 300 to 500 gives max(284, 484) = 484, while one
                // outside the frame gives 968. Negative results are stored as 0.
                if (!(bounds.top > i2) && !(bounds.bottom < i)) {
                    available = AppHelpers.roundToInt(Math.max(bounds.top - i3, i4 - bounds.bottom));
                } else {
                    available = i4 - i3;
                }
                ((app.runtime.ScrollPosition) this.second).setIntValue(Math.max(available, 0));
                return app.request.VoidValue.INSTANCE;
            case 1:
                View view2 = (View) this.target;
                app.animation.VisibilityAnimation visibilityAnimation = (app.animation.VisibilityAnimation) this.first;
                app.animation.Actions endAction = (app.animation.Actions) this.second;
                int i7 = this.number;
                // number follows the View visibility constants: 0 (VISIBLE) takes the show path
                // below, 4 (INVISIBLE) and 8 (GONE) hide the view, and any other value does
                // nothing.
                if (i7 != 0) {
                    if (i7 == 4 || i7 == 8) {
                        Context context = view2.getContext();
                        app.reflect2.MathUtils.checkView(view2);
                        // Animate only when the view is showing and system animations are enabled
                        boolean z = true;
                        // A view that is already hidden or INVISIBLE is switched without
                        // animation. Otherwise z ends true unless the global
                        // transition_animation_scale reads 0, and z stays true if reading that
                        // setting throws.
                        if (ViewUtils.isHidden(view2) || view2.getVisibility() == 4) {
                            z = false;
                        } else {
                            try {
                                z = Settings.Global.getFloat(context.getContentResolver(), "transition_animation_scale") == 0.0f;
                                z ^= true;
                            } catch (Exception unused) {
                            }
                        }
                        // Without animation, the visibility is applied at once, alpha and both
                        // scales are reset to 1, and the end action runs immediately.
                        if (!z) {
                            view2.setVisibility(i7);
                            view2.setAlpha(1.0f);
                            view2.setScaleX(1.0f);
                            view2.setScaleY(1.0f);
                            if (endAction != null) {
                                endAction.run();
                            }
                            return app.request.VoidValue.INSTANCE;
                        }
                        app.animation.ViewVisibilityListener viewVisibilityListener = new app.animation.ViewVisibilityListener(view2, i7, endAction);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.setInterpolator(new AccelerateInterpolator(0.5f));
                        // The enum ordinal picks the exit animation. Ordinal 0 fades alpha from 1
                        // to 0 over 250 ms, and ordinal 1 shrinks both scales over 250 ms with the
                        // listener on the X animator. Ordinal 2 closes a circular reveal over 300
                        // ms, and any other ordinal reports an error and returns null.
                        int ordinal2 = visibilityAnimation.ordinal();
                        Animator animator = null;
                        if (ordinal2 == 0) {
                            ObjectAnimator duration = ObjectAnimator.ofFloat(view2, View.ALPHA, 1.0f, 0.0f).setDuration(250L);
                            duration.addListener(viewVisibilityListener);
                            animatorSet.play(duration);
                        } else if (ordinal2 == 1) {
                            ObjectAnimator duration2 = ObjectAnimator.ofFloat(view2, View.SCALE_X, 1.0f, 0.0f).setDuration(250L);
                            duration2.addListener(viewVisibilityListener);
                            animatorSet.play(duration2).with(ObjectAnimator.ofFloat(view2, View.SCALE_Y, 1.0f, 0.0f).setDuration(250L));
                        } else if (ordinal2 == 2) {
                            // A detached view cannot run a circular reveal, so it is hidden at
                            // once and the set is started empty.
                            if (!view2.isAttachedToWindow()) {
                                ViewUtils.hideNow(view2, null);
                            } else {
                                // The reveal is centered in the view with a radius reaching its
                                // corner: a 200 by 100 view gives center (100, 50) and a start
                                // radius of about 111.8.
                                int width = view2.getWidth() / 2;
                                int height = view2.getHeight() / 2;
                                animator = ViewAnimationUtils.createCircularReveal(view2, width, height, (float) Math.hypot(width, height), 0.0f);
                                animator.setDuration(300L);
                                animator.setStartDelay(0L);
                                animator.addListener(new app.listener.ViewAnimatorListener(2, view2));
                            }
                            if (animator != null) {
                                animatorSet.play(animator);
                            }
                        } else {
                            app.errors.ErrorReporter.report();
                            return null;
                        }
                        animatorSet.start();
                        view2.setTag(animatorSet);
                    }
                    return app.request.VoidValue.INSTANCE;
                }
                // On the show path, whether the view was shown is read before showNow, so only a
                // previously hidden view animates in.
                Context context2 = view2.getContext();
                app.reflect2.MathUtils.checkView(view2);
                boolean wasShown = ViewUtils.isShown(view2);
                ViewUtils.showNow(view2, null);
                if (!wasShown) {
                    // Unlike the hide path, there is no hidden check here; only the animation
                    // scale decides, and a failed read leaves animation on.
                    boolean z = true;
                    try {
                        z = Settings.Global.getFloat(context2.getContentResolver(), "transition_animation_scale") == 0.0f;
                        z ^= true;
                    } catch (Exception unused2) {
                    }
                    if (!z) {
                        view2.setAlpha(1.0f);
                        view2.setScaleX(1.0f);
                        view2.setScaleY(1.0f);
                        if (endAction != null) {
                            endAction.run();
                        }
                        return app.request.VoidValue.INSTANCE;
                    }
                    app.animation.AnimatorEndCallback viewEndListener = new app.animation.AnimatorEndCallback(4, view2, endAction);
                    AnimatorSet animatorSet2 = new AnimatorSet();
                    // Entry mirrors the exit with a decelerating interpolator: alpha or the scales
                    // run from 0 to 1 over 250 ms, and the reveal grows from 0 to the corner
                    // radius over 300 ms.
                    animatorSet2.setInterpolator(new DecelerateInterpolator(2.0f));
                    int ordinal3 = visibilityAnimation.ordinal();
                    Animator animator2 = null;
                    if (ordinal3 == 0) {
                        ObjectAnimator duration3 = ObjectAnimator.ofFloat(view2, View.ALPHA, 0.0f, 1.0f).setDuration(250L);
                        duration3.addListener(viewEndListener);
                        animatorSet2.play(duration3);
                    } else if (ordinal3 == 1) {
                        ObjectAnimator duration4 = ObjectAnimator.ofFloat(view2, View.SCALE_X, 0.0f, 1.0f).setDuration(250L);
                        duration4.addListener(viewEndListener);
                        animatorSet2.play(duration4).with(ObjectAnimator.ofFloat(view2, View.SCALE_Y, 0.0f, 1.0f).setDuration(250L));
                    } else if (ordinal3 == 2) {
                        if (!view2.isAttachedToWindow()) {
                            ViewUtils.showNow(view2, null);
                        } else {
                            int width2 = view2.getWidth() / 2;
                            int height2 = view2.getHeight() / 2;
                            animator2 = ViewAnimationUtils.createCircularReveal(view2, width2, height2, 0.0f, (float) Math.hypot(width2, height2));
                            animator2.setDuration(300L);
                            animator2.setStartDelay(0L);
                            animator2.addListener(new app.listener.ViewAnimatorListener(1, view2));
                        }
                        if (animator2 != null) {
                            animatorSet2.play(animator2);
                        }
                    } else {
                        app.errors.ErrorReporter.report();
                        return null;
                    }
                    animatorSet2.start();
                    view2.setTag(animatorSet2);
                    return app.request.VoidValue.INSTANCE;
                }
                // A view that was already shown just has its alpha and scale reset and its end
                // action run.
                view2.setAlpha(1.0f);
                view2.setScaleX(1.0f);
                view2.setScaleY(1.0f);
                if (endAction != null) {
                    endAction.run();
                }
                return app.request.VoidValue.INSTANCE;
            // The remaining kind passes number and the two TextStyle values to the info view's
            // setContent, then calls showButton with no listener and false.
            default:
                ((app.ui8.LoadingSwitcher) this.target).infoView.setContent_hyTVY88(this.number, (app.data.TextStyle) this.first, (app.data.TextStyle) this.second, null, 3);
                ((app.ui8.LoadingSwitcher) this.target).showButton("", null, false);
                return app.request.VoidValue.INSTANCE;
        }
    }

    /**
     * In this general constructor number comes first and kind second, the reverse of the field
     * order, so callers must pass them in that order.
     */
    public VisibilityAnimation(int i, int i2, Object obj, Object obj2, Object obj3) {
        this.kind = i2;
        this.target = obj;
        this.number = i;
        this.first = obj2;
        this.second = obj3;
    }
}
