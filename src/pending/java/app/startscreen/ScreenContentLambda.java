package app.startscreen;

import app.about.Page;
import app.async2.TransformSpec;
import app.attributetable.AttributeTableFragment;
import app.fenralia.ComposeErrors;
import app.data.FeatureDataRow;
import app.dialog.SidePanelActivity;
import app.gallery.GalleryFragment;
import app.layers2.ComposeSlotLambda;
import app.modifiers.ModifierLambda;
import app.settings.ui2.SettingsSearchFragment;
import app.store.items.CheckForUpdatesFragment;
import app.ui.StateMeasurePolicy;
import app.ui4.ViewUtils2;
import app.ui7.ActionSource;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResIllustration;
import app.ui7.ResourceImage;
import app.ui7.StyledText;
import app.ui7.SwitchSelectionLabel;
import app.uistate.BackupOperationState;
import app.uistate.DialogState;
import app.uistate.LoadSuccess;
import app.uistate.RunningState;
import app.uistate.SearchEmpty;
import app.util9.AppUtils;

import com.dradenia.android.library.attachments.data.Attachment;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.SettingsEntry;
import com.dradenia.locus.settings.dialogs.PrefFunctionsPanel;

import g0.f2_2;
import g0.g0_2;
import g0.q1_2;
import g0.s1_2;
import g0.t1_2;
import g0.v1_2;

import java.util.List;

import k1.g2_2;
import k1.h0_2;
import k1.h2_2;
import k1.y0_2;
import k1.y1_2;

import app.map.control.x_2;

import locus.ui.helpers.TrackUiHelpers;

import app.request.z_2;

import w2.b1_2;

import z2.c1_2;

/**
 * Composable lambda bodies; {@code branch} selects which one this instance runs.
 */
public final class ScreenContentLambda implements i50.p_2 {
    /**
     * Which lambda body runs; m() dispatches on it, and values 10 and above all fall to the
     * default body.
     */
    public final int branch;
    /**
     * Type depends on branch (ScreenContent, a fragment, a state holder, a pager state, a Page
     * array...); a mismatch fails the cast with ClassCastException.
     */
    public final Object state;
    public final Object extra;

    public ScreenContentLambda(int branch, Object state, Object extra) {
        this.branch = branch;
        this.state = state;
        this.extra = extra;
    }

