package com.dradenia.locus.features.dashboard.items;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dradenia.android.library.logger.Logger;

import app.actions5.ActionRegistry;
import app.actions5.MenuAction;

import app.colors.ColorPalette;
import app.colors.ColorUtils;

import app.common.AppContext;
import app.common.ScreenMetrics;

import geometry.ScreenPoint;

import app.dashboard.ScaleMode;

import license.Logger2;

import app.dashboard3.DashboardMetrics;
import app.dashboard3.VariableDefinition;

import text.Strings;

import variables.VariableRegistry;

import app.ui4.ViewUtils;

public class DashboardItemBasicView extends ADashboardItemView<DashboardItemBasic> {
	
	// spacing between title and other items
	public static final float titleSpacing = ScreenMetrics.dpToPixels(2f);
	
	// paints for drawing content
	public Paint mainStrokePaint;
	public Paint mainPaint;
	public Paint splitStrokePaint;
	public Paint splitPaint;
	public Paint subStrokePaint;
	public Paint subPaint;
	
	// content variable
	public String varShort;
	public String varFull;
	public double varValue;
	public String unit;
	
	// temporary rect for drawing with title
	public final Rect titleBounds = new Rect();
	public int titleHeight;
	
	// rectangle for icon
	public final Rect iconBounds = new Rect();
	
	// total view size
	public int viewWidth;
	public int viewHeight;
	
	// current content area
	public int contentLeft;
	public int contentTop;
	public int contentRight;
	public int contentBottom;
	
	/**
	 * Basic constructor.
	 */
	public DashboardItemBasicView(Context context) {
		this(context, null);
	}

	/**
	 * Basic constructor.
	 */
	@SuppressWarnings("ConstantConditions")
	public DashboardItemBasicView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Return basic y coordinate for main drawing method.
	 * @return basic y coordinate for main drawing.
	 */
	private float getCenterYForMainDraw() {
		// contentTop and contentBottom are insets, not coordinates, so the content height is
		// viewHeight minus both. Example: height 100 and insets 10 give y = 50; a shown title of
		// height 20 with 2 px spacing gives 62.
		float y = contentTop + (viewHeight - contentTop - contentBottom) / 2f;
        if (item.showTitle) {
            y += titleHeight/2f + titleSpacing;
        }
		return y;
	}
	
	/**
	 * Compute size of icon that should be drawn (width and height).
	 * @return output size (resized, following ratio)
	 */
	private int[] getIconDrawSize() {
		// No icon gives {0, 0}, so callers can add its size without a check.
		if (item.icon == null) {
			return new int[2];
		}
		
		int width = (int) ScreenMetrics.dpToPixels(item.iconSize);
		int height;
		// The longer bitmap side is scaled to iconSize dp and the other keeps the ratio,
		// truncated. Example at 1 px per dp and iconSize 32: 64×32 draws 32×16, and 32×64 draws
		// 16×32.
		if (item.icon.getWidth() > item.icon.getHeight()) {
			double ratio = 1.0 * width / item.icon.getWidth();
			height = (int)(ratio * item.icon.getHeight());
		} else {
			double ratio = 1.0 * width / item.icon.getHeight();
			int tmp = width;
			width = (int)(ratio * item.icon.getWidth());
			height = tmp;
		}
		return new int[]{width, height};
	}

	@Override
	public final void applyItem(ADashboardItem item, boolean updateLayout, boolean keepType) {
		DashboardItemBasic basicItem = (DashboardItemBasic) item;
		String oldTitle;

		// create copy of item for internal usage (described as variable)
		try {
			// backup object properties
			int oldType = this.item.itemType;
			String oldText = this.item.text;

			// set item
			this.item = (DashboardItemBasic) basicItem.getCopy();

			// reset some basic variables
			if (keepType) {
				// With keepType, type and text come from the previous item and everything else
				// from the new one.
				this.item.itemType = oldType;
				this.item.text = oldText == null ? "" : oldText;
			}

			// perform obligatory steps
			int type = this.item.itemType;
			// get title for variable
			VariableDefinition variable = VariableRegistry.getById(type);
			if (variable != null) {
				oldTitle = variable.descriptor.label.value;
			} else {
				// no variable found, try to get action
				MenuAction action = ActionRegistry.getActionById(type);
				if (action != null) {
					// title for action found
					String actionTitle = action.getTitle().toString();
					oldTitle = (actionTitle != null) ? actionTitle : "T:Missing!";
				} else {
					oldTitle = "T:Missing!";
				}
			}
			setTitle(oldTitle);

			// set information that item is available only in paid version
			VariableDefinition utd = VariableRegistry.getById(this.item.itemType);
			// Locked when the variable is mutable and the license state is not pro. This must be
			// set before updatePaints, which picks the disabled color from it.
			boolean busyPaid = (utd != null && utd.mutable && !Logger2.state.isPro());
			setPaidVersionOnly(busyPaid);
		} catch (Exception e) {
			// Failures are only logged. Paints are still rebuilt below from whichever item is now
			// set.
			Logger.logError(e, "setItem(" + item + ", " + updateLayout + ", " + keepType + ")");
		}

		// set paints
		updatePaints(updateLayout);
	}
	
