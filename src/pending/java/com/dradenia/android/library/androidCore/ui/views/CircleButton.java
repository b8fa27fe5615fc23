/*
 * Circular image button that draws a filled disc, optionally over an alpha pattern, clips and
 * shrinks its image inside the disc, and draws a translucent ring when pressed or checked.
 * Pressing and checking drive one ObjectAnimator on the animationProgress property. Its setter
 * invalidates the view, so onDraw reads the progress on each frame to grow the ring and shrink the
 * content. onSizeChanged derives the radii that onDraw uses, and init must create the paints
 * before the color setters run.
 */
package com.dradenia.android.library.androidCore.ui.views;

import app.dispatch2.DeferredTask;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import app.common.ScreenMetrics;

import app.colors.ColorPalette;

import app.drawable.AlphaPatternDrawable;

import app.styleable.StyleableAttrs;

import app.ui.listeners.OnCheckedChangeListener;

public class CircleButton extends AppCompatImageView implements Checkable {

    public int bgColor = 0xFF000000;
    public int pressColor;
    public int innerRadius;
    public int radius;
    public int strokeWidth;
    /**
     * Animated between 0 and strokeWidth; onDraw adds it to the ring radius and takes a tenth of
     * its ratio to strokeWidth off the content scale.
     */
    public float animationProgress;
    public Path clipPath;
    public Paint checkedFillPaint;
    public Paint bgPaint;
    public Paint pressPaint;
    public AlphaPatternDrawable alphaPattern;
    public boolean allowAlphaPattern;
    public ObjectAnimator progressAnimator;
    public boolean checkable;
    public boolean checked;
    /**
     * True only while setChecked applies its side effects, so a nested setChecked changes the
     * state but skips the paint and animation steps.
     */
    public boolean inCheckChange;

    public CircleButton(Context context) {
        super(context);
        init(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Initialize the view.
     *
     * @param context
     *            The activity context.
     * @param attributeSet
     *            Optional attributeset.
     */
    public final void init(Context context, AttributeSet attributeSet) {
        boolean checkable = false;
        boolean clickable = false;
        int backgroundColor = Color.TRANSPARENT;
        int pressColor = ColorPalette.primary;
        // The default stroke is 4 dp converted to pixels; a stroke width attribute below replaces
        // it. It sets the gap between the disc and the outer edge.
        this.strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics());

        if (attributeSet != null) {
            // Indexes follow StyleableAttrs.circleButton: 0 clickable (default true), 1 checkable,
            // 2 background color, 3 press color, 4 stroke width. Without attributes the view stays
            // non-clickable and non-checkable.
            TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.circleButton);
            checkable = styledAttributes.getBoolean(1, false);
            clickable = styledAttributes.getBoolean(0, true);
            backgroundColor = styledAttributes.getColor(2, Color.TRANSPARENT);
            pressColor = styledAttributes.getColor(3, pressColor);
            this.strokeWidth = (int) styledAttributes.getDimension(4, this.strokeWidth);
            styledAttributes.recycle();
        }

        this.clipPath = new Path();
        this.checkedFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.checkedFillPaint.setStyle(Paint.Style.FILL);

        this.bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bgPaint.setStyle(Paint.Style.FILL);

        this.pressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.pressPaint.setStyle(Paint.Style.STROKE);
        this.pressPaint.setStrokeWidth(this.strokeWidth);

        setFocusable(true);
        setClickable(clickable);
        setCheckable(checkable);
        setChecked(false);
        // These setters write into bgPaint and pressPaint, so they must come after the paints are
        // created above.
        setColorBg(backgroundColor);
        setColorPress(pressColor);
        setAllowAlphaPattern(false);

        // Created last, so setChecked and setPressed see null until here and skip animating. The
        // property name binds to setAnimationProgress, and the values 0 to 0 are replaced before
        // each start.
        this.progressAnimator = ObjectAnimator.ofFloat(this, "animationProgress", 0, 0);
    }

    /**
     * Return the current progress of the press animation.
     *
     * @return The current animation progress
     */
    public float getAnimationProgress() {
        return this.animationProgress;
    }

    /**
     * Return the color of the background.
     *
     * @return The color of the background
     */
    public int getColorBg() {
        return this.bgColor;
    }