    @Override
    public final Object m(Object obj, Object obj2, Object obj3, Object obj4) {
        a2.o_2 modifier = a2.o_2.b;
        z_2 unit = z_2.a;
        switch (branch) {
            case 0:
                {
                    ScreenContent screenContent = (ScreenContent) state;
                    ScreenViewModel screenViewModel = (ScreenViewModel) extra;
                    t1_2 innerPadding = (t1_2) obj2;
                    k1.l_2 composer = (k1.l_2) obj3;
                    int flags = (Integer) obj4;
                    // Only when bits 4-5 are both clear is innerPadding checked here; the result
                    // is 32 if f(innerPadding) is true, else 16.
                    if ((flags & 0x30) == 0) {
                        flags |= ((h0_2) composer).f(innerPadding) ? 32 : 16;
                    }
                    // 0x91 masks bits 0, 4 and 7; changed is false only for the pattern 144 (16 +
                    // 128 set, bit 0 clear).
                    boolean changed = (flags & 0x91) != 144;
                    h0_2 composerImpl = (h0_2) composer;
                    if (composerImpl.O(flags & 1, changed)) {
                        // The padding goes through g0.c_2.y together with f2_2.c before it reaches
                        // Content, so the screen content receives it from here.
                        screenContent.Content(screenViewModel, g0.c_2.y(f2_2.c, innerPadding), composerImpl, 0);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 1:
                {
                    GalleryFragment galleryFragment = (GalleryFragment) state;
                    g2_2 attachmentsState = (g2_2) extra;
                    int page = (Integer) obj2;
                    k1.l_2 composer = (k1.l_2) obj3;
                    g0_2 fillModifier = f2_2.c;
                    b1_2 measurePolicy = g0.m_2.d(a2.b_2.a, false);
                    h0_2 composerImpl = (h0_2) composer;
                    int hashCode = Long.hashCode(composerImpl.T);
                    u1.g_2 localMap = composerImpl.l();
                    a2.r_2 materialized = a2.a_2.c(fillModifier, composer);
                    y2.h_2.A.getClass();
                    y2.f_2 nodeFactory = y2.g_2.b;
                    composerImpl.a0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.k0();
                    }
                    k1.r_2.x(y2.g_2.f, measurePolicy, composer);
                    k1.r_2.x(y2.g_2.e, localMap, composer);
                    k1.r_2.x(y2.g_2.g, Integer.valueOf(hashCode), composer);
                    k1.r_2.u(composer, y2.g_2.h);
                    k1.r_2.x(y2.g_2.d, materialized, composer);
                    // page must be a valid index into the list held by attachmentsState at this
                    // moment, else get throws IndexOutOfBoundsException.
                    galleryFragment.AttachmentRow((Attachment) ((List) attachmentsState.getValue()).get(page), composer, 6);
                    composerImpl.p(true);
                    return unit;
                }
            case 2:
                {
                    AttributeTableFragment attributeTableFragment = (AttributeTableFragment) state;
                    z6.b_2 items = (z6.b_2) extra;
                    int index = (Integer) obj2;
                    k1.l_2 composer = (k1.l_2) obj3;
                    int flags = (Integer) obj4;
                    // Same bit-4/5 rule as branch 0, but the int index is checked with d(...)
                    // instead of f(...).
                    if ((flags & 0x30) == 0) {
                        flags |= ((h0_2) composer).d(index) ? 32 : 16;
                    }
                    boolean changed = (flags & 0x91) != 144;
                    h0_2 composerImpl = (h0_2) composer;
                    if (composerImpl.O(flags & 1, changed)) {
                        Object item = items.b(index);
                        // Throws NullPointerException when items.b(index) returns null, before the
                        // cast and drawAttributes.
                        item.getClass();
                        attributeTableFragment.drawAttributes((FeatureDataRow) item, composerImpl, 0);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 3:
                {
                    CheckForUpdatesFragment checkForUpdatesFragment = (CheckForUpdatesFragment) state;
                    g2_2 uiState = (y0_2) extra;
                    // This branch reads its padding from the first argument (obj), not obj2, so it
                    // uses bits 1-2 (values 2/4) and mask 0x83.
                    t1_2 outerPadding = (t1_2) obj;
                    k1.l_2 composer = (k1.l_2) obj3;
                    int flags = (Integer) obj4;
                    if ((flags & 6) == 0) {
                        flags |= ((h0_2) composer).f(outerPadding) ? 4 : 2;
                    }
                    // 0x83 covers bits 0, 1 and 7; changed is false only for 130 (2 + 128 set, bit
                    // 0 clear).
                    boolean changed = (flags & 0x83) != 130;
                    h0_2 composerImpl = (h0_2) composer;
                    if (composerImpl.O(flags & 1, changed)) {
                        // Shifting by 3 and masking 0x70 moves the padding bits up one slot; for
                        // example 4 << 3 = 32 and 2 << 3 = 16.
                        checkForUpdatesFragment.renderState((BackupOperationState) uiState.getValue(), outerPadding, composerImpl,
                                flags << 3 & 0x70);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 4:
                {
                    PrefFunctionsPanel.FunctionsPanelFragment functionsPanelFragment =
                            (PrefFunctionsPanel.FunctionsPanelFragment) state;
                    PrefFunctionsPanel prefFunctionsPanel = (PrefFunctionsPanel) extra;
                    k1.l_2 composer = (k1.l_2) obj3;
                    int flags = (Integer) obj4;
                    // No parameter checks: only bit 0 and bit 7 (0x81) are looked at, and 128
                    // alone means unchanged.
                    boolean changed = (flags & 0x81) != 128;
                    h0_2 composerImpl = (h0_2) composer;
                    if (composerImpl.O(flags & 1, changed)) {
                        DialogVariant dialogVariant = DialogVariant.DIALOG;
                        StyledText[] styledTextArr = new StyledText[0];
                        ComposablesKt.SearchActions(dialogVariant, new StyledText(R.string.set_functions_panel, styledTextArr, 0L, 252),
                                null, null,
                                u1.h_2.d(-867877101, new ComposeSlotLambda(7, functionsPanelFragment, prefFunctionsPanel),
                                        composerImpl),
                                0L, 0L, null, composerImpl, 24646, 236);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 5:
                {
                    i50.a_2 onBack = (i50.a_2) state;
                    u1.c_2 content = (u1.c_2) extra;
                    g0.u_2 boxScope = (g0.u_2) obj;
                    boolean expanded = (Boolean) obj2;
                    k1.l_2 composer = (k1.l_2) obj3;
                    int flags = (Integer) obj4;
                    int changedFlags;
                    if ((flags & 6) == 0) {
                        // Bits 1-2 record the scope check; bits 4-5 are then filled in separately
                        // from the expanded flag.
                        changedFlags = (((h0_2) composer).f(boxScope) ? 4 : 2) | flags;
                    } else {
                        changedFlags = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        changedFlags |= ((h0_2) composer).g(expanded) ? 32 : 16;
                    }
                    // 0x93 covers bits 0, 1, 4 and 7; changed is false only for 146 (2 + 16 + 128,
                    // bit 0 clear).
                    boolean changed = (changedFlags & 0x93) != 146;
                    h0_2 composerImpl = (h0_2) composer;
                    if (composerImpl.O(changedFlags & 1, changed)) {
                        // Back button only when a back action is given; otherwise a placeholder takes its place
                        z_2 backButton;
                        if (onBack == null) {
                            composerImpl.X(1296305659);
                            composerImpl.p(false);
                            backButton = null;
                        } else {
                            composerImpl.X(1296305660);
                            a2.r_2 backModifier = g0.c_2.D(g0.u_2.a(boxScope, f2_2.c(modifier, 1.0F)), 4.0F, 4.0F, 0.0F,
                                    0.0F, 12);
                            b1_2 measurePolicy = g0.m_2.d(a2.b_2.a, false);
                            int hashCode = Long.hashCode(composerImpl.T);
                            u1.g_2 localMap = composerImpl.l();
                            a2.r_2 materialized = a2.a_2.c(backModifier, composerImpl);
                            y2.h_2.A.getClass();
                            y2.f_2 nodeFactory = y2.g_2.b;
                            composerImpl.a0();
                            if (composerImpl.S) {
                                composerImpl.k(nodeFactory);
                            } else {
                                composerImpl.k0();
                            }
                            k1.r_2.x(y2.g_2.f, measurePolicy, composerImpl);
                            k1.r_2.x(y2.g_2.e, localMap, composerImpl);
                            k1.r_2.x(y2.g_2.g, Integer.valueOf(hashCode), composerImpl);
                            k1.r_2.u(composerImpl, y2.g_2.h);
                            k1.r_2.x(y2.g_2.d, materialized, composerImpl);
                            ComposablesKt.showDropdownMenu(new ResourceImage(R.drawable.ic_arrow_complex_left, null, 6), null,
                                    false, null, onBack, composerImpl, 0, 62);
                            composerImpl.p(true);
                            composerImpl.p(false);
                            backButton = unit;
                        }
                        // backButton is null only on the onBack == null path, so the
                        // LayoutContainer placeholder is drawn exactly when no back button is.
                        if (backButton == null) {
                            composerImpl.X(-1620738396);
                            ComposablesKt.LayoutContainer(g0.u_2.a(boxScope, modifier), composerImpl);
                            composerImpl.p(false);
                        } else {
                            composerImpl.X(-1620752005);
                            composerImpl.p(false);
                        }
                        a2.i_2 alignment = a2.b_2.e;
                        // The content box is given 192 through f2_2.l and aligns its content with
                        // a2.b_2.e.
                        a2.r_2 contentModifier = f2_2.l(modifier, 192.0F);
                        b1_2 measurePolicy = g0.m_2.d(alignment, false);
                        int hashCode = Long.hashCode(composerImpl.T);
                        u1.g_2 localMap = composerImpl.l();
                        a2.r_2 materialized = a2.a_2.c(contentModifier, composerImpl);
                        y2.h_2.A.getClass();
                        y2.f_2 nodeFactory = y2.g_2.b;
                        composerImpl.a0();
                        if (composerImpl.S) {
                            composerImpl.k(nodeFactory);
                        } else {
                            composerImpl.k0();
                        }
                        k1.r_2.x(y2.g_2.f, measurePolicy, composerImpl);
                        k1.r_2.x(y2.g_2.e, localMap, composerImpl);
                        k1.r_2.x(y2.g_2.g, Integer.valueOf(hashCode), composerImpl);
                        k1.r_2.u(composerImpl, y2.g_2.h);
                        k1.r_2.x(y2.g_2.d, materialized, composerImpl);
                        content.invoke(composerImpl, 0);
                        composerImpl.p(true);
                        // Both modifiers depend on expanded: ModifierLambda gets it directly and
                        // SwitchSelectionLabel gets its negation plus the box scope.
                        ComposablesKt.LayoutContainer(a2.a_2.a(a2.a_2.a(modifier, new ModifierLambda(3, expanded)),
                                new SwitchSelectionLabel(!expanded, boxScope, 0)), composerImpl);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 6:
                {
                    t1_2 padding = (t1_2) state;
                    List list = (List) extra;
                    int index = (Integer) obj2;
                    k1.l_2 composer = (k1.l_2) obj3;
                    a2.i_2 topStart = a2.b_2.a;
                    Integer zero = 0;
                    b1_2 measurePolicy = g0.m_2.d(topStart, false);
                    h0_2 composerImpl = (h0_2) composer;
                    int hashCode = Long.hashCode(composerImpl.T);
                    u1.g_2 localMap = composerImpl.l();
                    a2.r_2 materialized = a2.a_2.c(modifier, composer);
                    y2.h_2.A.getClass();
                    y2.f_2 nodeFactory = y2.g_2.b;
                    composerImpl.a0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.k0();
                    }
                    y2.e_2 setMeasurePolicy = y2.g_2.f;
                    k1.r_2.x(setMeasurePolicy, measurePolicy, composer);
                    y2.e_2 setLocalMap = y2.g_2.e;
                    k1.r_2.x(setLocalMap, localMap, composer);
                    y2.e_2 setHashCode = y2.g_2.g;
                    k1.r_2.x(setHashCode, Integer.valueOf(hashCode), composer);
                    y2.d_2 updateNode = y2.g_2.h;
                    k1.r_2.u(composer, updateNode);
                    y2.e_2 setModifier = y2.g_2.d;
                    k1.r_2.x(setModifier, materialized, composer);
                    g0.q_2 boxScope = g0.q_2.b;
                    s1_2 insets = ViewUtils2.rememberInsetsPadding(null, composer, 1);
                    h2_2 layoutDirectionLocal = c1_2.n;
                    composerImpl.j(layoutDirectionLocal);
                    // Horizontal sides come from insets (a and c) while the vertical sides come
                    // from padding (c() top, a() bottom).
                    float left = insets.a;
                    float top = padding.c();
                    composerImpl.j(layoutDirectionLocal);
                    float right = insets.c;
                    float bottom = padding.a();
                    s1_2 contentPadding = new s1_2(left, top, right, bottom);
                    // The height holder is created once with 0 and then reused on later
                    // compositions, so a measured height survives between them.
                    Object remembered = composerImpl.L();
                    k1.d_2 empty = k1.k.a;
                    if (remembered == empty) {
                        remembered = androidx.compose.runtime.d_2.g(0);
                        composerImpl.h0(remembered);
                    }
                    // Measured height of the action, used to pad the scope's content
                    y1_2 actionHeight = (y1_2) remembered;
                    u1.c_2 scope = ((ActionSource) list.get(index)).scope;
                    Object scopePadding;
                    // A height of 0 means no action has been measured, so the scope gets
                    // contentPadding unchanged.
                    if (actionHeight.g() == 0) {
                        composerImpl.X(975904606);
                        composerImpl.p(false);
                        scopePadding = contentPadding;
                    } else {
                        composerImpl.X(975981052);
                        // Extra bottom padding is the converted height plus 32; for example, if
                        // spToPx returns 100, the fourth value is 132.
                        v1_2 actionPadding = g0.c_2.g(0.0F, 0.0F, 0.0F,
                                TrackUiHelpers.spToPx(actionHeight.g(), composer) + 32.0F, 7);
                        scopePadding = new q1_2(contentPadding, actionPadding);
                        composerImpl.p(false);
                    }
                    // Both the combined padding and the plain contentPadding are passed, so the
                    // scope can tell them apart.
                    scope.m(scopePadding, contentPadding, composer, zero);
                    // createAction() is called on every composition; null means no action box is
                    // emitted for this item.
                    i50.n_2 action = ((ActionSource) list.get(index)).createAction();
                    z_2 actionShown;
                    if (action == null) {
                        composerImpl.X(976255835);
                        composerImpl.p(false);
                        actionShown = null;
                    } else {
                        composerImpl.X(976255836);
                        a2.r_2 actionModifier = g0.c_2.z(g0.c_2.y(boxScope.f(modifier, a2.b_2.E), contentPadding), 16.0F);
                        Object rememberedPolicy = composerImpl.L();
                        // The policy is built once around the same actionHeight holder and reused
                        // afterwards.
                        if (rememberedPolicy == empty) {
                            rememberedPolicy = new StateMeasurePolicy(actionHeight, 2);
                            composerImpl.h0(rememberedPolicy);
                        }
                        b1_2 actionPolicy = (b1_2) rememberedPolicy;
                        int actionHashCode = Long.hashCode(composerImpl.T);
                        u1.g_2 actionLocalMap = composerImpl.l();
                        a2.r_2 actionMaterialized = a2.a_2.c(actionModifier, composer);
                        composerImpl.a0();
                        if (composerImpl.S) {
                            composerImpl.k(nodeFactory);
                        } else {
                            composerImpl.k0();
                        }
                        k1.r_2.x(setMeasurePolicy, actionPolicy, composer);
                        k1.r_2.x(setLocalMap, actionLocalMap, composer);
                        k1.r_2.x(setHashCode, Integer.valueOf(actionHashCode), composer);
                        k1.r_2.u(composer, updateNode);
                        k1.r_2.x(setModifier, actionMaterialized, composer);
                        action.invoke(composer, zero);
                        composerImpl.p(true);
                        composerImpl.p(false);
                        actionShown = unit;
                    }
                    // Without an action the stored height is reset to 0, so the next pass falls
                    // back to the plain contentPadding.
                    if (actionShown == null) {
                        actionHeight.h(0);
                    }
                    composerImpl.p(true);
                    return unit;
                }
            case 7:
                {
                    u1.c_2 content = (u1.c_2) state;
                    TransformSpec transformSpec = (TransformSpec) extra;
                    t1_2 outerPadding = (t1_2) obj;
                    t1_2 innerPadding = (t1_2) obj2;
                    k1.l_2 composer = (k1.l_2) obj3;
                    int flags = (Integer) obj4;
                    int changedFlags;
                    // outerPadding sets bits 1-2 and innerPadding bits 4-5; each is only checked
                    // when its pair is still 0 in flags.
                    if ((flags & 6) == 0) {
                        changedFlags = flags | (((h0_2) composer).f(outerPadding) ? 4 : 2);
                    } else {
                        changedFlags = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        changedFlags |= ((h0_2) composer).f(innerPadding) ? 32 : 16;
                    }
                    boolean changed = (changedFlags & 0x93) != 146;
                    h0_2 composerImpl = (h0_2) composer;
                    if (composerImpl.O(changedFlags & 1, changed)) {
                        // Shift 3 and mask 0x3f0 keep bits 1-6 as bits 4-9; for example, 0x24
                        // becomes 0x120.
                        content.u(transformSpec, outerPadding, innerPadding, composerImpl, changedFlags << 3 & 0x3f0);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 8:
                {
                    g2_2 uiState = (g2_2) state;
                    androidx.fragment.app.b_2 settingsSearchFragment = (SettingsSearchFragment) extra;
                    t1_2 innerPadding = (t1_2) obj2;
                    k1.l_2 composer = (k1.l_2) obj3;
                    int flags = (Integer) obj4;
                    if ((flags & 0x30) == 0) {
                        flags |= ((h0_2) composer).f(innerPadding) ? 32 : 16;
                    }
                    boolean changed = (flags & 0x91) != 144;
                    h0_2 composerImpl = (h0_2) composer;
                    if (composerImpl.O(flags & 1, changed)) {
                        BackupOperationState value = (BackupOperationState) uiState.getValue();
                        // Each state type gets its own branch; a state of none of the four types
                        // throws via ComposeErrors.noBranchMatched.
                        if (value instanceof SearchEmpty) {
                            composerImpl.X(-1807381210);
                            ResIllustration resIllustration = new ResIllustration(R.drawable.ill_empty);
                            StyledText[] styledTextArr = new StyledText[0];
                            StyledText styledText = new StyledText(R.string.no_search_results, styledTextArr, 0L, 252);
                            // The single "2" is passed as the format argument of
                            // write_X_chars_to_start_search.
                            StyledText[] styledTextArr2 = {new StyledText("2", 0)};
                            ComposablesKt.LabeledRow(resIllustration, styledText,
                                    new StyledText(R.string.write_X_chars_to_start_search, styledTextArr2, 0L, 252), null,
                                    null, g0.c_2.y(modifier, innerPadding), null, composerImpl, 576, 88);
                            composerImpl.p(false);
                        } else if (value instanceof RunningState) {
                            composerImpl.X(-1806787250);
                            RunningState runningState = (RunningState) value;
                            SettingsEntry[] settingsEntries = (SettingsEntry[]) runningState.data;
                            // A running state with null or no entries shows StatusScreen instead
                            // of the list.
                            if (settingsEntries != null && settingsEntries.length != 0) {
                                composerImpl.X(-1806690809);
                                // The host from B0() must be a SidePanelActivity or this cast
                                // throws ClassCastException.
                                TrackUiHelpers.SettingsCategoryList((SidePanelActivity) settingsSearchFragment.B0(),
                                        settingsEntries, null, innerPadding, f2_2.c, composerImpl,
                                        flags << 6 & 0x1c00 | 0x6000);
                                composerImpl.p(false);
                            } else {
                                composerImpl.X(-1806330496);
                                ComposablesKt.StatusScreen(runningState, null, null, null, composerImpl, 0, 14);
                                composerImpl.p(false);
                            }
                            composerImpl.p(false);
                        } else if (value instanceof LoadSuccess) {
                            composerImpl.X(-1806087394);
                            // Unlike RunningState, LoadSuccess data goes to the list with no null
                            // or empty check.
                            TrackUiHelpers.SettingsCategoryList((SidePanelActivity) settingsSearchFragment.B0(),
                                    (SettingsEntry[]) ((LoadSuccess) value).data, null, innerPadding, f2_2.c, composerImpl,
                                    flags << 6 & 0x1c00 | 0x6000);
                            composerImpl.p(false);
                        } else {
                            if (!(value instanceof DialogState)) {
                                throw ComposeErrors.noBranchMatched(composerImpl, -335399026, false);
                            }
                            composerImpl.X(-1805685789);
                            ComposablesKt.ClassNameHeader(((DialogState) value).value, g0.c_2.y(modifier, innerPadding), null,
                                    null, composerImpl, 8, 12);
                            composerImpl.p(false);
                        }
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 9:
                {
                    x_2 pagerState = (x_2) state;
                    Page[] pages = (Page[]) extra;
                    t1_2 innerPadding = (t1_2) obj2;
                    k1.l_2 composer = (k1.l_2) obj3;
                    int flags = (Integer) obj4;
                    if ((flags & 0x30) == 0) {
                        flags |= ((h0_2) composer).f(innerPadding) ? 32 : 16;
                    }
                    boolean changed = (flags & 0x91) != 144;
                    h0_2 composerImpl = (h0_2) composer;
                    if (composerImpl.O(flags & 1, changed)) {
                        AppUtils.renderStyledContent(pagerState, f2_2.c, null, null, null, null, false, null, null, null,
                                u1.h_2.d(1335423901, new ScreenContentLambda(10, pages, innerPadding), composerImpl),
                                composerImpl, 48);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            default:
                {
                    Page[] pages = (Page[]) state;
                    t1_2 padding = (t1_2) extra;
                    int page = (Integer) obj2;
                    k1.l_2 composer = (k1.l_2) obj3;
                    // page must be within pages.length, else ArrayIndexOutOfBoundsException; the
                    // content receives padding unchanged.
                    pages[page].content.d(padding, composer, 0);
                    return unit;
                }
        }
    }
}
