/*
 * Builds a full-size scrolling list of preferences for a given Context. It sets up a fresh
 * preference manager helper and root screen, lets the stored content callback add preferences to
 * that screen, then shows the screen through an adapter on a vertical RecyclerView with the stored
 * padding. Each call creates new objects, so one instance can build several views.
 */
package com.dradenia.locus.settings;

import android.content.Context;
import android.view.ViewGroup;

import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import preference.PreferenceAdapter;
import preference.PreferenceManagerHelper;

/**
 * Builds a padded RecyclerView that shows a preference screen filled by the content callback.
 */
public final class PreferenceScreenView implements Function1 {
    public final Function1 content;
    public final int paddingBottom;
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingTop;

    public PreferenceScreenView(int left, int top, int right, int bottom, Function1 content) {
        this.content = content;
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    @Override
    public final Object invoke(Object obj) {
        Context context = (Context) obj;
        // Throws NullPointerException here if the Context passed in is null.
        context.getClass();
        PreferenceManagerHelper preferenceManagerHelper = new PreferenceManagerHelper();
        // The helper's fields are filled before the screen is created and handed to it, and ids
        // start again at 0 for each view that is built.
        preferenceManagerHelper.nextId = 0L;
        preferenceManagerHelper.context = context;
        preferenceManagerHelper.store = PreferenceManagerHelper.createStore(context);
        preferenceManagerHelper.listener = null;
        PreferenceScreen preferenceScreen = new PreferenceScreen(context, null);
        preferenceScreen.k(preferenceManagerHelper);
        PreferenceGroup rootScreen = (PreferenceScreen) preferenceManagerHelper.rootScreen;
        // A different previous root gets onDetached() before it is replaced. When the same screen is
        // already root, nothing changes.
        if (preferenceScreen != rootScreen) {
            if (rootScreen != null) {
                rootScreen.onDetached();
            }
            preferenceManagerHelper.rootScreen = preferenceScreen;
        }
        // The content callback runs before the adapter is built, so the screen already holds its
        // preferences when the adapter wraps it.
        this.content.invoke(preferenceScreen);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new PreferenceAdapter(preferenceScreen));
        // -1 by -1 is MATCH_PARENT in both directions, so the list fills its parent.
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        recyclerView.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
        // With clipping turned off, items scroll through the padded area and are not cut off at
        // the padding edge.
        recyclerView.setClipToPadding(false);
        return recyclerView;
    }
}
