package com.dradenia.android.library.androidCore.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dradenia.gis.t4gis.R;

import app.ui4.ViewUtils;
import app.ui4.Fonts;

import app.styleable.StyleableAttrs;

/**
 * Extended TextView which is able to force the marquee effect.
 * This behaviour is achieved by using one internal flag which makes the view
 * report itself as focused.
 */
public class TextViewEx extends AppCompatTextView {

    // identification flag for marquee
    public boolean marqueeEnabled;
	
	public TextViewEx(Context context) {
		this(context, null);
	}
	
	public TextViewEx(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}
	
	public TextViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// check font definition
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.textViewEx);
		// Index 0 of textViewEx, defaulting to 0. Values matching neither font resource keep the
		// default typeface.
		int font = a.getInt(0, 0);
		// Fonts are not loaded in the layout editor preview.
		if (!isInEditMode()) {
			if (font == context.getResources().getInteger(R.integer.font_condensed_regular)) {
                setTypeface(ViewUtils.getCondensedTypeface(getContext()));
			} else if (font == context.getResources().getInteger(R.integer.font_condensed_bold)) {
				Context ctx = getContext();
				// load bold font lazily and cache it
				if (Fonts.robotoCondensedBold == null) {
					// Stored in a static field, so the asset is read once and shared by all
					// instances.
					Fonts.robotoCondensedBold = Typeface.createFromAsset(ctx.getAssets(), "fonts/RobotoCondensed-Bold.ttf");
				}
				setTypeface(Fonts.robotoCondensedBold);
			}
		}
		a.recycle();

        // reset marquee
        marqueeEnabled = false;
    }

    public void setAlwaysMarquee(boolean marquee) {
        setSelected(marquee);
        setSingleLine(marquee);
        // Turning marquee off leaves the ellipsize mode as it was.
        if (marquee) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
        // keeps the marquee running by reporting focus
        marqueeEnabled = marquee;
    }

	@Override
	public final boolean isFocused() {
		// Only the reported focus changes. The real focus and focus order are unaffected.
		if (marqueeEnabled) {
			return true;
		}
		return super.isFocused();
	}

    @Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (IndexOutOfBoundsException e) {
			// workaround for IndexOutOfBoundsException on Android 5
			setText("onMeasure() Android 5 problem");
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
    }
    
    @Override
	public void setGravity(int gravity) {
    	try {
    		super.setGravity(gravity);
    	} catch (IndexOutOfBoundsException e) {
			// workaround for IndexOutOfBoundsException on Android 5
			setText("setGravity() Android 5 problem");
			super.setGravity(gravity);
    	}
	}
    
    @Override
	public void setText(CharSequence text, TextView.BufferType type) {    	
    	try {
    		super.setText(text, type);
    	} catch (IndexOutOfBoundsException e) {
			// workaround for IndexOutOfBoundsException on Android 5
			super.setText("setText() Android 5 problem");
    	}
	}
}