	/**
	 * Get coordinates of position for drawing main text.
	 * @param linesCount number of lines
	 * @param boundsMultiLines bounds for multi line text
	 * @return position where text drawing starts
	 */
	public final ScreenPoint getTextPosition(int linesCount, Rect boundsMultiLines) {
		// get center for main drawing
		ScreenPoint out = new ScreenPoint(0);
		float realStrokeWidth = ScreenMetrics.dpToPixels(item.strokeWidth) / 2.0f;
		if (item.valueAlign == 1) {
			// left
			out.x = contentLeft + realStrokeWidth;
		} else if (item.valueAlign == 3) {
			// right
			out.x = viewWidth - contentRight - boundsMultiLines.width() - realStrokeWidth - ScreenMetrics.dpToPixels(4);
		} else {
			// Half the free content width lies left of the text.
			out.x = contentLeft + (viewWidth - contentRight - contentLeft - boundsMultiLines.width()) / 2f;
		}

		// resolve Y position at center
		out.y = getCenterYForMainDraw();
		// Ascent is negative, so for one line this moves the baseline down until the glyph box
		// centers on y.
		out.y -= (mainPaint.ascent() + mainPaint.descent()) / 2f * linesCount;
		if (linesCount > 1) {
			float lineHeight = -mainPaint.ascent() + mainPaint.descent();
			// Extra lines move the start up by half their height, keeping the block centered.
			out.y -= lineHeight * (linesCount - 1) / 2f;
		}
		
		return out;
	}
	
	/**
	 * Draw multi-line text together with title
	 */
	public final void drawMultilineText(Canvas canvas, String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		
		// get exact position of drawing
		Rect boundsMultiLines = new Rect();
		String[] texts = text.split("\n");
		for (String s : texts) {
			Rect tmpBounds = new Rect();
			mainPaint.getTextBounds(s, 0, s.length(), tmpBounds);
			// Only the union width is used by getTextPosition. Starting from an empty Rect keeps
			// left at 0 or less and right at 0 or more.
			boundsMultiLines.left = Math.min(boundsMultiLines.left, tmpBounds.left);
			boundsMultiLines.top -= tmpBounds.top;
			boundsMultiLines.right = Math.max(boundsMultiLines.right, tmpBounds.right);
			boundsMultiLines.bottom += tmpBounds.bottom;			
		}
		ScreenPoint position = getTextPosition(texts.length, boundsMultiLines);

		// perform draw of title
		drawTitle(canvas);
		
		// perform draw of text
		float y = position.y;
		float x = position.x;
		for (String s : texts) {
			// draw text (one time is draw stroke, other canvas fill)
			canvas.drawText(s, x, y, mainStrokePaint);
			canvas.drawText(s, x, y, mainPaint);
			// The baseline advances one full line height per line.
			y += -mainPaint.ascent() + mainPaint.descent();
		}
	}
	
