package com.dradenia.locus.features.dashboard.items;

import android.graphics.Bitmap;

import app.colors.BitmapUtils;
import app.colors.ColorPalette;

import common.ThemeColors;

import app.download.DownloadStateUtils;

import app.dashboard.ScaleMode;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

public class DashboardItemBasic extends ADashboardItem {

	/*
	 * TEXT
	 */

	// user defined text for labels
	public String text;

	// if false, only short value is drawn, without unit
	public boolean showValue;
	
	// variable's stroke width
	public float strokeWidth;
	
	// stroke color
	public int strokeColor;

	/*
	 * TITLE
	 */
	
	// defines if title is visible
	public boolean showTitle;

	// title text size in DP
	public float titleTextSize;

	// title stroke width
	public float titleStrokeWidth;

	// title color
	public int titleColor;

	// title stroke color
	public int titleStrokeColor;
	
	/*
	 * ICON
	 */
	
	// special dashboard icon (optional)
	public Bitmap icon;
	
	// icon size
	public float iconSize;

	// defines position of icon (1 left, 2 right, 3 top, 4 bottom)
	public int iconPosition;
	
	// defines alignment of value text (1 left, 2 center, 3 right)
	public int valueAlign;
	
	// defines alignment of unit text (1 top, 2 center, 3 bottom)
	public int unitAlign;
	
	/**
	 * Constructor with default values
	 */
	public DashboardItemBasic() {
		// basic
		text = "";
		showTitle = false;
		showValue = true;
		strokeWidth = 2f;
		// colors
		textColor = ThemeColors.getColor(android.R.attr.colorBackground);
		strokeColor = ColorPalette.outline;
		// title
		titleTextSize = 12f;
		titleStrokeWidth = 1.5f;
		titleColor = ThemeColors.getColor(android.R.attr.colorBackground);
		titleStrokeColor = ColorPalette.outline;
		// icon
		icon = null;
		iconSize = 32;
		iconPosition = 1;
		valueAlign = 2;
		unitAlign = 2;
	}

    /**
     * Raise this and add a version-gated block in readObject whenever writeObject appends fields.
     */
    @Override
    public final int getVersion() {
        return 4;
    }

    /**
     * Field order must match writeObject exactly. Later fields are read only when the stored
     * version reached them, so older data keeps constructor defaults.
     */
    @Override
	public final void readObject(int version, ObjectReader r) {
		// basic
		itemType = r.readInt();
		text = r.readString();
		showValue = r.readBoolean();
		textSize = r.readFloat();
		strokeWidth = r.readFloat();
		textColor = r.readInt();
		strokeColor = r.readInt();
		// icon
		int iconByteCount = r.readInt();
		// Icon bytes in the old format. writeObject always writes 0 here, so only older stored
		// data reaches this decode.
		if(iconByteCount > 0) {
			icon = BitmapUtils.decodeBitmapFromBytes(r.readBytes(iconByteCount));
		}
		iconSize = r.readFloat();
		// The stored int is an index into the returned table. A value outside its range throws.
		iconPosition = DownloadStateUtils.values(4)[r.readInt()];
		valueAlign = DownloadStateUtils.values(3)[r.readInt()];
		unitAlign = DownloadStateUtils.values(3)[r.readInt()];
		// size and margin
		backgroundColor = r.readInt();
		widthMode = ScaleMode.values()[r.readInt()];
		widthWeight = r.readFloat();
		width = r.readFloat();
		padding = r.readInt();
		margin = r.readInt();
		if (version >= 1) {
			heightMode = ScaleMode.values()[r.readInt()];
			heightWeight = r.readFloat();
			height = r.readFloat();
		}
		// version 2
        if (version >= 2) {
            showTitle = r.readBoolean();
        }
		// version 3
		if (version >= 3) {
			// basic
			titleTextSize = r.readFloat();
			titleStrokeWidth = r.readFloat();
			titleColor = r.readInt();
			titleStrokeColor = r.readInt();
		}
        // version 4
        if (version >= 4) {
            // Raw bitmap bytes. When present, they replace any icon decoded from the old field.
            int bitmapByteCount = r.readInt();
            if (bitmapByteCount > 0) {
				byte[] rawData = r.readBytes(bitmapByteCount);
				icon = BitmapUtils.decodeBitmapFromRaw(rawData);
			}
        }
	}

    @Override
	public final void writeObject(ObjectWriter w) {
		// basic
		w.writeInt(itemType);
		w.writeString(text);
		w.writeByte(showValue ? 1 : 0);
		w.writeFloat(textSize);
		w.writeFloat(strokeWidth);
		w.writeInt(textColor);
		w.writeInt(strokeColor);
		// icon in old format, always empty
		w.writeInt(0);
		w.writeFloat(iconSize);
		w.writeInt(DownloadStateUtils.ordinal(iconPosition));
		w.writeInt(DownloadStateUtils.ordinal(valueAlign));
		w.writeInt(DownloadStateUtils.ordinal(unitAlign));
		// size and margin
		w.writeInt(backgroundColor);
		w.writeInt(widthMode.ordinal());
		w.writeFloat(widthWeight);
		w.writeFloat(width);
		w.writeInt(padding);
		w.writeInt(margin);	
		// Height and all later fields are written unconditionally, because writing always produces
		// the current version.
		w.writeInt(heightMode.ordinal());
		w.writeFloat(heightWeight);
		w.writeFloat(height);
		// version 2
        w.writeByte(showTitle ? 1 : 0);
		// version 3
		// basic
		w.writeFloat(titleTextSize);
		w.writeFloat(titleStrokeWidth);
		w.writeInt(titleColor);
		w.writeInt(titleStrokeColor);
		// version 4
		if(icon != null) {
			byte[] rawData = BitmapUtils.serializeBitmap(icon);
			if (rawData.length > 0) {
				w.writeInt(rawData.length);
				w.writeBytes(rawData);
			}
			return;
		}
		w.writeInt(0);
	}

}
