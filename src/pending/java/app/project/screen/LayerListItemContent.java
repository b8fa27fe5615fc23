package app.project.screen;

import app.tasks.u_2;

import a2.o_2;
import a2.r_2;

import com.dradenia.locus.gis.project.layers.LayerDb;
import com.dradenia.locus.gis.project.layers.LayerMap;

import app.dialog.BaseComposeFragment;

import app.dispatch4.ActionTask;

import g0.f2_2;

import app.ui.helpers.UiHelpers;

import i50.p_2;

import j.m_2;

import java.util.ArrayList;

import k1.h0_2;
import k1.k;
import k1.l_2;
import k1.y0_2;

import app.ui.ComposableLambdaSwitch;

import app.layers4.LayerRowFactory;

import app.projects.DefaultProject;
import app.projects.HeaderItem;
import app.projects.ProjectItem;
import app.projects.ProjectsFragment;
import app.projects.SampleItem;

import app.request.z_2;

import app.ui7.ComposablesKt;
import app.ui7.DividerStyle;
import app.ui7.StyledText;

import app.ui5.TitleOrColorLambda;

/**
 * Row content for lazy lists, addressed by index. The list and host must match kind: kind 0
 * expects LayerDb items and a ProjectSettingsFragment, kind 1 expects LayerMap items and a
 * ProjectSettingsFragment, and any other kind expects ProjectItem entries and a ProjectsFragment.
 * A mismatch throws ClassCastException.
 */
public final class LayerListItemContent implements p_2 {
    public final int kind;
    public final ArrayList items;
    public final BaseComposeFragment layerState;

    public LayerListItemContent(ArrayList list, BaseComposeFragment fragment, int kind) {
        this.kind = kind;
        this.items = list;
        this.layerState = fragment;
    }

