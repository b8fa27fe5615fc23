/*
 * Packs fourteen different composable call sites into one Function2 class. Kind picks the target,
 * and the four Object slots hold that target's arguments, which invoke casts back to their real
 * types. Most kinds re-run a composable with the stored flags plus the force bit. Kind 7 keeps a
 * defaults mask in flags instead, and kind 12 forwards the slots to a ComposableLambda. Of the
 * four constructors, the general one and the Group one take kind from the caller; the other two
 * fix it at 7 or 6.
 */
package app.backup;

import androidx.compose.foundation.ScrollState;

import app.ui.ad_2;

import com.dradenia.android.sensors.SensorInfo;
import com.dradenia.locus.features.backup.BackupFile;
import com.dradenia.locus.features.backup.BackupManagerActivity;

import dialogs.DialogState;

import entries.Entry;


import header.HeaderFragment;

import items.ItemsFragment;

import java.util.List;

import listpanel.ListPanelFragment;
import listpanel.ListPanelState;

import listscreen.ListScreenFragment;

import model.Category;
import model.Group;
import model.GroupOptions;

import observers.LifecycleEffects;

import panel.PanelFragment;
import panel.PanelState;

import prompt.PromptState;

import promptui.PromptDialog;

import sensors.SensorActions;
import sensors.SensorValue;
import sensors.SensorViews;

import uikit.UiIcon;
import app.ui7.StyledText;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

/**
 * Every field is final and is set by exactly one constructor, so an instance never changes after
 * construction.
 */
