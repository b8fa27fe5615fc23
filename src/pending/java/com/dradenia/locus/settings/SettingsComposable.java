/*
 * Adapts several settings UI pieces to a two-argument composable callback. The caller passes a
 * composer and an Integer of change flags, and the id chosen at construction decides which
 * renderer gets the five stored slots plus the modifier. Id 0 draws a settings category item, 1 a
 * titled dialog and 2 a sound and vibrate setting item; every other id goes to a location value
 * renderer. Each branch casts the slots, so their types must match the id. Every branch returns
 * the same unit value.
 */
package com.dradenia.locus.settings;

import com.dradenia.locus.features.getLocation.GetLocationValue;
import com.dradenia.locus.settings.dialogs.soundVibrateNotify.APrefSoundVibrateNotify;
import com.dradenia.locus.settings.gui.SettingsCategoryId;

import compat.SearchParams;
import composable.ComposableBlock;
import compose.UiComposer;
import compose.UiComposerImpl;
import app.request.VoidValue;
import app.background.DialogsKt;
import androidx.fragment.app.FragmentActivity;
import function.ComposableFunction3;
import function.Lambda0;
import function.Lambda1;
import function.Lambda2;
import app.getlocation.ui.GetLocationRenderer;
import locus.ui.helpers.TrackUiHelpers;
import layout.UiModifier;
import app.dialog.SidePanelActivity;
import sound.SoundVibrateItems;
import state.DisplayState;
import app.ui7.MenuItemBase;
import app.ui7.StyledText;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Shared composable lambda; the content it renders depends on the id given at construction.
 */
public final class SettingsComposable implements Lambda2 {
    /**
     * Selects the branch in invoke. Any id outside 0 to 2 falls through to the default branch.
     */
    public final int id;
    /**
     * Untyped slots that invoke reads. Their expected types differ by id, and a wrong type shows
     * up as ClassCastException only when the lambda runs, not at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final UiModifier modifier;

    /**
     * Typed form for the titled dialog case. The id is fixed at 1 and the arguments fill the slots
     * in the order given.
     */
    public SettingsComposable(MenuItemBase menuItemBase, StyledText styledText, StyledText styledText2,
            ComposableFunction3 composableFunction3, ComposableBlock composableBlock, UiModifier modifier) {
        this.id = 1;
        this.first = menuItemBase;
        this.second = styledText;
        this.third = styledText2;
        this.fourth = composableFunction3;
        this.fifth = composableBlock;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int id = this.id;
        VoidValue unit = VoidValue.INSTANCE;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (id) {
            case 0: {
                SidePanelActivity sidePanelActivity = (SidePanelActivity) first;
                SettingsCategoryId settingsCategoryId = (SettingsCategoryId) second;
                Lambda1 lambda1 = (Lambda1) third;
                Lambda0 lambda0 = (Lambda0) fourth;
                DisplayState displayState = (DisplayState) fifth;
                // Here the flags argument is only checked for null and type; a fixed value from
                // updateChangedFlags is passed on in its place.
                UiComposer composer = (UiComposer) obj;
                ((Integer) obj2).getClass();
                int getKey = RecomposeScopeImplKt.updateChangedFlags(1);
                TrackUiHelpers.SettingsCategoryItem(sidePanelActivity, settingsCategoryId, lambda1, lambda0,
                        displayState, modifier, composer, getKey);
                return unit;
            }
            case 1: {
                MenuItemBase menuItemBase = (MenuItemBase) first;
                StyledText styledText = (StyledText) second;
                StyledText styledText2 = (StyledText) third;
                ComposableFunction3 composableFunction3 = (ComposableFunction3) fourth;
                ComposableBlock composableBlock = (ComposableBlock) fifth;
                UiComposer composer = (UiComposer) obj;
                int intValue = (Integer) obj2;
                // changed is false only when the two low bits equal 2, and forced takes bit 0. For
                // example, flags 2 gives changed false and forced 0, while flags 3 gives changed
                // true and forced 1.
                boolean changed = (intValue & 3) != 2;
                int forced = 1 & intValue;
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                // The composer's answer decides whether the dialog is drawn or the composer skips
                // to the end of the current group. The dialog gets 0 for both trailing int
                // arguments.
                if (composerImpl.shouldExecute(forced, changed)) {
                    DialogsKt.TitledDialog(menuItemBase, styledText, styledText2, composableFunction3, composableBlock,
                            modifier, composerImpl, 0, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                APrefSoundVibrateNotify aPrefSoundVibrateNotify = (APrefSoundVibrateNotify) first;
                FragmentActivity fragmentHost = (FragmentActivity) second;
                StyledText styledText = (StyledText) third;
                StyledText styledText2 = (StyledText) fourth;
                MenuItemBase menuItemBase = (MenuItemBase) fifth;
                UiComposer composer = (UiComposer) obj;
                ((Integer) obj2).getClass();
                int getKey2 = RecomposeScopeImplKt.updateChangedFlags(4617);
                SoundVibrateItems.SoundVibrateSettingItem(aPrefSoundVibrateNotify, fragmentHost, styledText,
                        styledText2, menuItemBase, modifier, composer, getKey2);
                return unit;
            }
            // Any id other than 0, 1 and 2 lands here. It expects a location renderer in the first
            // slot and a String in the fourth.
            default: {
                GetLocationRenderer renderer = (GetLocationRenderer) first;
                GetLocationValue value = (GetLocationValue) second;
                Lambda1 lambda1 = (Lambda1) third;
                String text = (String) fourth;
                SearchParams searchParams = (SearchParams) fifth;
                UiComposer composer = (UiComposer) obj;
                ((Integer) obj2).getClass();
                int getKey3 = RecomposeScopeImplKt.updateChangedFlags(196609);
                renderer.renderLocation(value, lambda1, text, searchParams, modifier, composer, getKey3);
                return unit;
            }
        }
    }

    /**
     * General form used for every id. first through fifth fill the slots in order, and the flags
     * argument is not stored.
     */
    public SettingsComposable(Object first, Object second, Object third, Object fourth, Object fifth,
            UiModifier modifier, int flags, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.modifier = modifier;
    }
}
