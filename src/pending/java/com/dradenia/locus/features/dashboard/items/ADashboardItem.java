package com.dradenia.locus.features.dashboard.items;

import common.ThemeColors;

import app.dashboard.ScaleMode;

import app.dashboard3.DashboardMetrics;

import app.shape.CornerTreatment;

import serialization.SerializableObject;

/**
 * Layout and color settings shared by dashboard items. Subclasses serialize them with their own
 * fields.
 */
public abstract class ADashboardItem extends SerializableObject {

	/*
	 * BASIC
	 */
	
	// type of dashboard value
	public int itemType;

	// variable text size
	public float textSize;
	
	// main text color
	public int textColor;

	/*
	 * SIZE AND MARGIN
	 */
	
	// padding from content to view borders
	public int padding;

	// margin from parent
	public int margin;
	
	/*
	 * COLOR
	 */

	// background color
	public int backgroundColor;
	
	/*
	 * SIZE
	 */

	// defines mode for application of width value
	public ScaleMode widthMode;
	
	// width weight, this value is used when width mode is set to WEIGHT
	public float widthWeight;
	
	// if width mode is ABSOLUTE, then this value is used.
	public float width;

    // defines mode for application of height value
    public ScaleMode heightMode;
    
    // height weight, this value is used when height mode is set to WEIGHT
    public float heightWeight;
    
    // if height mode is ABSOLUTE, then this value is used.
    public float height;

    /*
     * EXTRAS
     */

	// additional extras of the item
	public final CornerTreatment extras;

	/**
	 * Constructor with default values.
	 */
	public ADashboardItem() {
		// set system values
		itemType = DashboardMetrics.EMPTY_CELL.variableId;
		textSize = 14f;
		textColor = ThemeColors.getColor(android.R.attr.colorBackground);
		backgroundColor = 0;
		// Width is weighted by default, so the layout gets width 0 and widthWeight 1 decides the
		// share.
		widthMode = ScaleMode.WEIGHT;
		widthWeight = 1;
		width = 50;
		heightMode = ScaleMode.ABSOLUTE;
		heightWeight = 1;
		// Heights of zero or less are passed to the layout unconverted, so -1 acts as
		// MATCH_PARENT. Only positive values are converted from dp.
		height = -1;
		padding = 2;
		margin = 0;
		// extras
		extras = new CornerTreatment();
	}

}