public final class BackupLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * The first to fourth slots are untyped, and their meaning depends on kind. Each slot must
     * hold the type that the matching case casts it to, or invoke throws ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * For most kinds this is the caller's changed mask; for kind 7 it holds the defaults mask.
     */
    public final int flags;

    /**
     * Fixes kind 7 for a sensor row and stores defaults in flags.
     */
    public BackupLambda(SensorInfo info, SensorValue value, SensorActions actions, Modifier modifier, int changed,
            int defaults) {
        kind = 7;
        this.first = info;
        this.second = value;
        this.third = actions;
        this.fourth = modifier;
        this.flags = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (kind) {
            // Any kind outside 0 to 12 reaches the default branch, which expects a
            // ListScreenFragment in first.
            case 0:
                {
                    BackupManagerActivity activity = (BackupManagerActivity) first;
                    ScrollState scrollState = (ScrollState) second;
                    PaddingValues padding = (PaddingValues) third;
                    PaddingValues padding1 = (PaddingValues) fourth;
                    Composer composer = (Composer) o;
                    // Like most cases, this passes flags | 1 through updateChangedFlags, so bit 0
                    // is forced on; e.g. flags 6 goes in as 7.
                    activity.optionsPage(scrollState, padding, padding1, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                    return unit;
                }
            case 1:
                {
                    BackupManagerActivity activity = (BackupManagerActivity) first;
                    ScrollState scrollState = (ScrollState) second;
                    PaddingValues padding = (PaddingValues) third;
                    DialogState dialogState = (DialogState) fourth;
                    Composer composer = (Composer) o;
                    activity.dialogsPage(scrollState, padding, dialogState, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                    return unit;
                }
            case 2:
                {
                    BackupManagerActivity activity = (BackupManagerActivity) first;
                    ScrollState scrollState = (ScrollState) second;
                    PaddingValues padding = (PaddingValues) third;
                    BackupFile file = (BackupFile) fourth;
                    Composer composer = (Composer) o;
                    activity.backupFilePage(scrollState, padding, file, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                    return unit;
                }
            case 3:
                {
                    PromptState promptState = (PromptState) first;
                    StyledText text = (StyledText) second;
                    kotlin.jvm.functions.Function0 onConfirm = (kotlin.jvm.functions.Function0) third;
                    kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) fourth;
                    Composer composer = (Composer) o;
                    PromptDialog.show(promptState, text, onConfirm, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                    return unit;
                }
            case 4:
                {
                    PanelFragment fragment = (PanelFragment) first;
                    kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) second;
                    // Third and fourth are read crosswise here: fourth holds the state and third
                    // the padding, matching how the Group constructor assigns them.
                    PanelState panelState = (PanelState) fourth;
                    PaddingValues padding = (PaddingValues) third;
                    Composer composer = (Composer) o;
                    fragment.content(action, panelState, padding, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                    return unit;
                }
            case 5:
                {
                    HeaderFragment fragment = (HeaderFragment) first;
                    StyledText text = (StyledText) second;
                    UiIcon icon = (UiIcon) third;
                    kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) fourth;
                    Composer composer = (Composer) o;
                    fragment.title(text, icon, action, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                    return unit;
                }
            case 6:
                {
                    // These four values are only cast and forwarded in the order they were stored.
                    z3.y_2 y_ = (z3.y_2) first;
                    ComposableLambda lambda = (ComposableLambda) second;
                    ad_2 ad_ = (ad_2) third;
                    ComposableLambda lambda1 = (ComposableLambda) fourth;
                    Composer composer = (Composer) o;
                    h1.l_2.b(y_, lambda, ad_, lambda1, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                    return unit;
                }
            case 7:
                {
                    SensorInfo info = (SensorInfo) first;
                    SensorValue value = (SensorValue) second;
                    SensorActions actions = (SensorActions) third;
                    Modifier modifier = (Modifier) fourth;
                    Composer composer = (Composer) o;
                    // Unlike the other kinds, the changed value is a fixed 65, and flags is passed
                    // as the last argument, holding the defaults mask stored by the sensor
                    // constructor.
                    SensorViews.sensorRow(info, value, actions, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(65), this.flags);
                    return unit;
                }
            case 8:
                {
                    Boolean enabled = (Boolean) first;
                    androidx.lifecycle.LifecycleOwner owner = (androidx.lifecycle.LifecycleOwner) third;
                    kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) fourth;
                    Composer composer = (Composer) o;
                    int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    // First must hold a Boolean and third a LifecycleOwner, while second is
                    // forwarded as an uncast Object.
                    LifecycleEffects.observe(enabled, this.second, owner, callback, composer, changed);
                    return unit;
                }
            case 9:
                {
                    // Uses the same crosswise slot layout as kind 4, but with a ListPanelFragment
                    // and a ListPanelState.
                    ListPanelFragment fragment = (ListPanelFragment) first;
                    kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) second;
                    ListPanelState panelState = (ListPanelState) fourth;
                    PaddingValues padding = (PaddingValues) third;
                    Composer composer = (Composer) o;
                    fragment.content(action, panelState, padding, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                    return unit;
                }
            case 10:
                {
                    ItemsFragment fragment = (ItemsFragment) first;
                    Category category = (Category) second;
                    List list = (List) third;
                    kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) fourth;
                    Composer composer = (Composer) o;
                    fragment.itemList(category, list, action, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                    return unit;
                }
            case 11:
                {
                    // Differs from kind 10 only in taking an Entry in third and calling
                    // itemDetail.
                    ItemsFragment fragment = (ItemsFragment) first;
                    Category category = (Category) second;
                    Entry entry = (Entry) third;
                    kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) fourth;
                    Composer composer = (Composer) o;
                    fragment.itemDetail(category, entry, action, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                    return unit;
                }
            case 12:
                {
                    ComposableLambda lambda = (ComposableLambda) first;
                    Composer composer = (Composer) o;
                    // Here the force bit is ORed after updateChangedFlags rather than before; e.g.
                    // flags 4 gives updateChangedFlags(4) | 1.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(flags) | 1;
                    // The remaining three slots become the lambda's three leading arguments, in
                    // order.
                    lambda.invoke(this.second, this.third, this.fourth, composer, changed);
                    return unit;
                }
            default:
                {
                    ListScreenFragment fragment = (ListScreenFragment) first;
                    i0.w_2 listState = (i0.w_2) second;
                    PaddingValues padding = (PaddingValues) third;
                    List list = (List) fourth;
                    Composer composer = (Composer) o;
                    fragment.content(listState, padding, list, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                    return unit;
                }
        }
    }

    /**
     * Assigns options to fourth and padding to third, crosswise to the parameter order; cases 4
     * and 9 read them back the same way.
     */
    public BackupLambda(Group group, kotlin.jvm.functions.Function0 action, GroupOptions options, PaddingValues padding, int changed, int kind) {
        this.kind = kind;
        first = group;
        second = action;
        fourth = options;
        third = padding;
        flags = changed;
    }

    /**
     * This general form works for any kind, but the caller must pass objects that match the casts
     * in the chosen case.
     */
    public BackupLambda(Object first, Object second, Object third, Object fourth, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        flags = changed;
    }

    /**
     * Fixes kind 6; the four arguments fill the slots in order.
     */
    public BackupLambda(z3.y_2 first, ComposableLambda second, ad_2 third, ComposableLambda fourth, int changed) {
        kind = 6;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = changed;
    }
}
