package com.dradenia.locus.gui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import com.dradenia.gis.t4gis.R;

import java.util.HashMap;
import java.util.Set;

import app.common.ScreenMetrics;

import badge.util.CommonUtils;

import app.colors.ColorPalette;

import app.kml2.OnRangeSeekBarChangeListener;

import app.download.DownloadStateUtils;

public class RangeSeekBar<T extends Number> extends AppCompatImageView {

    public RangeSeekBar(Float absoluteMinValue, Float absoluteMaxValue, HashMap valueLabels, Context context) {
        super(context);
        this.absoluteMinBox = absoluteMinValue;
        this.absoluteMaxBox = absoluteMaxValue;
        // The step is fixed at 1, and values are converted with 4 decimal places.
        this.stepBox = 1.0f;
        this.minValue = absoluteMinValue.doubleValue();
        this.maxValue = absoluteMaxValue.doubleValue();
        this.valueLabels = valueLabels;
        this.decimalPlaces = 4;
        minThumbEnabled = true;
        maxThumbEnabled = true;
        trackRect = new RectF();
        textBounds = new Rect();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_body_1));
        paint.setTextAlign(Paint.Align.RIGHT);
        rangeColor = ColorPalette.baseColor;
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.var_seek_thumb_normal_holo);
        thumbPressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.var_seek_thumb_pressed_holo);
        thumbHalfWidth = 0.5f * thumbBitmap.getWidth();
        thumbHalfHeight = 0.5f * thumbBitmap.getHeight();
        // The track half-height is 20% of the thumb half-height.
        trackInset = thumbHalfHeight * 0.2f;
        padding = ScreenMetrics.dpToPixels(4.0f);
        maxLabelWidth = 0;

        //calculate max label width for border
        for (Object key : valueLabels.keySet()) {
            // An empty map leaves maxLabelWidth at 0, which disables label drawing and the extra
            // height in onMeasure.
            String label = (String) valueLabels.get(key);
            if (maxLabelWidth < paint.measureText(label)) {
                maxLabelWidth = paint.measureText(label);
            }
        }

        setFocusable(true);
        setFocusableInTouchMode(true);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    // Special value indicating that no thumb is selected
    private static final int NO_SELECTED = 0;
    //Selected values, range 0...1 normalized
    public double normalizedMin = 0;
    /**
     * The setters keep 0 <= normalizedMin <= normalizedMax <= 1.
     */
    public double normalizedMax = 1;
    // indicates which thumb is being dragged right now (NO_SELECTED = no selection)
    public int activeThumb = NO_SELECTED;
    public final Float absoluteMinBox;
    public final Float absoluteMaxBox;
    public final Float stepBox;
    public final double minValue;
    public final double maxValue;
    public final HashMap valueLabels;
    public final int decimalPlaces;
    // Style: label (text), fill
    public final Paint paint;
    public final int rangeColor;
    public final Bitmap thumbBitmap;
    public final Bitmap thumbPressedBitmap;
    public final float thumbHalfWidth;
    public final float thumbHalfHeight;

    public float maxLabelWidth;

    public final float trackInset;
    public boolean dragging; // is the user dragging a thumb right now
    public float touchDownX; // x position where the touch started
    public final float padding;

    // Style: thumb/draggability behavior
    public boolean minThumbEnabled;
    public boolean maxThumbEnabled;
    public boolean notifyWhileDragging = false;
    public OnRangeSeekBarChangeListener changeListener;

    // Temporary buffers reused while drawing
    public final RectF trackRect;
    public final Rect textBounds;
    public final int touchSlop;

    /**
     * Returns the absolute maximum value as input argument.
     *
     * @return the absolute maximum value.
     */
    public T getAbsoluteMaxValue() {
        // This is an unchecked cast: the stored Float is returned as T, so a caller expecting
        // another Number type gets a ClassCastException where it uses the result.
        return (T) absoluteMaxBox;
    }

    /**
     * Returns the absolute minimum value as input argument.
     *
     * @return the absolute minimum value.
     */
    public T getAbsoluteMinValue() {
        return (T) absoluteMinBox;
    }

    /**
     * Returns the currently selected max value.
     *
     * @return the currently selected max value.
     */
    public T getSelectedMaxValue() {
        return (T) normalizedToValue(normalizedMax);
    }

    /**
     * Returns the currently selected min value.
     *
     * @return the currently selected min value.
     */
    public T getSelectedMinValue() {
        return (T) normalizedToValue(normalizedMin);
    }

    /**
     * Sets the currently selected maximum value. The widget will be invalidated and redrawn.
     */
    public void setSelectedMaxValue(T value) {

        // in case absoluteMinValue == absoluteMaxValue, avoid division by zero when normalizing.
        if (0.0 == (maxValue - minValue)) {
            // With an empty range the argument is ignored and the max thumb is pinned to the right
            // end.
            setNormalizedMaxValue(1.0);
        } else {
            setNormalizedMaxValue(valueToNormalized(value));
        }
    }

    /**
     * Sets the currently selected minimum value. The widget will be invalidated and redrawn.
     */
    public void setSelectedMinValue(T value) {

        // in case absoluteMinValue == absoluteMaxValue, avoid division by zero when normalizing.
        if (0.0 == (maxValue - minValue)) {
            // Likewise the min thumb is pinned to the left end.
            setNormalizedMinValue(0.0);
        } else {
            setNormalizedMinValue(valueToNormalized(value));
        }
    }

    /**
     * Registers given listener callback to notify about changed selected values.
     */
    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.changeListener = listener;
    }

    public void setMinThumbDraggable(boolean draggable) {
        minThumbEnabled = draggable;
    }

    public void setMaxThumbDraggable(boolean draggable) {
        maxThumbEnabled = draggable;
    }

    public void setNotifyWhileDragging(boolean flag) {
        this.notifyWhileDragging = flag;
    }

    /**
     * Set normalized max value
     * Normalized value is in range from 0 to 1
     */
    public void setNormalizedMaxValue(double normalizedMax) {
        // Keeps normalizedMax within 0..1 and never below normalizedMin, so the thumbs cannot
        // cross.
        this.normalizedMax = Math.max(0, Math.min(1, Math.max(normalizedMax, normalizedMin)));
        invalidate();
    }

    /**
     * Set normalized min value
     * Normalized value is in range from 0 to 1
     */
    public void setNormalizedMinValue(double normalizedMin) {
        // Mirror of the max setter: normalizedMin stays within 0..1 and never above normalizedMax.
        this.normalizedMin = Math.max(0, Math.min(1, Math.min(normalizedMin, normalizedMax)));
        invalidate();
    }

    /*
     * Draw Seekbar on canvas
     */
    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Calculate track of slider, padding and thumb removed from both sides
        trackRect.set(padding + thumbHalfWidth, padding + thumbHalfHeight - trackInset, getWidth() - padding - thumbHalfWidth, padding + thumbHalfHeight + trackInset);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ColorPalette.trackColor());
        canvas.drawRect(trackRect, paint);
        if (maxLabelWidth > 0.0f) {
            paint.setColor(ColorPalette.textPrimary);
            Set keySet = valueLabels.keySet();
            for (Object number : keySet) {
                // Map keys must be Numbers, placed by their value, and map values must be Strings.
                String key = (String) valueLabels.get(number);
                paint.getTextBounds(key, 0, key.length(), textBounds); //measure label
                float labelX = normalizedToPixel(valueToNormalized((T) number));
                canvas.save();
                canvas.translate(labelX, trackRect.centerY());
                // After rotating by -90, right-aligned text runs downward and ends at the label's
                // x on the track center. The appended " -  " leaves a gap there, and the
                // half-height y offset centers the text on that x.
                canvas.rotate(-90);
                key += " -  "; //padding
                canvas.drawText(key, 0, (textBounds.bottom - textBounds.top) / 2f, paint);
                canvas.restore();
            }
        }

        // draw range
        trackRect.left = normalizedToPixel(normalizedMin);
        trackRect.right = normalizedToPixel(normalizedMax);
        paint.setColor(rangeColor);
        canvas.drawRect(trackRect, paint);

        //draw minimum thumb
        if (minThumbEnabled) {
            float minThumbX = normalizedToPixel(normalizedMin);
            Bitmap minImage = DownloadStateUtils.isActive(Thumb.MIN, activeThumb) ? thumbPressedBitmap : thumbBitmap;
            canvas.drawBitmap(minImage, minThumbX - thumbHalfWidth, padding, paint);
        }

        if (maxThumbEnabled) {
            float maxThumbX = normalizedToPixel(normalizedMax);
            Bitmap maxImage = DownloadStateUtils.isActive(Thumb.MAX, activeThumb) ? thumbPressedBitmap : thumbBitmap;
            canvas.drawBitmap(maxImage, maxThumbX - thumbHalfWidth, padding, paint);
        }
    }

    /**
     * Ensures correct size of the widget.
     */
    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Width if defined from outside,otherwise set width here
        int width = 200;
        // Without a width constraint the view asks for 200 px.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        //height calculated from image height with label length due rotation
        int height = thumbBitmap.getHeight();
        if (maxLabelWidth > 0.0f) {
            // Labels hang rotated below the track, so the widest label plus 20 dp is added to the
            // thumb height.
            height += (int) (maxLabelWidth + ScreenMetrics.dpToPixels(20));
        }

        // height if defined from outside,otherwise calculate here
        height = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED ? Math.min(height, MeasureSpec.getSize(heightMeasureSpec)) : height;
        // Under a width or height constraint, the spec size can only lower the computed height,
        // never raise it.
        setMeasuredDimension(width, height);
    }

    /**
     * Handles a {@link MotionEvent#ACTION_DOWN ACTION_DOWN} event.
     *
     * @param event The motion event.
     */
    private boolean onStartTrackingTouch(MotionEvent event) {
        final int index = event.getPointerCount() - 1;

        // Grab the last pointer down and use it for future processing because scrolling parents request to intercept
        // touch when a scroll starts which results in ACTION_CANCEL.
        touchDownX = event.getX(index);
        activePointerId = event.getPointerId(index);

        // Determine which thumb is touched
        boolean minTouched = Math.abs(touchDownX - normalizedToPixel(normalizedMin)) <= thumbHalfWidth && minThumbEnabled;

        // A thumb counts as hit within thumbHalfWidth of its center; a disabled thumb is never
        // hit.
        boolean maxTouched = Math.abs(touchDownX - normalizedToPixel(normalizedMax)) <= thumbHalfWidth && maxThumbEnabled;
        if (minTouched && maxTouched) {
            // With overlapping thumbs, a touch in the right half takes the min thumb and one in
            // the left half takes the max thumb. When both sit at one end, this picks the thumb
            // that can still move away from the other.
            activeThumb = touchDownX / getWidth() > 0.5f ? Thumb.MIN : Thumb.MAX;
        } else if (minTouched) {
            activeThumb = Thumb.MIN;
        } else if (maxTouched) {
            activeThumb = Thumb.MAX;
        } else {
            activeThumb = NO_SELECTED;
            // When no thumb is hit, the event goes to the base view and activeThumb stays unset,
            // so later moves change nothing.
            return super.onTouchEvent(event);
        }

        // Only handle thumb presses.
        setPressed(true);
        invalidate();

        // event was handled
        dragging = true;

        trackTouch(event);
        // Once a thumb is grabbed, parents such as a scrolling container are stopped from
        // intercepting the gesture.
        attemptClaimDrag();
        return true;
    }

    private void attemptClaimDrag() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Tracks a movement of the touch.
     *
     * @param event The motion event.
     */
    public final void trackTouch(MotionEvent event) {
        int index = event.findPointerIndex(activePointerId);
        float x = event.getX(index);
        if (DownloadStateUtils.isActive(Thumb.MIN, activeThumb)) {
            setNormalizedMinValue(pixelToNormalized(x));
        } else if (DownloadStateUtils.isActive(Thumb.MAX, activeThumb)) {
            setNormalizedMaxValue(pixelToNormalized(x));
        }
    }

    /**
     * Handles a {@link MotionEvent#ACTION_UP ACTION_UP} event.
     *
     * @param event The motion event.
     */
    private void onStopTrackingTouch(MotionEvent event) {
        // This runs on every ACTION_UP, also when no thumb was grabbed; the snapping and the
        // listener call below still happen then.
        if (dragging) {
            // Report the last position
            trackTouch(event);
            dragging = false;
            setPressed(false);
        } else {
            // Treat tapping as if user has dragged solely to the tapped position.
            dragging = true;
            trackTouch(event);
            dragging = false;
        }
        // Cleared first so the redraw shows both thumbs unpressed.
        activeThumb = NO_SELECTED;
        //set position to nearest step level
        double halfOfStep = stepBox / 2;
        int minTemp = (int) Math.floor(getSelectedMinValue().doubleValue() / stepBox);
        if (getSelectedMinValue().doubleValue() - minTemp * stepBox.doubleValue() > halfOfStep) {
            setSelectedMinValue((T) CommonUtils.convertNumber(decimalPlaces, (minTemp + 1) * stepBox.doubleValue()));
        } else {
            setSelectedMinValue((T) CommonUtils.convertNumber(decimalPlaces, minTemp * stepBox.doubleValue()));
        }
        // The max is snapped after the min, so its setter clamps against the already snapped min.
        int maxTemp = (int) Math.floor(getSelectedMaxValue().doubleValue() / stepBox);
        if (getSelectedMaxValue().doubleValue() - maxTemp * stepBox.doubleValue() > halfOfStep) {
            setSelectedMaxValue((T) CommonUtils.convertNumber(decimalPlaces, (maxTemp + 1) * stepBox.doubleValue()));
        } else {
            setSelectedMaxValue((T) CommonUtils.convertNumber(decimalPlaces, maxTemp * stepBox.doubleValue()));
        }
        invalidate();
        if (changeListener != null) {
            changeListener.filterConfigsByRange(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        // Index of the pointer that went up, taken from the action bits.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            touchDownX = ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    /**
     * Returns the normalized value for given pixel position. Normalized value is in range from 0 to 1
     */
    public final double pixelToNormalized(float screenCoord) {
        int width = getWidth();
        // The usable span is width - 2*thumbHalfWidth - 2*padding; at or below zero the method
        // returns 0. Example: width 200, thumbHalfWidth 16, padding 8 gives a span of 152, and x =
        // 100 gives (100 - 24) / 152 = 0.5. The result is clamped to 0..1.
        if ((int) (width - 2 * thumbHalfWidth) <= 2 * padding) {

            // prevent division by zero, simply return 0.
            return 0d;
        } else {
            int newWidth = (int) (width - 2 * thumbHalfWidth);
            double result = (screenCoord - padding - thumbHalfWidth)
                    / (newWidth - 2 * padding);
            return Math.min(1d, Math.max(0d, result));
        }
    }

    /**
     * Returns the screen position for given normalized value
     */
    public final float normalizedToPixel(double value) {
        // Inverse of pixelToNormalized, without clamping: with width 200, thumbHalfWidth 16 and
        // padding 8, 0.5 maps to 0.5 * 152 + 24 = 100.
        int width = getWidth();
        float newWidth = (float) (width - 2 * padding - 2 * thumbHalfWidth);
        float result = (float) (value * newWidth + (padding + thumbHalfWidth));
        return result;
    }

    /**
     * Converts a value to a normalized value.
     */
    public final double valueToNormalized(Number value) {
        // Values outside minValue..maxValue give results below 0 or above 1; with range 0..10, 2.5
        // gives 0.25.
        if (0.0 == (maxValue - minValue)) {
            return 0.0;  // prevent division by zero, simply return 0.
        }
        return ((value.doubleValue()) - minValue) / (maxValue - minValue);
    }

    /**
     * Converts the given normalized value to a value between min and max value.
     */
    public final Number normalizedToValue(double normalized) {
        Number decimal;
        // Returns v after conversion to decimalPlaces. Example, range -10..0 at 0.5: v = -5, so
        // -5 is returned; range 0..10 at 0.5: v = 5, so 5 is returned.
        double v = normalized * (maxValue - minValue) + minValue;
        decimal = CommonUtils.convertNumber(decimalPlaces, v);
        return decimal;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcel) {
        // The parcel must be the Bundle from onSaveInstanceState; the stored values are written
        // back directly, without the clamping setters or a redraw request.
        final Bundle bundle = (Bundle) parcel;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        normalizedMin = bundle.getDouble("MIN");
        normalizedMax = bundle.getDouble("MAX");
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", normalizedMin);
        bundle.putDouble("MAX", normalizedMax);
        return bundle;
    }

    /*
     * Touch-input handling
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        int pointerIndex;

        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Remember where the motion event started
                return onStartTrackingTouch(event);

            case MotionEvent.ACTION_MOVE:
                if (activeThumb != NO_SELECTED) {
                    if (dragging) {
                        trackTouch(event);
                    } else {
                        // Start dragging once the finger moved past the touch slop
                        pointerIndex = event.findPointerIndex(activePointerId);
                        final float x = event.getX(pointerIndex);
                        // Until the finger moves more than touchSlop from touchDownX, the thumb
                        // stays in place.
                        if (Math.abs(x - touchDownX) > touchSlop) {
                            setPressed(true);
                            invalidate();
                            dragging = true;
                            trackTouch(event);
                            attemptClaimDrag();
                        }
                    }
                    // When enabled, the listener is called on every move while a thumb is
                    // selected, even before the slop is passed.
                    if (notifyWhileDragging && changeListener != null) {
                        changeListener.filterConfigsByRange(getSelectedMinValue(), getSelectedMaxValue());
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                onStopTrackingTouch(event);
                break;

            case MotionEvent.ACTION_POINTER_DOWN: {
                // The newest pointer becomes the active one, so later moves follow it.
                pointerIndex = event.getPointerCount() - 1;
                touchDownX = event.getX(pointerIndex);
                activePointerId = event.getPointerId(pointerIndex);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Unlike ACTION_UP, a cancel does no snapping and makes no listener call.
                if (dragging) {
                    dragging = false;
                    setPressed(false);
                }
                invalidate();
                break;
        }
        // While enabled, every event is consumed, including ones that change nothing.
        return true;
    }

    /**
     * Set to a real pointer id on ACTION_DOWN and ACTION_POINTER_DOWN.
     */
    public int activePointerId = 255;

    /**
     * Identifiers of the draggable thumbs.
     */
    private final class Thumb {

        // drag min thumb
        static final int MIN = 1;

        // drag max thumb
        static final int MAX = 2;
    }
}
