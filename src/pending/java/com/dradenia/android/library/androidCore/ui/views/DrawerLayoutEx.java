/*
 * DrawerLayout that installs one DrawerListenerAdapter, built with this layout, as its framework
 * drawer listener during construction. Later setDrawerListener calls add to a duplicate-free list
 * instead of replacing that adapter.
 */
package com.dradenia.android.library.androidCore.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

import app.navigation.DrawerListenerAdapter;

import java.util.ArrayList;

public class DrawerLayoutEx extends DrawerLayout {

	public DrawerListenerAdapter drawerListener;
	public ArrayList<DrawerLayout.DrawerListener> drawerListeners;
	
	public DrawerLayoutEx(Context context) {
		super(context);
		init();
	}

	public DrawerLayoutEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DrawerLayoutEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public final void init() {
		drawerListeners = new ArrayList<DrawerLayout.DrawerListener>();
		drawerListener = new DrawerListenerAdapter(this, DrawerLayout.STATE_SETTLING);
		// Calls the superclass setter directly, because the overridden setDrawerListener only
		// appends to the list and would never install the adapter.
		super.setDrawerListener(drawerListener);
	}
	
	// listeners are collected instead of replacing the internal one
	@Override
	public void setDrawerListener(DrawerLayout.DrawerListener listener) {
		if (!drawerListeners.contains(listener))
			drawerListeners.add(listener);
	}
	
}
