package com.dradenia.locus.features.skyplotScreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.ui.ActionRunner;
import astro.SunPosition;
import app.bridge.MultiAdapter;
import app.colors.ColorUtils;
import app.colors.IconBuilder;
import app.common.AppContext;
import app.common.AppFormatter;
import app.common.ResourceStrings;
import app.common.ScreenMetrics;
import compass.CompassSvgCallback;
import app.compass.PressableCircleOverlay;
import app.coordinate.CoordUtils;
import delegate.ActionItem;
import drawing.BitmapRenderer;
import app.gis.GisUtils;
import app.compass2.BitUtils;
import app.compass2.OrientationManager;
import app.sheet.AttachmentsPanelBuilder;
import streams.StreamUtils;
import svg.SvgRenderRequest;
import app.units.UnitFormatter;
import app.ui4.ViewTask;
import views.ViewUtils;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.PrefsExpert;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Draws a compass face turned against the device azimuth, with a sun marker, a target arrow and
 * distance and azimuth text. Two pressable dials sit in the lower corners.
 */
public class CompassView extends View {

	public static final int DEFAULT_VALUE = 0;

	/**
	 * List of paints used for drawing various stuff.
	 */
	public Paint tickPaint, outerRingPaint, innerRingPaint, labelPaint, valuePaint, textPaint, textShadowPaint,
			needlePaint;

	/**
	 * Center coordinates of compass drawing area. Value is re-computed on every
	 * View size change.
	 */
	public float centerX, centerY;

	/**
	 * Radius of compass circle. Value is re-computed on every View size change.
	 * Value is computed to fit the biggest possible circle inside View size.
	 */
	public float radius;

	/**
	 * Cache variables to remember old values
	 */
	public int lastWidth, lastHeight;

	/**
	 * Width of stroke that is used to paint ring of compass. Size is given in
	 * pixels and is independent on device (measured coordinates).
	 */
	public float strokeWidth;

	/**
	 * Drawables and bitmaps to be displayed in compass view.
	 */
	public Drawable sunDrawable;
	public Bitmap faceBitmap, arrowBitmap;

	/**
	 * Various variables.
	 */
	public float azimuth;
	public float targetAngle;
	public double distance;
	public float bearing, pointerAngle;

	/**
	 * Sub-view, which represents button for north dial and also for heading value.
	 */
	public PressableCircleOverlay northDial;
	public PressableCircleOverlay headingDial;

	/**
	 * Path needed to create a view clip. This is used for clipping drawing
	 * inside rotated north view.
	 */
	public Path clipPath;

	/**
	 * Colors of dial value text, depending on calibration state.
	 */
	public final int primaryColor = Color.parseColor("#00a2e6");
	public final int secondaryColor = Color.parseColor("#e600d3");

	/**
	 * Constructor for compass view created from code.
	 * 
	 * @param context activity context
	 */
	public CompassView(Context context) {
		super(context);
		initialize();
	}

	/**
	 * Constructor for compass view, which is usually used inside XML files.
	 * 
	 * @param context context for the view
	 * @param attrs
	 *            XML attributes
	 */
	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	/**
	 * Initialize basic constants, paints and dials.
	 */
	public final void initialize() {

		// prepare font
		Typeface typeface = ViewUtils.defaultTypeface;

		// post deferred view task
		post(new ViewTask(1, this));

		// set clickable
		setClickable(true);

		// default values
		azimuth = 0;
		targetAngle = 0;
		strokeWidth = ScreenMetrics.dpToPixels(3f);
		clipPath = new Path();

		// load drawables based on layout
        if ((Boolean) ((PrefBoolean) PrefsExpert.prefLightCompass.getValue()).get()) {
            IconBuilder builder = new IconBuilder();
            builder.iconRes = -1;
            Integer iconId = R.drawable.var_compass_light_sun;
            builder.iconRes = iconId != null ? iconId : R.drawable.var_empty;
            sunDrawable = builder.build();
        } else {
            IconBuilder builder = new IconBuilder();
            builder.iconRes = -1;
            Integer iconId = R.drawable.var_compass_dark_sun;
            builder.iconRes = iconId != null ? iconId : R.drawable.var_empty;
            sunDrawable = builder.build();
        }

        // initialize paints
		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setTextAlign(Align.CENTER);
		labelPaint.setColor(Color.WHITE);
		labelPaint.setTextSize(ScreenMetrics.dpToPixels(12f));
		valuePaint = new Paint(labelPaint);
		textPaint = new Paint();
		textShadowPaint = new Paint();
		ColorUtils.initTextPaints(textPaint, textShadowPaint, Color.BLACK, Color.WHITE);
		textPaint.setTextAlign(Align.CENTER);
		textShadowPaint.setTextAlign(Align.CENTER);
		tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		tickPaint.setColor(Color.DKGRAY);
		tickPaint.setStyle(Style.STROKE);
		tickPaint.setStrokeWidth(strokeWidth);
		outerRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		outerRingPaint.setColor(Color.BLACK);
		outerRingPaint.setStyle(Style.STROKE);
		outerRingPaint.setStrokeWidth(strokeWidth);
		innerRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		innerRingPaint.setColor(Color.WHITE);
		innerRingPaint.setStyle(Paint.Style.STROKE);
		// The inner ring is 1 dp thinner, so the black outer ring drawn under it shows as a thin
		// edge.
		innerRingPaint.setStrokeWidth(strokeWidth - ScreenMetrics.dpToPixels(1));
		needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		needlePaint.setColor(Color.RED);
		needlePaint.setStyle(Paint.Style.FILL);
		needlePaint.setShadowLayer(3f, 3f, 3f, Color.BLACK);

		// Label colour follows the light-compass setting: black on the light face, white on the
		// dark one.
		labelPaint.setColor((Boolean) ((PrefBoolean) PrefsExpert.prefLightCompass.getValue()).get()
				? Color.BLACK : Color.WHITE);

		// destribute north and heading dial buttons over layout
		northDial = new PressableCircleOverlay(this, new MultiAdapter(this, 22));
		headingDial = new PressableCircleOverlay(this, new ActionItem(this, 20));

	}