	/**
	 * Draw title for variable
	 * @param canvas canvas
	 */
	public final void drawTitle(Canvas canvas) {
		// checking of content
		String title = getTitle();
		// titleHeight stays 0 unless onDraw measured a visible title, so this relies on onDraw's
		// setup.
		if (titleHeight <= 0 || title.isEmpty()) {
			return;
		}
		
		// set default positions
		float availableWidth = (viewWidth - contentRight - contentLeft) - titleBounds.width();

		boolean isTitleTrimmed = false;
		// Drops one character per pass until the title leaves at least 4 dp free or holds only
		// whitespace. The inner scan only checks that a non-whitespace code point remains, and
		// break ends the outer loop when none does, including for an empty title.
		trimLoop:
		while (availableWidth < ScreenMetrics.dpToPixels(4)) {
			// crop one character, but only while there is at least one
			// other character then space
			int length = title.length();
			int codePoint;
			for (int i = 0; i < length; i += Character.charCount(codePoint)) {
				codePoint = title.codePointAt(i);
				if (!Character.isWhitespace(codePoint)) {
					// set only text trimming variable
					isTitleTrimmed = true;
					title = Strings.crop(1, 0, title);

					// re-count size
					subPaint.getTextBounds(title, 0, title.length(), titleBounds);
					availableWidth = (viewWidth - contentRight - contentLeft) - titleBounds.width();
					continue trimLoop;
				}
			}
			break;
		}

		// check if text was trimmed and add dot if needed
		if (isTitleTrimmed) {
			title += ".";
		}

		// Half of the free width goes left of the title, centering it. Example: content 100 px
		// wide and title 60 px give x = contentLeft + 20.
		float x = contentLeft + availableWidth / 2.0f;
		float y = contentTop + titleSpacing + titleBounds.height() / 2.0f;
		y -= (subPaint.ascent() + subPaint.descent()) / 2f;
		
		// draw final title text
		canvas.drawText(title, x, y, subStrokePaint);
		canvas.drawText(title, x, y, subPaint);
	}
	
	/**
	 * Prepare paints and optionally update layout parameters.
	 */
	public final void updatePaints(boolean updateLayout) {
		// set text paint (main)
		mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mainPaint.setTextSize(ScreenMetrics.dpToPixels(item.textSize));
		mainPaint.setTypeface(Typeface.DEFAULT_BOLD);
		if (paidVersionOnly) {
            mainPaint.setColor(ColorPalette.disabled);
		} else {
			mainPaint.setColor(item.textColor);
		}
        mainPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		// set background paint (stroke)
		mainStrokePaint = new Paint(mainPaint);
		mainStrokePaint.setColor(item.strokeColor);
        mainStrokePaint.setStyle(Paint.Style.STROKE);
		mainStrokePaint.setStrokeWidth(ScreenMetrics.dpToPixels(item.strokeWidth));

		// prepare title paint
		float titleSize = ScreenMetrics.dpToPixels(item.titleTextSize);
		
		// title paint
		subPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		subPaint.setTextSize(titleSize);
		subPaint.setTypeface(ViewUtils.getCondensedTypeface(AppContext.getApp()));
		subPaint.setColor(item.titleColor);
        subPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		// title stroke paint
		subStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		subStrokePaint.setTextSize(titleSize);
		subStrokePaint.setTypeface(ViewUtils.getCondensedTypeface(AppContext.getApp()));
		subStrokePaint.setColor(item.titleStrokeColor);
        subStrokePaint.setStyle(Paint.Style.STROKE);
		subStrokePaint.setStrokeWidth(ScreenMetrics.dpToPixels(item.titleStrokeWidth));
		
		// set text stroke paint
		float splitSize = ScreenMetrics.dpToPixels(item.textSize * 0.5f);
		splitPaint = new Paint(mainPaint);
        splitPaint.setTextSize(splitSize);
		
		// set background stroke paint
		splitStrokePaint = new Paint(mainStrokePaint);
        splitStrokePaint.setTextSize(splitSize);

		// update layout
		if (updateLayout) {
			// Only positive sizes are dp. Zero or negative values pass raw, so -1 acts as
			// MATCH_PARENT.
			int width = (int) item.width;
			if (item.width > 0) {
				width = (int) ScreenMetrics.dpToPixels(item.width);
			}
			int height = (int) item.height;
			if (item.height > 0) {
				height = (int) ScreenMetrics.dpToPixels(item.height);
			}
			ViewGroup.MarginLayoutParams params;
			// A weighted axis gets size 0 so LinearLayout shares space by weight. Width is checked
			// first, so only one axis is ever weighted.
			if (item.widthMode == ScaleMode.WEIGHT) {
				params = new LinearLayout.LayoutParams(0, height, item.widthWeight);
			} else if (item.heightMode == ScaleMode.WEIGHT) {
				params = new LinearLayout.LayoutParams(width, 0, item.heightWeight);
			} else {
				params = new LinearLayout.LayoutParams(width, height);
			}
			int mar = (int) ScreenMetrics.dpToPixelsChecked(item.margin);
			params.setMargins(mar, mar, mar, mar);
			setLayoutParams(params);
		}
	}
	
	/**
	 * Get value of this variable.
	 * @return double variable value
	 */
	public Double getVar() {
		// Autoboxed from a primitive, so never null.
		return varValue;
	}