    @Override
    public final boolean isChecked() {
        return this.checkable && this.checked;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float halfWidth = getWidth() / 2.0f;
        float halfHeight = getHeight() / 2.0f;

        int fillColor = this.bgColor;

        // The ring is drawn before the clip. With radius 40 and strokeWidth 8, innerRadius is 28
        // and the ring's center line moves from 28 to 36, so its 8 px stroke ends at the edge. The
        // fill then uses pressColor at full alpha, while the ring uses alpha 75.
        if (isPressed() || isChecked()) {
            float radius = (float) this.innerRadius + getAnimationProgress();
            canvas.drawCircle(halfWidth, halfHeight, radius, this.pressPaint);
            fillColor = this.pressColor;
        }

        // save and restore bracket the circular clip and the scale, so both apply to the pattern,
        // the fill and the image from super.onDraw, but not to drawing after restore.
        canvas.save();
        this.clipPath.reset();
        this.clipPath.addCircle(halfWidth, halfHeight, (this.radius - this.strokeWidth), Path.Direction.CW);
        canvas.clipPath(this.clipPath);
        if (this.allowAlphaPattern) {
            if (this.alphaPattern == null) {
                // Created on the first draw that allows the pattern, using the view's width and
                // height at that moment as its bounds.
                this.alphaPattern = new AlphaPatternDrawable((int) ScreenMetrics.dpToPixels(5));
                this.alphaPattern.setBounds(Math.round(0.0f), Math.round(0.0f), Math.round(((float) getWidth())), Math.round(((float) getHeight())));
            }
            this.alphaPattern.draw(canvas);
        }
        this.bgPaint.setColor(fillColor);
        if (this.bgPaint.getColor() != Color.TRANSPARENT) {
            canvas.drawCircle(halfWidth, halfHeight, (this.radius - this.strokeWidth), this.bgPaint);
        }

        // shrink the content according to the press animation
        float s = (float) (this.radius - this.strokeWidth);
        s *= 1.0f;
        s /= this.radius;
        // Scale is the disc radius over the full radius, minus progress/strokeWidth/10. For radius
        // 40 and strokeWidth 8 it is 32/40 = 0.8 at rest and 0.8 - 8/8/10 = 0.7 at full progress.
        s = s - getAnimationProgress() / (this.strokeWidth) / 10.0f;

        canvas.scale(s, s, halfWidth, halfHeight);

        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius fits the smaller side using integer division, and innerRadius sits one and a
        // half strokes inside it. For example, w 100, h 80 and stroke 8 give radius 40 and
        // innerRadius 40 - 8 - 4 = 28.
        this.radius = Math.min(w, h) / 2;
        this.innerRadius = this.radius - this.strokeWidth - this.strokeWidth / 2;
    }

    @Override
    public final boolean performClick() {
        // toggle runs before the click listeners in super.performClick, so they see the new
        // checked state. On a non-checkable button it changes nothing.
        toggle();
        return super.performClick();
    }

    /**
     * Set whether or not the alpha pattern should be shown as a background.
     *
     * @param allowAlphaPattern
     *            true if the alpha pattern will be shown, otherwise false
     */
    public void setAllowAlphaPattern(boolean allowAlphaPattern) {
        this.allowAlphaPattern = allowAlphaPattern;
    }

    public void setAnimationProgress(float progress) {
        this.animationProgress = progress;
        invalidate();
    }

    /**
     * Set whether the circle is checkable or not.
     *
     * @param checkable
     *            true if it should be checkable, otherwise false
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change on a checkable button does anything, so repeated calls with the same
        // value neither refresh nor animate.
        if ((this.checkable) && (this.checked != checked)) {
            this.checked = checked;
            refreshDrawableState();
            if (!this.inCheckChange) {
                this.inCheckChange = true;
                if (this.checked) {
                    this.checkedFillPaint.setColor(ColorPalette.primary);
                } else {
                    this.checkedFillPaint.setColor(Color.TRANSPARENT);
                }
                if (this.progressAnimator != null) {
                    if (this.checked) {
                        // Checking posts a DeferredTask to the main thread after 250 ms instead of
                        // animating here. Unchecking animates progress from strokeWidth back to 0
                        // over the system short animation time.
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new DeferredTask(this, 20),
                                250
                        );
                    } else {
                        this.progressAnimator.setFloatValues(this.strokeWidth, 0);
                        int duration = getResources().getInteger(android.R.integer.config_shortAnimTime);
                        this.progressAnimator.setDuration(duration);
                        this.progressAnimator.setRepeatCount(0);
                        this.progressAnimator.start();
                    }
                }
                this.inCheckChange = false;
                postInvalidate();
            }
        }
    }

    public void setColorBg(int color) {
        this.bgColor = color;
        this.bgPaint.setColor(color);
        invalidate();
    }

    /**
     * Change the color shown when the circle is clicked or checked.
     *
     * @param color
     *            Color used with alpha 75 when this circle is pressed or checked.
     */
    public void setColorPress(int color) {
        this.pressColor = color;
        this.pressPaint.setColor(this.pressColor);
        // The alpha is set after the color because setColor also replaces the paint's alpha with
        // the color's own.
        this.pressPaint.setAlpha(75);
        invalidate();
    }

    /**
     * This method is ignored.
     *
     * @param listener
     *            Unused
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (this.progressAnimator == null) {
            // No-op
        } else if (pressed) {
            // A press animates from the current progress, so it continues from wherever a running
            // release left off. A release always restarts from strokeWidth down to 0.
            this.progressAnimator.setFloatValues(getAnimationProgress(), this.strokeWidth);
            int duration = getResources().getInteger(android.R.integer.config_shortAnimTime);
            this.progressAnimator.setDuration(duration);
            this.progressAnimator.setRepeatCount(0);
            this.progressAnimator.start();
        } else {
            this.progressAnimator.setFloatValues(this.strokeWidth, 0);
            int duration = getResources().getInteger(android.R.integer.config_shortAnimTime);
            this.progressAnimator.setDuration(duration);
            this.progressAnimator.setRepeatCount(0);
            this.progressAnimator.start();
        }
    }

    @Override
    public final void toggle() {
        setChecked(!this.checked);
    }
}