	/**
	 * Show context menu for given PressableCircleOverlay. Allow user to select
	 * between Default settings and Calibrate settings.
	 * 
	 * @param compass
	 *            compass view
	 * @param overlay
	 *            overlay
	 * @param posX
	 *            x position
	 * @param posY
	 *            y position
	 */
	public static void showContextMenu(CompassView compass, final PressableCircleOverlay overlay, float posX, float posY) {

		AttachmentsPanelBuilder builder = new AttachmentsPanelBuilder(compass.getContext(), compass,
				(int) posX, (int) posY);
		AttachmentsPanelBuilder.addItem(builder, 1L, ResourceStrings.getString(R.string.calibrate), null, null, 12);
		AttachmentsPanelBuilder.addItem(builder, 2L, ResourceStrings.getString(R.string.defaul), null, null, 12);
		builder.actionListener = new ActionRunner(26, compass, overlay);
		builder.show(false);
	}

	/**
	 * Draw the Compass View
	 */
	@Override
	public final void draw(Canvas canvas) {
		try {
			super.draw(canvas);

			// calculate center of compass
			if (lastWidth != getWidth() || lastHeight != getHeight()) {
				lastWidth = getWidth();
				lastHeight = getHeight();
				// Keeps a 10% margin inside the largest circle that fits; a 400x900 view gives
				// radius 0.9 * 200 = 180.
				radius = 0.9f * (Math.min(getWidth(), getHeight()) / 2f);
				needlePaint.setShader(new LinearGradient(0, 0, 0, getHeight(), new int[] { Color.rgb(200, 200, 200),
						Color.rgb(100, 100, 100), Color.BLACK }, new float[] { 0, .2f, 1 }, TileMode.CLAMP));

				// load bitmaps based on layout
				if ((Boolean) ((PrefBoolean) PrefsExpert.prefLightCompass.getValue()).get()) {
					CompassSvgCallback callback = new CompassSvgCallback(this, 0);
					InputStream stream = AppContext.getApp().getAssets().open("svg/var_compass_light.svg");
					faceBitmap = BitmapRenderer.render(
							new SvgRenderRequest(Objects.requireNonNull(StreamUtils.readSvg(stream)), callback));
				} else {
					CompassSvgCallback callback = new CompassSvgCallback(this, 1);
					InputStream stream = AppContext.getApp().getAssets().open("svg/var_compass_dark.svg");
					faceBitmap = BitmapRenderer.render(
							new SvgRenderRequest(Objects.requireNonNull(StreamUtils.readSvg(stream)), callback));
				}
				CompassSvgCallback arrowCallback = new CompassSvgCallback(this, 2);
				InputStream arrowStream = AppContext.getApp().getAssets().open("svg/var_compass_arrow.svg");
				arrowBitmap = BitmapRenderer.render(
						new SvgRenderRequest(Objects.requireNonNull(StreamUtils.readSvg(arrowStream)), arrowCallback));

				// Spare height is the room below the square that is left after reserving half the
				// width for the dials. A third of it pushes the centre down. For 400x900: 900 -
				// 400 - 200 = 300, then 100, so centerY = 200 + 100 = 300.
				float spareHeight = getHeight() - Math.min(getWidth(), getHeight());
				spareHeight -= getWidth() / 2f;
				if (spareHeight > 0) {
					spareHeight /= 3f;
					centerX = getWidth() / 2f;
					centerY = Math.min(getWidth(), getHeight()) / 2f;
					centerY += spareHeight;
				} else {
					centerX = getWidth() / 2f;
					centerY = Math.min(getWidth(), getHeight()) / 2f;
					spareHeight = 0;
				}

				// compute information about north and heading dial
				double h1 = centerX;
				double h2 = getHeight() - centerY;
				double h = Math.sqrt(h1 * h1 + h2 * h2);
				// h2 is positive because centerY always stays above the bottom edge, so atan is
				// defined.
				double angle = Math.atan(centerX / h2);
				double vertDist = (h - (radius * 0.9)) / 2;
				double buttonX = Math.cos(angle) * vertDist;
				double buttonY = Math.sin(angle) * vertDist;
				float buttonRadius = (float) (Math.min(buttonX, buttonY) * 0.9f);
				float buttonPosY = (float) (getHeight() - buttonY - spareHeight);

				// set view positions
				northDial.setCircle((float) buttonX, buttonPosY, buttonRadius);
				// The heading dial mirrors the north dial across the vertical centre line.
				headingDial.setCircle((float) (getWidth() - buttonX), buttonPosY, buttonRadius);
			}

			// DRAW COMPASS VALUES //
			canvas.save();
			canvas.translate(centerX, centerY);
			// The face turns opposite to the azimuth, so its north mark keeps pointing north while
			// the device rotates.
			canvas.rotate(BitUtils.toRotation(-azimuth));
	        canvas.drawBitmap(faceBitmap, -radius, -radius, ColorUtils.filterPaint);
			canvas.restore();

			// Display sun position
			GisUtils.updateSunPosition();
			SunPosition sunPosition = GisUtils.sunPosition;
			// Without a sun position the marker falls back to angle 0.
			float sunAngle = sunPosition != null ? (float) sunPosition.azimuth : 0;

			int sunSize = (int) (radius * 0.12f);
			canvas.save();
			canvas.translate(centerX, centerY);
			canvas.rotate(sunAngle - azimuth);
			// Moves the sun from the centre out to the ring, then back by half its size so it
			// stays inside. With radius 180, sunSize is 21 and the marker's centre sits 169.5 px
			// from the centre.
			canvas.translate(0f, sunSize / 2f + -radius);
			sunDrawable.setBounds(-sunSize, -sunSize, sunSize, sunSize);
			sunDrawable.draw(canvas);
			canvas.restore();

			// Display target arrow
			if (targetAngle != 0 && azimuth != 0) {
				canvas.save();
				canvas.translate(centerX, centerY);
				canvas.rotate(targetAngle - azimuth);
	            canvas.drawBitmap(arrowBitmap, -radius, -radius, ColorUtils.filterPaint);
				canvas.restore();
			}

			// Display target distance
			labelPaint.setColor(Color.WHITE);
			// Text scales with the radius: the distance value uses radius / 5, the azimuth value
			// radius / 6, and both gaps radius / 20.
			valuePaint.setTextSize(radius / 5f);
			float labelVerticalSpace = radius / 20f;
			float valueVerticalSpace = radius / 20f;
			// The distance label and value sit above the centre line; the azimuth label and value
			// go below it.
			canvas.drawText(ResourceStrings.getString(R.string.distance), centerX, centerY - valuePaint.getTextSize() - valueVerticalSpace,
					labelPaint);
			canvas.drawText(UnitFormatter.formatWithDefaults(AppFormatter.getWeightFormats(), distance, true, 4), centerX,
					centerY - labelVerticalSpace, valuePaint);

			// Display user bearing
			valuePaint.setTextSize(radius / 6f);
			canvas.drawText(ResourceStrings.getString(R.string.azimuth), centerX, centerY + labelPaint.getTextSize()
					+ labelVerticalSpace, labelPaint);
			double dirValue = CoordUtils.normalizeCoordinate(azimuth, true, true);
			canvas.drawText(
					UnitFormatter.formatWithDefaults(AppFormatter.getElevationFormats(), dirValue, true, 4),
	                centerX, centerY  + labelPaint.getTextSize() + valuePaint.getTextSize() + valueVerticalSpace,
	                valuePaint);

			// draw elements on this compass
			northDial.drawOverlay(canvas);
			headingDial.drawOverlay(canvas);
		} catch (IOException e) {
			// draw cannot declare IOException from opening assets, so it is rethrown unchecked and
			// unchanged.
			throw sneakyThrow(e);
		}
	}