	/**
	 * Return full representation of value
	 * @return current value as string
	 */
	public String getVarFull() {
		return varFull;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// check background
		if (isEnabled()) {
			canvas.drawColor(item.backgroundColor);
		}

		// initialize size values
		viewWidth = getWidth();
		viewHeight = getHeight();
		// Content insets are rebuilt on every draw. Icon placement below enlarges one of them.
		int padding = (int) ScreenMetrics.dpToPixels(item.padding);
		contentLeft = padding + getPaddingLeft();
		contentTop = padding + getPaddingTop();
		contentRight = padding + getPaddingRight();
		contentBottom = padding + getPaddingBottom();
		
		// reset title height
		titleHeight = 0;
		
		// add title height
		String title = getTitle();
        // titleHeight must be set before the icon block, since getCenterYForMainDraw includes it.
        if (item.showTitle && !title.isEmpty()) {
            subPaint.getTextBounds(title, 0, title.length(), titleBounds);
            titleHeight = (int) (titleBounds.height() + titleSpacing * 2);
        }
		
		// call icon draw if it's available
		if (item.icon != null) {
			// compute draw bounds for icon
			int[] iconSize = getIconDrawSize();
			int iconLeft = 0;
			int iconTop = 0;
			// The icon reserves its width or height on its side, so text is centered in the
			// remaining area.
			if (item.iconPosition == 1) {
				// left
				iconLeft = contentLeft;
				iconTop = (int) (getCenterYForMainDraw() - iconSize[1] / 2);
				contentLeft += iconSize[0];
			} else if (item.iconPosition == 2) {
				// right
				iconLeft = viewWidth - contentRight - iconSize[0];
				iconTop = (int) (getCenterYForMainDraw() - iconSize[1] / 2);
				contentRight += iconSize[0];
			} else if (item.iconPosition == 3) {
				// top
				iconLeft = viewWidth / 2 - iconSize[0] / 2;
				iconTop = contentTop;
				contentTop += iconSize[1];
			} else if (item.iconPosition == 4) {
				// bottom
				iconLeft = viewWidth / 2 - iconSize[0] / 2;
				iconTop = viewHeight - contentBottom - iconSize[1];
				contentBottom += iconSize[1];
			}
			iconBounds.set(iconLeft, iconTop, iconSize[0] + iconLeft,
					iconSize[1] + iconTop);
			
			// draw icon
			Paint tmpPaint = ColorUtils.filterPaint;
			if (isEnabled()) {
				canvas.drawBitmap(item.icon, null, iconBounds, tmpPaint);
			} else {
				// The paint is shared through ColorUtils, so alpha is restored to 255 after the
				// dimmed draw.
				tmpPaint.setAlpha(100);
				canvas.drawBitmap(item.icon, null, iconBounds, tmpPaint);
				tmpPaint.setAlpha(255);
			}
		}
		
		// draw main content
		if (item.itemType == DashboardMetrics.EMPTY_CELL.variableId) {
			// nothing to do
		} else if (item.itemType == DashboardMetrics.TEXT_LABEL.variableId
				|| (item.itemType >= DashboardMetrics.START.variableId
						&& item.itemType <= DashboardMetrics.ADD_NEW_POINT.variableId)) {
			// draw text
			drawMultilineText(canvas, item.text);
		} else {
			// check if we should draw only short value and not unit
			if (!item.showValue) {
				// Without showValue, only the short value is drawn. With an empty unit, the full
				// label is drawn instead.
				drawMultilineText(canvas, varShort);
				return;
			}
			
			// if unit is empty, draw only multiline text
			if (TextUtils.isEmpty(unit)) {
				drawMultilineText(canvas, varFull);
				return;
			}
			
			// measure main text
			Rect bounds = new Rect();
			mainPaint.getTextBounds(varShort, 0, varShort.length(), bounds);
			// Measured as one line. The unit is placed relative to these bounds.
			ScreenPoint position = getTextPosition(1, bounds);
			
			// draw title
			drawTitle(canvas);

			// get text for units
			if (item.unitAlign == 2 && unit.contains("/")) {
				// get separator position and texts
				int separatorPosition = unit.indexOf("/");
				// A slash splits the unit into a fraction: text before the first slash above a
				// line, the rest below it.
				String text1 = unit.substring(0, separatorPosition);
				String text2 = unit.substring(separatorPosition + 1);
				
				// get exact size for both texts
				Rect tmpBounds1 = new Rect();				
				splitStrokePaint.getTextBounds(text1, 0, text1.length(), tmpBounds1);
				Rect tmpBounds2 = new Rect();				
				splitStrokePaint.getTextBounds(text2, 0, text2.length(), tmpBounds2);
				
				// detect total size of text
				int separatorWidth = (int)(titleSpacing + ScreenMetrics.dpToPixels(item.strokeWidth * 2));
				int maxWidth = Math.max(tmpBounds1.width(), tmpBounds2.width());
				// Half the fraction plus gap. Shifting the value left by it centers the whole
				// group. Example: maxWidth 30 and separatorWidth 10 give 20.
				int halfWidth = maxWidth / 2 + separatorWidth / 2;
				
				// set start position
				position.x -= halfWidth;
				
				// compute draw coordinates
				float separatorStartX = position.x + bounds.width() + separatorWidth;
				float separatorY = getCenterYForMainDraw();
				float textX1 = separatorStartX + (maxWidth - tmpBounds1.width()) / 2f;
				// Subtracting descent keeps the upper text's descenders above the line.
				// Subtracting ascent puts the lower text's tops just below it.
				float textY1 = separatorY - splitStrokePaint.descent();
				float textX2 = separatorStartX + (maxWidth - tmpBounds2.width()) / 2f;
				float textY2 = separatorY - splitStrokePaint.ascent();
				
				// adjust text position by value align
				if (item.valueAlign == 1) {
					// Left alignment undoes the centering shift, and right alignment doubles it.
					position.x += halfWidth;
					separatorStartX += halfWidth;
					textX1 += halfWidth;
					textX2 += halfWidth;
				} else if (item.valueAlign == 3) {
					position.x -= halfWidth;
					separatorStartX -= halfWidth;
					textX1 -= halfWidth;
					textX2 -= halfWidth;
				}
				
				// draw texts
				canvas.drawText(text1, textX1, textY1, splitStrokePaint);
				canvas.drawText(text1, textX1, textY1, splitPaint);
				canvas.drawText(text2, textX2, textY2, splitStrokePaint);
				canvas.drawText(text2, textX2, textY2, splitPaint);
				
				// draw separator
				canvas.drawLine(separatorStartX + titleSpacing, separatorY,
						separatorStartX + maxWidth + titleSpacing * 2, separatorY,
						splitStrokePaint);
				canvas.drawLine(separatorStartX + titleSpacing, separatorY,
						separatorStartX + maxWidth + titleSpacing * 2, separatorY,
						splitPaint);
			} else {
				// get exact size of text for position
				Rect splitRect = new Rect();
				splitStrokePaint.getTextBounds(unit, 0, unit.length(), splitRect);
				float splitPositionX = 0;
				float splitPositionY = 0;
				if (item.unitAlign == 3) {
					// bottom
					position.y -= splitRect.height() / 2f;
					splitPositionX = position.x + bounds.width() - splitRect.width();
					splitPositionY = position.y + titleSpacing - splitPaint.ascent();
				} else if (item.unitAlign == 1) {
					// top
					position.y += splitRect.height() / 2f;
					splitPositionX = position.x + bounds.width() - splitRect.width();
					mainPaint.ascent();
					splitPaint.descent();
					splitPositionY = position.y + mainPaint.ascent() - titleSpacing;
				} else if (item.unitAlign == 2) {
					// set split position
					int separatorWidth = (int) ScreenMetrics.dpToPixels(2 + item.strokeWidth * 2);
					int halfWidth = splitRect.width() / 2 + separatorWidth / 2;
					// Same centering shift as the fraction, with the whole unit in place of it.
					position.x -= halfWidth;
					
					// get position where separator starts
					splitPositionX = position.x + bounds.width() + separatorWidth;
					splitPositionY = getCenterYForMainDraw();
					splitPositionY -= (splitPaint.ascent() + splitPaint.descent()) / 2f;
					
					// adjust text position by value align
					if (item.valueAlign == 1) {
						position.x += halfWidth;
						splitPositionX += halfWidth;
					} else if (item.valueAlign == 3) {
						position.x -= halfWidth;
						splitPositionX -= halfWidth;
					}
				}

				// draw splitter
				canvas.drawText(unit, splitPositionX, splitPositionY, splitStrokePaint);
				canvas.drawText(unit, splitPositionX, splitPositionY, splitPaint);
			}
			
			// draw main text
			canvas.drawText(varShort, position.x, position.y, mainStrokePaint);
			canvas.drawText(varShort, position.x, position.y, mainPaint);
		}
	}
	
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// get values from specification
		final int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		final int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		final int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		final int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		
		// prepare desired size values
		int[] desired = new int[]{0, 0};
		
