package app.mapmanager;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;
import app.gis.actions.EmptyHolder;
import app.navigation2.ChannelHolder;

import kotlin.jvm.functions.Function1;

import navigation.GuideNavigator;

/**
 * One callback class for several callers, chosen by kind:
 * 2 is GuideNavigator's "start" answer to the question whether to replace the active guidance
 * (first the navigator, second the navigation, third the context); it starts the navigation
 * forced, so the question is not asked again.
 * 15 is OpenEditDialog's listener for EditNoteFragment's result (first the callback, second the
 * host, third the request key); it hands the "note" string, null when absent, to the callback and
 * drops the listener.
 */
public final class SwitchingCallback implements ButtonAction, FragmentResultListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public SwitchingCallback(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // kind 2
    @Override
    public final boolean onClick(SidePanelDialog dialog, int which) {
        ((GuideNavigator) first).startNavigation((ChannelHolder) second, (EmptyHolder) third, true);
        return true;
    }

    // kind 15
    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        ((Function1) first).invoke(bundle.getString("note"));
        ((FragmentActivity) second).getSupportFragmentManager().clearFragmentResultListener((String) third);
    }
}
