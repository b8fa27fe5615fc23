/*
 * Composes one overlay layer through MapUtils.composeOverlayLayer after building three remembered
 * values: a Function1 for the modifier, a scaffold state and a content lambda. Each remembered
 * value is created on first composition and rebuilt only when the inputs it depends on change. The
 * whole body is skipped when the changed bits and the composer allow it.
 */
package app.ui;

import animation.AnimationState;
import app.route2.Animations;
import app.route2.Keyframes;
import app.compose.CalendarDate;
import calendar.InteractionSource;
import calendar.ScaffoldColors;
import app.compose.lazy.Colors;
import app.request.VoidValue;
import delegates.Delegate;
import effects.EffectSet;
import factory.ModifierFactory;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import holders.IntHolder;
import app.support2.MapUtils;
import ranges.SizePair;
import scroll.ContentSize;
import scroll.ScaffoldState;
import app.holder3.ObjectHolder;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class ScaffoldLambda implements Function2 {
    public final Colors colors;
    public final SizePair range;
    public final InteractionSource interactionSource;
    public final ScaffoldColors scaffoldColors;
    public final Function1 onSelect;
    public final CalendarDate calendarDate;
    public final Long selection;
    public final PanelState panelState;
    public final EffectSpec effectSpec;
    public final ListState listState;

    public ScaffoldLambda(Colors colors, SizePair sizePair, InteractionSource interactionSource, ScaffoldColors scaffoldColors, Function1 onSelect, CalendarDate calendarDate, Long selection, PanelState panelState, EffectSpec effectSpec, ListState listState) {
        this.colors = colors;
        this.range = sizePair;
        this.interactionSource = interactionSource;
        this.scaffoldColors = scaffoldColors;
        this.onSelect = onSelect;
        this.calendarDate = calendarDate;
        this.selection = selection;
        this.panelState = panelState;
        this.effectSpec = effectSpec;
        this.listState = listState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // With changed 2 the low bits equal 2 and the body runs only if the composer is not
        // skipping; any other low bits always run it.
        boolean shouldRender = (intValue & 3) != 2;
        int forced = intValue & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (shouldRender || !composerImpl.getSkipping()) {
            // The three rememberedValue reads use consecutive slots of this group, and the changed
            // calls between them use slots too. This order must therefore stay the same on every
            // composition.
            Object rememberedValue = composerImpl.rememberedValue();
            Object emptyMarker = Composer.Companion.getEmpty();
            if (rememberedValue == emptyMarker) {
                // Built once and reused afterwards, since it depends on no input.
                rememberedValue = new IntHolder(16);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            Function1 function1 = (Function1) rememberedValue;
            Modifier modifier = ModifierFactory.build(Alignment.NONE, false, function1);
            SizePair sizePair = ScaffoldDefaults.defaultSize;
            AnimationState animState = Animations.defaultState();
            Keyframes effects = AuthHost.animationSpecFor(EffectSet.DefaultEffects, composerImpl);
            // The scaffold state is rebuilt on first composition or when the default animation
            // state or the colors change, using the current effects spec. A change to the effects
            // spec alone does not rebuild it.
            boolean changed = composerImpl.changed(animState);
            Colors colors = this.colors;
            boolean changed2 = changed | composerImpl.changed(colors);
            Object rememberedValue2 = composerImpl.rememberedValue();
            if (changed2 || rememberedValue2 == emptyMarker) {
                ContentSize contentSize = ContentSize.DEFAULT;
                ObjectHolder holder = new ObjectHolder(25, colors, contentSize);
                Delegate delegate = new Delegate(holder, 5);
                rememberedValue2 = new ScaffoldState(delegate, animState, effects);
                composerImpl.updateRememberedValue(rememberedValue2);
            }
            ScaffoldState scaffoldState = (ScaffoldState) rememberedValue2;
            // range, interactionSource and panelState are compared by instance, the rest by
            // equality. A change to any of these nine inputs, listState included, rebuilds the
            // content lambda.
            boolean changedInstance = composerImpl.changedInstance(this.range) | composerImpl.changedInstance(this.interactionSource) | composerImpl.changed(this.scaffoldColors) | composerImpl.changed(this.onSelect) | composerImpl.changed(this.calendarDate) | composerImpl.changed(this.selection) | composerImpl.changedInstance(this.panelState) | composerImpl.changed(this.effectSpec);
            ListState listState = this.listState;
            boolean changedAll = changedInstance | composerImpl.changed(listState);
            Object rememberedValue3 = composerImpl.rememberedValue();
            if (changedAll || rememberedValue3 == emptyMarker) {
                rememberedValue3 = new ScaffoldContent(this.range, this.interactionSource, this.scaffoldColors, this.onSelect, this.calendarDate, this.selection, this.panelState, this.effectSpec, listState, 0);
                composerImpl.updateRememberedValue(rememberedValue3);
            }
            // Receives the built modifier, the captured colors, and the remembered scaffold state
            // and content lambda; the trailing flags 0 and 444 are fixed.
            MapUtils.composeOverlayLayer(modifier, colors, null, null, null, scaffoldState, false, null, (Function1) rememberedValue3, composerImpl, 0, 444);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return VoidValue.INSTANCE;
    }
}