		// add space around text
		int space = (int)(titleSpacing + ScreenMetrics.dpToPixels(item.strokeWidth * 2));
		
		// get bounds of "empty text" (check size of empty line)
		Rect rectText = new Rect();
		// Size comes from fixed sample text, so measurement does not depend on the current value.
		mainPaint.getTextBounds("12.4 km/yd|ft,s", 0, 15, rectText);
		
		// compute icon measurement
		int sum = getIconDrawSize()[0];
		
		// add desired width
		sum += (int) ScreenMetrics.dpToPixels(item.padding) * 2; // left and right
		if(item.itemType == DashboardMetrics.EMPTY_CELL.variableId) {
			// nothing to do
		} else if(item.itemType == DashboardMetrics.TEXT_LABEL.variableId) {
			// Only text labels are measured by their real text. Other types use the sample width.
			sum += (int) mainStrokePaint.measureText(item.text);
		} else {
			sum += rectText.width();
		}
		desired[0] = sum;

		// add main text height
		sum = rectText.height();
		// add padding (top and bottom)
		sum += (int) ScreenMetrics.dpToPixels(item.padding) * 2;
		
		// add title height
		if (item.showTitle && !getTitle().isEmpty()) {
			// get title height
			Rect titleRect = new Rect();
			subStrokePaint.getTextBounds("AFJKLM/S", 0, 8, titleRect);
			sum += titleRect.height() + space;
		}
		
