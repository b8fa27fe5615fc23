/*
 * Composes one row of a list for a given index, in three forms chosen by kind: layer database rows
 * and layer map rows for the project settings screen, and project entries for the projects screen.
 * Each call receives a row scope, the row index, the composer and the caller's change flags, in
 * that order. It first folds the scope and index comparisons into the flags and may skip the row.
 * Otherwise it reads the item at that index from the shared items list and composes it inside a
 * replace group. Both layer row kinds collect the pending layers state from the fragment's view
 * model and remember a click action keyed on the fragment, that state and the item.
 */
package app.project.screen;

import app.tasks.ModifierHelpers;


import com.dradenia.locus.gis.project.layers.LayerDb;
import com.dradenia.locus.gis.project.layers.LayerMap;

import app.dialog.BaseComposeFragment;

import app.dispatch4.ActionTask;


import app.ui.helpers.UiHelpers;

import kotlin.jvm.functions.Function4;

import j.m_2;

import java.util.ArrayList;


import app.ui.ComposableLambdaSwitch;

import app.layers4.LayerRowFactory;

import app.projects.DefaultProject;
import app.projects.HeaderItem;
import app.projects.ProjectItem;
import app.projects.ProjectsFragment;
import app.projects.SampleItem;

import kotlin.Unit;

import app.ui7.ComposablesKt;
import app.ui7.DividerStyle;
import app.ui7.StyledText;

import app.ui5.TitleOrColorLambda;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * One instance serves every index of one list. The item is looked up by index on each call, so the
 * list has to hold the same items in the same order between calls, or a row will show a different
 * item.
 */
public final class LayerListItemContent implements Function4 {
    /**
     * Selects the row form: 0 casts items to LayerDb, 1 casts them to LayerMap, and any other
     * value casts them to ProjectItem.
     */
    public final int kind;
    public final ArrayList items;
    /**
     * The declared type is wider than what the branches need. Kinds 0 and 1 cast it to
     * ProjectSettingsFragment and every other kind casts it to ProjectsFragment, so a mismatched
     * host throws ClassCastException on the first row.
     */
    public final BaseComposeFragment layerState;