	/**
	 * Draw content of a single dial, including its value.
	 */
	public static void drawDial(CompassView compass, PressableCircleOverlay dial, Canvas canvas, float valueDegrees) {

		// prepare measures for dial
		float realigned = 0;
		final float dCenterX = dial.centerX;
		final float dCenterY = dial.centerY;
		final float dRadius = dial.radius;

		// move to center
		canvas.save();
		// Puts the dial's bounding box at the origin, so every coordinate below runs from 0 to 2 *
		// dRadius.
		canvas.translate(dCenterX - dRadius, dCenterY - dRadius);
		// The second save scopes the clip to the needle only. It is restored before the rings and
		// the text are drawn.
		canvas.save();

		// create clip to north dial circle
		compass.clipPath.reset();
		compass.clipPath.addCircle(dRadius, dRadius, dRadius - compass.strokeWidth, Path.Direction.CCW);
		canvas.clipPath(compass.clipPath);

		// compute "flip" correction
		float flippedDegrees;
		// Values beyond ±90 are mirrored back into range so the line keeps within the dial: 120
		// becomes 60 and -150 becomes -30.
		if (valueDegrees > 90f) {
			flippedDegrees = 180f - valueDegrees;
		} else if (valueDegrees < -90f) {
			flippedDegrees = -180f - valueDegrees;
		} else {
			flippedDegrees = valueDegrees;
		}

		// compute text area
		float textWidth = compass.radius / 4f;
		float textSize = textWidth / 2f;
		float textX = dRadius + textSize / 2f;
		compass.textPaint.setTextSize(textSize);
		compass.textShadowPaint.setTextSize(textSize);

		// draw elements based on dial type
		if (dial == compass.northDial) {
			// Maps -90..90 onto 0..2 * dRadius. With dRadius 50, a value of 0 gives 50 (the
			// middle) and 45 gives 75.
			realigned = dRadius / 90 * flippedDegrees + dRadius;
			// Double-checked lazy creation of the shared OrientationManager under its lock.
			if (OrientationManager.instance == null) {
				synchronized (OrientationManager.lock) {
					if (OrientationManager.instance == null) {
						OrientationManager.instance = new OrientationManager();
					}
				}
			}
			OrientationManager manager = OrientationManager.instance;
			// The primary colour shows only while the calibration offset is exactly 0; any offset
			// switches to the secondary colour.
			compass.textPaint.setColor(manager.calibPitch == 0f ? compass.primaryColor
					: compass.secondaryColor);
		} else if (dial == compass.headingDial) {
			realigned = dRadius;
			canvas.rotate(-flippedDegrees, dRadius, dRadius);
			if (OrientationManager.instance == null) {
				synchronized (OrientationManager.lock) {
					if (OrientationManager.instance == null) {
						OrientationManager.instance = new OrientationManager();
					}
				}
			}
			OrientationManager manager = OrientationManager.instance;
			compass.textPaint.setColor(manager.calibRoll == 0f ? compass.primaryColor
					: compass.secondaryColor);
		}

		// draw needle
		canvas.drawColor(0xFF000000);
		canvas.drawRect(0, realigned, 2 * dRadius, 2 * dRadius, compass.needlePaint);
		canvas.drawLine(0, realigned, 2 * dRadius, realigned, compass.tickPaint);
		canvas.restore();

		// draw boundary circle
		canvas.drawCircle(dRadius, dRadius, dRadius - compass.strokeWidth, compass.outerRingPaint);
		canvas.drawCircle(dRadius, dRadius, dRadius - compass.strokeWidth, compass.innerRingPaint);

		// draw label with the original value
		if (valueDegrees > 180) {
			valueDegrees -= 360f;
		}
		String angleLabel = UnitFormatter.formatWithDefaults(AppFormatter.getElevationFormats(), valueDegrees, true, 4);
		canvas.drawText(angleLabel, dRadius, textX, compass.textShadowPaint);
		canvas.drawText(angleLabel, dRadius, textX, compass.textPaint);

		// restore canvas state
		canvas.restore();
	}

	/**
	 * Method called when compass View is touched.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {

		// handle action on Dial buttons
		if (northDial.isActive()) {
			if (northDial.onTouchEvent(event))
				return true;
		}
		if (headingDial.isActive()) {
			if (headingDial.onTouchEvent(event))
				return true;
		}

		// if touch was not on Dial button, handle basic event
		return super.onTouchEvent(event);
	}

	/**
	 * Set distance between current user position and selected destination.
	 * 
	 * @param distance
	 *            distance to be displayed
	 */
	public void setDistance(double distance) {
		this.distance = distance;
		// postInvalidate lets this setter be called from a non-UI thread.
		postInvalidate();
	}

	/**
	 * Rethrow checked exception without wrapping it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the checked exception passes through as is. The
		// RuntimeException return type lets callers write "throw".
		throw (T) thrown;
	}

}