		// add unit text height (if needed)
		if (item.unitAlign == 3
				|| item.unitAlign == 1) {
			// get value height
			Rect splitRect = new Rect();
			// Top or bottom units stack vertically, so their height is added. Centered units are
			// not.
			splitStrokePaint.getTextBounds("kjm/s", 0, 5, splitRect);
			sum += splitRect.height() + space;
		}		
		desired[1] = sum;
		
		// add padding
		desired[0] += getPaddingLeft() + getPaddingRight();
		desired[1] += getPaddingTop() + getPaddingBottom();
		
		// measure view
	    int width;
	    int height;

	    // EXACTLY takes the parent size, AT_MOST caps the desired size at it, and otherwise the
	    // desired size is used.
	    if (wSpecMode == MeasureSpec.EXACTLY) {
	    	width = wSpecSize;
	    } else if (wSpecMode == MeasureSpec.AT_MOST) {
	    	width = Math.min(desired[0], wSpecSize);
	    } else {
	    	width = desired[0];
	    }

	    if (hSpecMode == MeasureSpec.EXACTLY) {
	    	height = hSpecSize;
	    } else if (hSpecMode == MeasureSpec.AT_MOST) {
	        height = Math.min(desired[1], hSpecSize);
	    } else {
	        height = desired[1];
	    }

        // set result
	    setMeasuredDimension(width, height);
	}

	@Override
	public void setDefaults(AttributeSet attrs) {
		// set item with default values
		item = new DashboardItemBasic();

		// reset values and create paints
		varShort = "-";
		unit = "";
		// Layout params are set only when the view is built without XML attributes.
		updatePaints(attrs == null);
	}

	@Override
	public void setItemType(int varSubId) {
		// update values
		item.itemType = varSubId;
		// Changing type clears shown text and values until setValues or a new item supplies them.
		varShort = "";
		unit = "";
		item.text = "";
	}

	/**
	 * Method for setting main content values.
	 */
	public void setValues(double value, String valueLabel, String valueLabelShort, String unit) {
		// The raw value is kept even when locked. Only non-empty labels are replaced by the locked
		// value.
		varValue = value;
		// value
		if (TextUtils.isEmpty(valueLabel)) {
			varFull = "";
		} else if (paidVersionOnly){
			varFull = Logger2.state.getLockedValue();

		} else {
			varFull = valueLabel;
		}
		// value short
		if(TextUtils.isEmpty(valueLabelShort)) {
			varShort = "";
		} else if (paidVersionOnly) {
			varShort = Logger2.state.getLockedValue();

        } else {
            varShort = valueLabelShort;
		}
		// unit
		if(TextUtils.isEmpty(unit)) {
			this.unit = "";
		} else {
			this.unit = unit;
		}
		// Redraw so onDraw picks up the new strings.
		invalidate();
	}

}
