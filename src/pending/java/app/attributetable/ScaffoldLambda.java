/*
 * Composes an attribute table dialog bar in one of two kinds chosen in the constructor. Kind 0
 * prepares the fragment content and shows SearchActions in the FULLSCREEN variant: the layer label
 * is the title, a cross icon closes the bar through the fragment's dismiss, and a new kind 1
 * instance, wrapped as a composable lambda, fills the actions slot. Kind 1 draws the filter
 * ActionIcon, whose icon and dot follow the layer filter. Its modifier depends on all three State
 * fields, and its click runs a remembered FragmentActionLambda.
 */
package app.attributetable;

import app.tasks.ReceiverCallAction;

import app.modifiers.FlagLambda;
import app.ui7.ColoredDot;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.DotAlignment;
import app.ui7.ResourceImage;
import app.ui7.StyledText;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.layers.Filter;


import kotlin.Unit;

import theme.AppTheme;
import theme.Colors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.InspectableValueKt;

public final class ScaffoldLambda
implements kotlin.jvm.functions.Function3 {

	public final State layerFilter;
	public final State filter;
	public final AttributeTableFragment fragment;
	public final State flagState;
	public final int kind;

	@Override
	public Object invoke(Object obj, Object obj2, Object obj3) {
        Unit u = Unit.INSTANCE;
		Object empty = Composer.Companion.getEmpty();
        ColoredDot coloredDot = null;
        AttributeTableFragment abstractTableFragment;

		switch (kind) {
			case 0: {
				int changed = (Integer) obj3;
				// The masked flags equal 16 only when bit 16 is set and bit 1 is clear; only then,
				// and only if the composer allows skipping, is the group skipped.
				boolean shouldExecute = (changed & 0x11) != 16;
				ComposerImpl composer = (ComposerImpl) obj2;
				if (shouldExecute || !composer.getSkipping()) {
                    abstractTableFragment = fragment;
					abstractTableFragment.initContent(composer);
					DialogVariant dialogVariant = DialogVariant.FULLSCREEN;
					String title = abstractTableFragment.createViewModel().layer.getLabel();
					StyledText styledText = new StyledText(title, 0);
                    ResourceImage resourceImage = new ResourceImage(R.drawable.ic_cross_2, null, 6);
					// The dismiss reference is rebuilt only when the fragment instance changed or
					// nothing is remembered yet, so recompositions reuse one callback object.
					boolean fragmentChanged = composer.changedInstance(abstractTableFragment);
					Object remembered = composer.rememberedValue();
					// remember dismiss reference for this fragment
					if (fragmentChanged || remembered == empty) {
						ReceiverCallAction dismiss = new ReceiverCallAction(0, abstractTableFragment, AttributeTableFragment.class, "dismiss", "dismiss()V", 0, 19);
						composer.updateRememberedValue(dismiss);
						remembered = dismiss;
					}
					// The remembered value is the ReceiverCallAction built above, so it is cast
					// through KFunction to the Function0 used as the close action.
					kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) (kotlin.reflect.KFunction) remembered;
					// The actions slot gets a kind 1 ScaffoldLambda with the same fragment and
					// states, so the filter icon comes from the default branch below.
					ComposablesKt.SearchActions(dialogVariant, styledText, resourceImage, onDismiss,
							ComposableLambdaKt.composableLambda(composer, -1748771780, true, new ScaffoldLambda(abstractTableFragment, layerFilter, filter, flagState, 1)),
							0L, 0L, null, composer, 24640, 224);
				} else {
				    composer.skipToGroupEnd();
				}
				return u;
			}
			default: {
				int changed = (Integer) obj3;
				boolean shouldExecute = (changed & 0x11) != 16;
				ComposerImpl composer = (ComposerImpl) obj2;
				if (shouldExecute || !composer.getSkipping()) {
					State filterValue = layerFilter;
					// Uses the filled filter icon while the layer filter is enabled and the
					// outline icon otherwise.
					int iconRes = ((Filter) filterValue.getValue()).enabled ? R.drawable.ic_filter : R.drawable.ic_filter_outline;
					ResourceImage resourceImage = new ResourceImage(iconRes, null, 6);
					// show dot on icon if filter is active
					if (((Filter) filterValue.getValue()).enabled) {
						// Both branches open and close a replace group. Only the enabled branch
						// reads the theme accent color, so coloredDot stays null when the filter
						// is off.
						composer.startReplaceGroup(293439218);
						DotAlignment dotAlignment = DotAlignment.TOP;
						long dotColor = ((Colors) composer.consume(AppTheme.colorsLocal)).accent;
						coloredDot = new ColoredDot(dotColor);
						composer.endReplaceGroup();
					} else {
						composer.startReplaceGroup(293710529);
						composer.endReplaceGroup();
					}
					// This is true only when filter holds true, the layer filter is enabled and
					// flagState holds false. For example, true, enabled and false give true, while
					// any other mix gives false.
					boolean flag = (Boolean) filter.getValue() && ((Filter) filterValue.getValue()).enabled && !(Boolean) flagState.getValue();
					FlagLambda flagLambda = new FlagLambda(1, flag);
					Modifier modifier = ComposedModifierKt.composed(Modifier.Companion, InspectableValueKt.getNoInspectorInfo(), flagLambda);
					abstractTableFragment = fragment;
					boolean fragmentChanged = composer.changedInstance(abstractTableFragment);
					Object remembered = composer.rememberedValue();
					// Uses the same remember rule as kind 0: a FragmentActionLambda with argument
					// 0 is stored only when the fragment changed or nothing is remembered, and it
					// becomes the icon's click action.
					if (fragmentChanged || remembered == empty) {
						remembered = new FragmentActionLambda(abstractTableFragment, 0);
						composer.updateRememberedValue(remembered);
					}
					ComposablesKt.ActionIcon(resourceImage, coloredDot, false, modifier, (kotlin.jvm.functions.Function0) remembered, composer, 0, 28);
				} else {
                    composer.skipToGroupEnd();
				}
				return u;
			}
		}
	}

	/**
	 * The mode sets kind, which picks the branch in invoke: 0 gives the dialog bar, and any other
	 * value gives the filter icon.
	 */
	public ScaffoldLambda(AttributeTableFragment attributeTableFragment, State composeState, State filter2, State i2, int mode) {
        fragment = attributeTableFragment;
		layerFilter = composeState;
		filter = filter2;
		flagState = i2;
		kind = mode;
	}
}
