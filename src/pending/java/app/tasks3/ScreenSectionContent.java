/*
 * Composable bodies with a receiver scope, all bound to one State and chosen by kind. Kinds 0 to 3
 * each draw a list item with a title and icon from SectionSingletons and a remembered
 * RecorderSectionContent over the state. Kind 4 draws the primary tab indicator at the selected
 * tab. Kind 5 draws an on/off option titled R.string.record_nmea, and any other kind draws an
 * overflow menu with one R.string.ntr_auto_start toggle.
 */
package app.tasks3;

import app.compose.lazy.ScreenScope;
import app.export7.ActionHandler;
import app.gis.GisUtils;
import app.route2.DispatchLambda;
import app.ui.IndicatorScope;
import app.ui.TabIndicators;
import app.ui.helpers.UiHelpers;
import audio.RecorderSectionContent;
import app.request.VoidValue;
import com.dradenia.gis.t4gis.R;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import gnss.GnssTabs;
import androidx.compose.runtime.internal.ComposableLambda;
import internals.ComposableLambdas;
import androidx.compose.foundation.layout.BoxScope;
import layout.ContentScope;
import layout.LocalTheme;
import modifiers.ModifierRoot;
import app.ui7.ComposablesKt;
import app.ui7.FallbackState;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.State;

public final class ScreenSectionContent implements Function3 {
    public final State state;
    public final int kind;

    public ScreenSectionContent(State composeState, int i2) {
        kind = i2;
        state = composeState;
    }