    public LayerListItemContent(ArrayList list, BaseComposeFragment fragment, int kind) {
        this.kind = kind;
        this.items = list;
        this.layerState = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int kind = this.kind;
        Object emptyMarker = Composer.Companion.getEmpty();
        Unit voidValue = Unit.INSTANCE;
        Modifier.Companion companion = Modifier.Companion;
        ArrayList list = this.items;
        boolean fallback = true;
        BaseComposeFragment host = layerState;
        switch (kind) {
            case 0:
                {
                    i0.c_2 scope = (i0.c_2) obj;
                    int index = ((Number) obj2).intValue();
                    Composer composer = (Composer) obj3;
                    int changed = ((Number) obj4).intValue();
                    ProjectSettingsFragment fragment = (ProjectSettingsFragment) host;
                    int dirty;
                    // Bits 0x6 of the flags describe the scope argument. If the caller left them
                    // clear, the scope is compared here, giving 4 when it changed and 2 when it
                    // did not.
                    if ((changed & 6) == 0) {
                        dirty = changed | (((ComposerImpl) composer).changed(scope) ? 4 : 2);
                    } else {
                        dirty = changed;
                    }
                    // Bits 0x30 do the same for the index: 32 when it changed, 16 when it is the
                    // same.
                    if ((changed & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
                    }
                    // Skipping is allowed only when dirty & 0x93 equals 146, meaning bits 2, 16
                    // and 128 are set and bit 1 is clear. For example, incoming flags of 0x80 with
                    // the scope and index both unchanged give 0x80 | 2 | 16 = 146, so the row is
                    // skipped if the composer is skipping. With incoming flags of 0 the result is
                    // 18, and the row is composed.
                    boolean shouldCompose = (dirty & 0x93) != 146;
                    int force = dirty & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldCompose || !impl.getSkipping()) {
                        // An index at or past the list size throws IndexOutOfBoundsException here.
                        LayerDb layerDb = (LayerDb) list.get(index);
                        // Each impl.X call in this branch is matched by impl.endReplaceGroup() before the
                        // branch returns.
                        impl.startReplaceGroup(-617437109);
                        // The trailing content and the click action both read this one State
                        // object, so a change in pending layers reaches both of them.
                        State pendingLayers = SnapshotStateKt.collectAsState(fragment.createViewModel().pendingLayersState, EmptyCoroutineContext.INSTANCE, impl, 0, 1);
                        ComposableLambda headline = ComposableLambdaKt.composableLambda(impl, -617560167, true, new LayerRowFactory(layerDb, 2));
                        ComposableLambda supporting = ComposableLambdaKt.composableLambda(impl, -895130981, true, new LayerRowFactory(layerDb, 3));
                        ComposableLambda trailing = ComposableLambdaKt.composableLambda(impl, -1033916388, true, new ComposableLambdaSwitch(19, layerDb, pendingLayers));
                        Modifier modifier = ModifierHelpers.animateItem(scope, SizeKt.fillMaxWidth(companion, 1.0F));
                        // The non-short-circuit | makes all three comparisons run on every pass,
                        // so each value stored for comparison stays current even when an earlier
                        // one already reports a change.
                        boolean invalid = impl.changedInstance(fragment) | impl.changed(pendingLayers) | impl.changedInstance(layerDb);
                        Object cached = impl.rememberedValue();
                        // emptyMarker is what rememberedValue returns on the first composition, so
                        // the action is created then and again whenever a key changes.
                        if (invalid || cached == emptyMarker) {
                            cached = new ActionTask(fragment, pendingLayers, layerDb, 12);
                            impl.updateRememberedValue(cached);
                        }
                        // The click handler is the remembered action, placed on the animated
                        // full-width modifier, so the whole row reacts to taps.
                        UiHelpers.ComposeListItemLayout(null, headline, null, supporting, trailing, false, 0.0F, null,
                                false, false, ModifierHelpers.clickable(modifier, false, null, (kotlin.jvm.functions.Function0) cached, 15), impl, 27696, 0, 997);
                        impl.endReplaceGroup();
                    } else {
                        // The previous output for this row is kept as it was.
                        impl.skipToGroupEnd();
                    }
                    return voidValue;
                }
            case 1:
                {
                    i0.c_2 scope = (i0.c_2) obj;
                    int index = ((Number) obj2).intValue();
                    Composer composer = (Composer) obj3;
                    int changed = ((Number) obj4).intValue();
                    ProjectSettingsFragment fragment = (ProjectSettingsFragment) host;
                    int dirty;
                    if ((changed & 6) == 0) {
                        dirty = changed | (((ComposerImpl) composer).changed(scope) ? 4 : 2);
                    } else {
                        dirty = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
                    }
                    boolean shouldCompose = (dirty & 0x93) != 146;
                    int force = dirty & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldCompose || !impl.getSkipping()) {
                        // Follows the same steps as kind 0, with a LayerMap item, a
                        // TitleOrColorLambda headline and ActionTask variant 13.
                        LayerMap layerMap = (LayerMap) list.get(index);
                        impl.startReplaceGroup(1861429218);
                        State pendingLayers = SnapshotStateKt.collectAsState(fragment.createViewModel().pendingLayersState, EmptyCoroutineContext.INSTANCE, impl, 0, 1);
                        ComposableLambda headline = ComposableLambdaKt.composableLambda(impl, 2045761862, true, new TitleOrColorLambda(layerMap, 2));
                        ComposableLambda trailing = ComposableLambdaKt.composableLambda(impl, -2051834397, true, new ComposableLambdaSwitch(20, layerMap, pendingLayers));
                        Modifier modifier = ModifierHelpers.animateItem(scope, SizeKt.fillMaxWidth(companion, 1.0F));
                        boolean invalid = impl.changedInstance(fragment) | impl.changed(pendingLayers) | impl.changedInstance(layerMap);
                        Object cached = impl.rememberedValue();
                        if (invalid || cached == emptyMarker) {
                            cached = new ActionTask(fragment, pendingLayers, layerMap, 13);
                            impl.updateRememberedValue(cached);
                        }
                        Modifier clickableModifier = ModifierHelpers.clickable(modifier, false, null, (kotlin.jvm.functions.Function0) cached, 15);
                        // In the supporting position every row gets the same
                        // CachePolicy.layerMapContent, and no item is passed to it.
                        UiHelpers.ComposeListItemLayout(null, headline, null, CachePolicy.layerMapContent, trailing,
                                false, 0.0F, null, false, false, clickableModifier, impl, 27696, 0, 997);
                        impl.endReplaceGroup();
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return voidValue;
                }
            default:
                {
                    i0.c_2 scope = (i0.c_2) obj;
                    int index = ((Number) obj2).intValue();
                    Composer composer = (Composer) obj3;
                    int changed = ((Number) obj4).intValue();
                    ProjectsFragment fragment = (ProjectsFragment) host;
                    int dirty;
                    if ((changed & 6) == 0) {
                        dirty = changed | (((ComposerImpl) composer).changed(scope) ? 4 : 2);
                    } else {
                        dirty = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
                    }
                    // fallback is true, so this test behaves exactly like the 0x93 test in the
                    // other two kinds.
                    boolean shouldCompose = (dirty & 0x93) == 146 ? false : fallback;
                    int force = dirty & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldCompose || !impl.getSkipping()) {
                        ProjectItem projectItem = (ProjectItem) list.get(index);
                        // The outer group wraps the type dispatch. Each subtype then opens its own
                        // group with a distinct key, so a different item type at the same index
                        // replaces the content of that slot instead of reusing it.
                        impl.startReplaceGroup(402617215);
                        if (projectItem instanceof HeaderItem) {
                            impl.startReplaceGroup(402675649);
                            StyledText text = ((HeaderItem) projectItem).text;
                            // Header rows get animateItem on a plain modifier, without the
                            // full-width sizing used for layer rows.
                            Modifier modifier = ModifierHelpers.animateItem(scope, companion);
                            ComposablesKt.verticalPanel(text, DividerStyle.SLIM, modifier, impl, 392, 2);
                            impl.endReplaceGroup();
                        } else if (projectItem instanceof SampleItem) {
                            impl.startReplaceGroup(403071643);
                            // dirty & 0xe passes on only the scope's change bits. The index bits
                            // are dropped because the callee gets the item itself.
                            fragment.SectionHeader(scope, (SampleItem) projectItem, impl, dirty & 0xe);
                            impl.endReplaceGroup();
                        } else {
                            // A ProjectItem that is not a header, sample or DefaultProject throws
                            // here instead of composing a row.
                            if (!(projectItem instanceof DefaultProject)) {
                                throw m_2.d(impl, 12987652, false);
                            }
                            impl.startReplaceGroup(403320697);
                            app.projects.ProjectItem(scope, (DefaultProject) projectItem, impl, dirty & 0xe);
                            impl.endReplaceGroup();
                        }
                        impl.endReplaceGroup();
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return voidValue;
                }
        }
    }
}
