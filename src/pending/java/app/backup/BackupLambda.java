package app.backup;

import app.tasks.v2_2;

import app.ui.ad_2;

import com.dradenia.android.sensors.SensorInfo;
import com.dradenia.locus.features.backup.BackupFile;
import com.dradenia.locus.features.backup.BackupManagerActivity;

import dialogs.DialogState;

import entries.Entry;

import g0.t1_2;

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
import uikit.UiText;

/**
 * One callable that stands in for many composable calls: kind picks the branch in invoke, and
 * first to fourth are cast to the types that branch expects. An object of the wrong type makes the
 * cast throw ClassCastException.
 */
public final class BackupLambda implements i50.n_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int flags;

    /**
     * Fixes kind 7 and stores defaults, not changed, in flags. The changed parameter is not kept.
     */
    public BackupLambda(SensorInfo info, SensorValue value, SensorActions actions, a2.r_2 modifier, int changed,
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
        s40.z_2 unit = s40.z_2.a;
        // Every branch ignores o1 and returns the same unit value.
        switch (kind) {
            case 0:
                {
                    BackupManagerActivity activity = (BackupManagerActivity) first;
                    v2_2 scrollState = (v2_2) second;
                    t1_2 padding = (t1_2) third;
                    t1_2 padding1 = (t1_2) fourth;
                    k1.l_2 composer = (k1.l_2) o;
                    // flags | 1 sets bit 0. The bodies in this package read that bit as force
                    // (changed & 1) before deciding whether to skip.
                    activity.optionsPage(scrollState, padding, padding1, composer, k1.r_2.y(flags | 1));
                    return unit;
                }
            case 1:
                {
                    BackupManagerActivity activity = (BackupManagerActivity) first;
                    v2_2 scrollState = (v2_2) second;
                    t1_2 padding = (t1_2) third;
                    DialogState dialogState = (DialogState) fourth;
                    k1.l_2 composer = (k1.l_2) o;
                    activity.dialogsPage(scrollState, padding, dialogState, composer, k1.r_2.y(flags | 1));
                    return unit;
                }
            case 2:
                {
                    BackupManagerActivity activity = (BackupManagerActivity) first;
                    v2_2 scrollState = (v2_2) second;
                    t1_2 padding = (t1_2) third;
                    BackupFile file = (BackupFile) fourth;
                    k1.l_2 composer = (k1.l_2) o;
                    activity.backupFilePage(scrollState, padding, file, composer, k1.r_2.y(flags | 1));
                    return unit;
                }
            case 3:
                {
                    PromptState promptState = (PromptState) first;
                    UiText text = (UiText) second;
                    i50.a_2 onConfirm = (i50.a_2) third;
                    i50.a_2 onDismiss = (i50.a_2) fourth;
                    k1.l_2 composer = (k1.l_2) o;
                    PromptDialog.show(promptState, text, onConfirm, onDismiss, composer, k1.r_2.y(flags | 1));
                    return unit;
                }
            case 4:
                {
                    PanelFragment fragment = (PanelFragment) first;
                    i50.a_2 action = (i50.a_2) second;
                    PanelState panelState = (PanelState) fourth;
                    t1_2 padding = (t1_2) third;
                    k1.l_2 composer = (k1.l_2) o;
                    fragment.content(action, panelState, padding, composer, k1.r_2.y(flags | 1));
                    return unit;
                }
            case 5:
                {
                    HeaderFragment fragment = (HeaderFragment) first;
                    UiText text = (UiText) second;
                    UiIcon icon = (UiIcon) third;
                    i50.a_2 action = (i50.a_2) fourth;
                    k1.l_2 composer = (k1.l_2) o;
                    fragment.title(text, icon, action, composer, k1.r_2.y(flags | 1));
                    return unit;
                }
            case 6:
                {
                    z3.y_2 y_ = (z3.y_2) first;
                    u1.c_2 lambda = (u1.c_2) second;
                    ad_2 ad_ = (ad_2) third;
                    u1.c_2 lambda1 = (u1.c_2) fourth;
                    k1.l_2 composer = (k1.l_2) o;
                    h1.l_2.b(y_, lambda, ad_, lambda1, composer, k1.r_2.y(flags | 1));
                    return unit;
                }
            case 7:
                {
                    SensorInfo info = (SensorInfo) first;
                    SensorValue value = (SensorValue) second;
                    SensorActions actions = (SensorActions) third;
                    a2.r_2 modifier = (a2.r_2) fourth;
                    k1.l_2 composer = (k1.l_2) o;
                    // Here the changed argument is always y(65). flags is passed separately as the
                    // trailing argument, matching the kind 7 constructor, which stores defaults in
                    // flags.
                    SensorViews.sensorRow(info, value, actions, modifier, composer, k1.r_2.y(65), this.flags);
                    return unit;
                }
            case 8:
                {
                    Boolean enabled = (Boolean) first;
                    androidx.lifecycle.x_2 owner = (androidx.lifecycle.x_2) third;
                    i50.k callback = (i50.k) fourth;
                    k1.l_2 composer = (k1.l_2) o;
                    int changed = k1.r_2.y(flags | 1);
                    // second is passed on uncast, so this slot accepts any object.
                    LifecycleEffects.observe(enabled, this.second, owner, callback, composer, changed);
                    return unit;
                }
            case 9:
                {
                    ListPanelFragment fragment = (ListPanelFragment) first;
                    i50.a_2 action = (i50.a_2) second;
                    ListPanelState panelState = (ListPanelState) fourth;
                    t1_2 padding = (t1_2) third;
                    k1.l_2 composer = (k1.l_2) o;
                    fragment.content(action, panelState, padding, composer, k1.r_2.y(flags | 1));
                    return unit;
                }
            case 10:
                {
                    ItemsFragment fragment = (ItemsFragment) first;
                    Category category = (Category) second;
                    List list = (List) third;
                    i50.a_2 action = (i50.a_2) fourth;
                    k1.l_2 composer = (k1.l_2) o;
                    fragment.itemList(category, list, action, composer, k1.r_2.y(flags | 1));
                    return unit;
                }
            case 11:
                {
                    ItemsFragment fragment = (ItemsFragment) first;
                    Category category = (Category) second;
                    Entry entry = (Entry) third;
                    i50.a_2 action = (i50.a_2) fourth;
                    k1.l_2 composer = (k1.l_2) o;
                    fragment.itemDetail(category, entry, action, composer, k1.r_2.y(flags | 1));
                    return unit;
                }
            case 12:
                {
                    u1.c_2 lambda = (u1.c_2) first;
                    k1.l_2 composer = (k1.l_2) o;
                    // Here bit 0 is or-ed onto the result of y(flags), not into flags before the
                    // call as in the other branches.
                    int changed = k1.r_2.y(flags) | 1;
                    lambda.h(this.second, this.third, this.fourth, composer, changed);
                    return unit;
                }
            // Reached for kind 13 and for any kind not listed above.
            default:
                {
                    ListScreenFragment fragment = (ListScreenFragment) first;
                    i0.w_2 listState = (i0.w_2) second;
                    t1_2 padding = (t1_2) third;
                    List list = (List) fourth;
                    k1.l_2 composer = (k1.l_2) o;
                    fragment.content(listState, padding, list, composer, k1.r_2.y(flags | 1));
                    return unit;
                }
        }
    }

    /**
     * Stores padding in third and options in fourth. Cases 4 and 9 read them from those slots, so
     * swapping the assignments breaks their casts.
     */
    public BackupLambda(Group group, i50.a_2 action, GroupOptions options, t1_2 padding, int changed, int kind) {
        this.kind = kind;
        first = group;
        second = action;
        fourth = options;
        third = padding;
        flags = changed;
    }

    /**
     * General form. The four objects must come in the order and types that the chosen kind casts
     * them to.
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
     * Fixes kind 6, which hands the four objects unchanged to h1.l_2.b.
     */
    public BackupLambda(z3.y_2 first, u1.c_2 second, ad_2 third, u1.c_2 fourth, int changed) {
        kind = 6;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = changed;
    }
}