    @Override
    public final Object m(Object obj, Object obj2, Object obj3, Object obj4) {
        int kind = this.kind;
        k1.d_2 emptyMarker = k.a;
        z_2 voidValue = z_2.a;
        o_2 companion = o_2.b;
        ArrayList list = this.items;
        boolean fallback = true;
        BaseComposeFragment host = layerState;
        switch (kind) {
            case 0:
                {
                    i0.c_2 scope = (i0.c_2) obj;
                    int index = ((Number) obj2).intValue();
                    l_2 composer = (l_2) obj3;
                    int changed = ((Number) obj4).intValue();
                    ProjectSettingsFragment fragment = (ProjectSettingsFragment) host;
                    int dirty;
                    // Bits 2 and 4 describe the scope argument, and bits 16 and 32 describe the
                    // index. Each pair is filled in here only when the caller left it zero.
                    if ((changed & 6) == 0) {
                        dirty = changed | (((h0_2) composer).f(scope) ? 4 : 2);
                    } else {
                        dirty = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        dirty |= ((h0_2) composer).d(index) ? 32 : 16;
                    }
                    // 0x93 is 147 and 146 is 0x92, so this is false only when bits 2, 16 and 128
                    // are set and bit 1 is clear. For example, dirty = 146 or 178 gives false,
                    // while 147 or 148 gives true.
                    boolean shouldCompose = (dirty & 0x93) != 146;
                    int force = dirty & 1;
                    h0_2 impl = (h0_2) composer;
                    if (impl.O(force, shouldCompose)) {
                        // index must lie within the list, otherwise list.get throws
                        // IndexOutOfBoundsException.
                        LayerDb layerDb = (LayerDb) list.get(index);
                        // Each impl.X call in this branch is matched by impl.p(false) before the
                        // branch returns.
                        impl.X(-617437109);
                        y0_2 pendingLayers = androidx.compose.runtime.d_2.b(fragment.createViewModel().pendingLayersState,
                                impl, 0, 1);
                        u1.c_2 headline = u1.h_2.d(-617560167, new LayerRowFactory(layerDb, 2), impl);
                        u1.c_2 supporting = u1.h_2.d(-895130981, new LayerRowFactory(layerDb, 3), impl);
                        u1.c_2 trailing = u1.h_2.d(-1033916388, new ComposableLambdaSwitch(19, layerDb, pendingLayers),
                                impl);
                        r_2 modifier = i0.c_2.a(scope, f2_2.c(companion, 1.0F));
                        // The single | runs all three checks every time, whereas || would skip the
                        // later ones once one is true. The action is rebuilt when the fragment,
                        // pendingLayers or the layer changed, or when nothing has been stored yet.
                        boolean invalid = impl.h(fragment) | impl.f(pendingLayers) | impl.h(layerDb);
                        Object cached = impl.L();
                        if (invalid || cached == emptyMarker) {
                            cached = new ActionTask(fragment, pendingLayers, layerDb, 12);
                            impl.h0(cached);
                        }
                        UiHelpers.ComposeListItemLayout(null, headline, null, supporting, trailing, false, 0.0F, null,
                                false, false, u_2.k(modifier, false, null, (i50.a_2) cached, 15), impl, 27696, 0, 997);
                        impl.p(false);
                    } else {
                        impl.R();
                    }
                    return voidValue;
                }
            case 1:
                {
                    i0.c_2 scope = (i0.c_2) obj;
                    int index = ((Number) obj2).intValue();
                    l_2 composer = (l_2) obj3;
                    int changed = ((Number) obj4).intValue();
                    ProjectSettingsFragment fragment = (ProjectSettingsFragment) host;
                    int dirty;
                    if ((changed & 6) == 0) {
                        dirty = changed | (((h0_2) composer).f(scope) ? 4 : 2);
                    } else {
                        dirty = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        dirty |= ((h0_2) composer).d(index) ? 32 : 16;
                    }
                    boolean shouldCompose = (dirty & 0x93) != 146;
                    int force = dirty & 1;
                    h0_2 impl = (h0_2) composer;
                    if (impl.O(force, shouldCompose)) {
                        LayerMap layerMap = (LayerMap) list.get(index);
                        impl.X(1861429218);
                        y0_2 pendingLayers = androidx.compose.runtime.d_2.b(fragment.createViewModel().pendingLayersState,
                                impl, 0, 1);
                        u1.c_2 headline = u1.h_2.d(2045761862, new TitleOrColorLambda(layerMap, 2), impl);
                        u1.c_2 trailing = u1.h_2.d(-2051834397, new ComposableLambdaSwitch(20, layerMap, pendingLayers),
                                impl);
                        r_2 modifier = i0.c_2.a(scope, f2_2.c(companion, 1.0F));
                        // The same non-short-circuit check as for LayerDb rows, here keyed on the
                        // LayerMap item.
                        boolean invalid = impl.h(fragment) | impl.f(pendingLayers) | impl.h(layerMap);
                        Object cached = impl.L();
                        if (invalid || cached == emptyMarker) {
                            cached = new ActionTask(fragment, pendingLayers, layerMap, 13);
                            impl.h0(cached);
                        }
                        r_2 clickableModifier = u_2.k(modifier, false, null, (i50.a_2) cached, 15);
                        UiHelpers.ComposeListItemLayout(null, headline, null, CachePolicy.layerMapContent, trailing,
                                false, 0.0F, null, false, false, clickableModifier, impl, 27696, 0, 997);
                        impl.p(false);
                    } else {
                        impl.R();
                    }
                    return voidValue;
                }
            default:
                {
                    i0.c_2 scope = (i0.c_2) obj;
                    int index = ((Number) obj2).intValue();
                    l_2 composer = (l_2) obj3;
                    int changed = ((Number) obj4).intValue();
                    ProjectsFragment fragment = (ProjectsFragment) host;
                    int dirty;
                    if ((changed & 6) == 0) {
                        dirty = changed | (((h0_2) composer).f(scope) ? 4 : 2);
                    } else {
                        dirty = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        dirty |= ((h0_2) composer).d(index) ? 32 : 16;
                    }
                    // fallback is true, so this equals (dirty & 0x93) != 146, as in the other
                    // branches.
                    boolean shouldCompose = (dirty & 0x93) == 146 ? false : fallback;
                    int force = dirty & 1;
                    h0_2 impl = (h0_2) composer;
                    if (impl.O(force, shouldCompose)) {
                        ProjectItem projectItem = (ProjectItem) list.get(index);
                        impl.X(402617215);
                        if (projectItem instanceof HeaderItem) {
                            impl.X(402675649);
                            StyledText text = ((HeaderItem) projectItem).text;
                            r_2 modifier = i0.c_2.a(scope, companion);
                            ComposablesKt.verticalPanel(text, DividerStyle.SLIM, modifier, impl, 392, 2);
                            impl.p(false);
                        } else if (projectItem instanceof SampleItem) {
                            impl.X(403071643);
                            // dirty & 0xe passes on only bits 2, 4 and 8. For example, dirty = 150
                            // gives 6.
                            fragment.SectionHeader(scope, (SampleItem) projectItem, impl, dirty & 0xe);
                            impl.p(false);
                        } else {
                            // Only HeaderItem, SampleItem and DefaultProject are drawn. Any other
                            // ProjectItem subtype throws.
                            if (!(projectItem instanceof DefaultProject)) {
                                throw m_2.d(impl, 12987652, false);
                            }
                            impl.X(403320697);
                            app.projects.ProjectItem(scope, (DefaultProject) projectItem, impl, dirty & 0xe);
                            impl.p(false);
                        }
                        impl.p(false);
                    } else {
                        impl.R();
                    }
                    return voidValue;
                }
        }
    }
}