    @Override
    public final Object invoke(Object renderBody, Object composer, Object flags) {
        int kind = this.kind;
        // The sentinel that rememberedValue returns when nothing has been stored yet in the
        // current slot.
        Object empty = Composer.Companion.getEmpty();
        VoidValue result = VoidValue.INSTANCE;
        State state = this.state;
        switch (kind) {
            case 0:
                {
                    ContentScope scope = (ContentScope) renderBody;
                    Composer composerArg = (Composer) composer;
                    int changed = (Integer) flags;
                    // getClass() only throws if the receiver scope is null; kinds 0 to 3 never use
                    // the scope otherwise.
                    scope.getClass();
                    // Bits 0 and 4 of changed decide skipping. changed = 16 may skip when the
                    // composer is skipping, while 0, 1 or 17 always run the body.
                    boolean shouldRun = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composerArg;
                    if (shouldRun || !composerImpl.getSkipping()) {
                        // The constant key and the RecorderSectionContent variant keep each list
                        // item's remembered lambda separate. The variant is 7 here, and 9, 8 and 6
                        // in kinds 1 to 3.
                        ComposableLambda content = ComposableLambdas.rememberLambda(-1407725082, new RecorderSectionContent(state, 7), composerImpl);
                        // All four list-item kinds pass the same trailing integers; only the
                        // title, icon and content lambda differ.
                        UiHelpers.ComposeListItemLayout(null, SectionSingletons.firstTitle, content, SectionSingletons.firstIcon, null, false, 0.0F, null, false, false, null, composerImpl, 3504, 0,
                                2033);
                    } else {
                        // skipToGroupEnd leaves what this group composed on the previous pass in
                        // place.
                        composerImpl.skipToGroupEnd();
                    }
                    return result;
                }
            case 1:
                {
                    ContentScope scope = (ContentScope) renderBody;
                    Composer composerArg = (Composer) composer;
                    int changed = (Integer) flags;
                    scope.getClass();
                    boolean shouldRun = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composerArg;
                    if (shouldRun || !composerImpl.getSkipping()) {
                        ComposableLambda content = ComposableLambdas.rememberLambda(168896001, new RecorderSectionContent(state, 9), composerImpl);
                        UiHelpers.ComposeListItemLayout(null, SectionSingletons.secondTitle, content, SectionSingletons.secondIcon, null, false, 0.0F, null, false, false, null, composerImpl, 3504, 0,
                                2033);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return result;
                }
            case 2:
                {
                    ContentScope scope = (ContentScope) renderBody;
                    Composer composerArg = (Composer) composer;
                    int changed = (Integer) flags;
                    scope.getClass();
                    boolean shouldRun = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composerArg;
                    if (shouldRun || !composerImpl.getSkipping()) {
                        ComposableLambda content = ComposableLambdas.rememberLambda(747999967, new RecorderSectionContent(state, 8), composerImpl);
                        UiHelpers.ComposeListItemLayout(null, SectionSingletons.thirdTitle, content, SectionSingletons.thirdIcon, null, false, 0.0F, null, false, false, null, composerImpl, 3504, 0,
                                2033);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return result;
                }
            case 3:
                {
                    ContentScope scope = (ContentScope) renderBody;
                    Composer composerArg = (Composer) composer;
                    int changed = (Integer) flags;
                    scope.getClass();
                    boolean shouldRun = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composerArg;
                    if (shouldRun || !composerImpl.getSkipping()) {
                        ComposableLambda content = ComposableLambdas.rememberLambda(-1398358847, new RecorderSectionContent(state, 6), composerImpl);
                        UiHelpers.ComposeListItemLayout(null, SectionSingletons.fourthTitle, content, SectionSingletons.fourthIcon, null, false, 0.0F, null, false, false, null, composerImpl, 3504, 0,
                                2033);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return result;
                }
            case 4:
                {
                    // Kind 4 receives an IndicatorScope, kind 5 a ScreenScope and the default a
                    // BoxScope; a receiver of another type throws ClassCastException. Kind 4 never
                    // skips and draws the indicator on every call.
                    IndicatorScope scope = (IndicatorScope) renderBody;
                    Composer composerArg = (Composer) composer;
                    ((Integer) flags).getClass();
                    scope.getClass();
                    // The offset comes from the scope for the tab index that
                    // GnssTabs.selectedIndex reads from the state.
                    TabIndicators.INSTANCE.primaryIndicator(scope.indicatorOffset(GnssTabs.selectedIndex(state), false), 0.0F, 0.0F, 0L, null, composerArg, 0, 30);
                    return result;
                }
            case 5:
                {
                    ScreenScope scope = (ScreenScope) renderBody;
                    Composer composerArg = (Composer) composer;
                    int changed = (Integer) flags;
                    scope.getClass();
                    boolean shouldRun = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composerArg;
                    if (shouldRun || !composerImpl.getSkipping()) {
                        StyledText title = new StyledText(R.string.record_nmea, new StyledText[0], 0L, 252);
                        // The state must hold a non-null Boolean; unboxing null throws
                        // NullPointerException.
                        boolean enabled = (Boolean) state.getValue();
                        Object handler = composerImpl.rememberedValue();
                        // On the first composition the slot holds the empty sentinel, so the
                        // ActionHandler is built and stored once. Later passes get the same
                        // instance back, which keeps the option's callback stable.
                        if (handler == empty) {
                            handler = new ActionHandler(19);
                            composerImpl.updateRememberedValue(handler);
                        }
                        // The title is rebuilt from the string resource on every pass. The padding
                        // arguments are 16, 16, 16 and 8.
                        ComposablesKt.drawEnableOption(title, enabled, (Function1) handler, false, LocalTheme.padding(ModifierRoot.EMPTY, 16.0F, 16.0F, 16.0F, 8.0F),
                                composerImpl, 392, 8);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return result;
                }
            default:
                {
                    BoxScope scope = (BoxScope) renderBody;
                    Composer composerArg = (Composer) composer;
                    int changed = (Integer) flags;
                    scope.getClass();
                    boolean shouldRun = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composerArg;
                    if (shouldRun || !composerImpl.getSkipping()) {
                        StyledText title = new StyledText(R.string.ntr_auto_start, new StyledText[0], 0L, 252);
                        boolean enabled = (Boolean) state.getValue();
                        Object handler = composerImpl.rememberedValue();
                        // Same remember pattern as kind 5, storing one DispatchLambda for the
                        // toggle.
                        if (handler == empty) {
                            handler = new DispatchLambda(14);
                            composerImpl.updateRememberedValue(handler);
                        }
                        Function1 onChange = (Function1) handler;
                        // The menu gets a one-element list whose FallbackState carries the title,
                        // the current Boolean and the stored callback.
                        ComposablesKt.OverflowMenu(null, GisUtils.singletonList(new FallbackState(null, title, enabled, onChange, 19)), false, null, composerImpl, 4096, 247);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return result;
                }
        }
    }
}
