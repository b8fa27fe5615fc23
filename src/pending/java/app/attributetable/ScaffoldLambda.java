package app.attributetable;

import app.tasks.b1_2;

import app.modifiers.FlagLambda;
import app.ui7.ColoredDot;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.DotAlignment;
import app.ui7.ResourceImage;
import app.ui7.StyledText;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.layers.Filter;

import k1.g2_2;
import k1.h0_2;

import app.request.z_2;

import theme.AppTheme;
import theme.Colors;

public final class ScaffoldLambda
implements i50.o_2 {

	public final g2_2 layerFilter;
	public final g2_2 filter;
	public final AttributeTableFragment fragment;
	public final g2_2 flagState;
	public final int kind;

	@Override
	public Object d(Object obj, Object obj2, Object obj3) {
        // kind 0 builds the fullscreen dialog. Any other kind builds the filter action icon that
        // the dialog embeds through a nested ScaffoldLambda of kind 1.
        z_2 u = z_2.a;
		k1.d_2 empty = k1.k.a;
        ColoredDot coloredDot = null;
        AttributeTableFragment abstractTableFragment;

		switch (kind) {
			case 0: {
				int changed = (Integer) obj3;
				// false only when changed & 0x11 equals 16, e.g. changed = 16. changed = 17 or 0
				// gives true.
				boolean shouldExecute = (changed & 0x11) != 16;
				h0_2 composer = (h0_2) obj2;
				if (composer.O(changed & 1, shouldExecute)) {
                    abstractTableFragment = fragment;
					abstractTableFragment.initContent(composer);
					DialogVariant dialogVariant = DialogVariant.FULLSCREEN;
					String title = abstractTableFragment.createViewModel().layer.getLabel();
					StyledText styledText = new StyledText(title, 0);
                    ResourceImage resourceImage = new ResourceImage(R.drawable.ic_cross_2, null, 6);
					boolean fragmentChanged = composer.h(abstractTableFragment);
					Object remembered = composer.L();
					// remember dismiss reference for this fragment
					if (fragmentChanged || remembered == empty) {
						b1_2 dismiss = new b1_2(0, abstractTableFragment, AttributeTableFragment.class, "dismiss", "dismiss()V", 0, 19);
						composer.h0(dismiss);
						remembered = dismiss;
					}
					i50.a_2 onDismiss = (i50.a_2) (p50.g_2) remembered;
					// The nested lambda receives the same fragment and states with kind 1, so the
					// action icon is drawn by the default branch below.
					ComposablesKt.SearchActions(dialogVariant, styledText, resourceImage, onDismiss,
							u1.h_2.d(-1748771780, new ScaffoldLambda(abstractTableFragment, layerFilter, filter, flagState, 1), composer),
							0L, 0L, null, composer, 24640, 224);
				} else {
				    composer.R();
				}
				return u;
			}
			default: {
				int changed = (Integer) obj3;
				boolean shouldExecute = (changed & 0x11) != 16;
				h0_2 composer = (h0_2) obj2;
				if (composer.O(changed & 1, shouldExecute)) {
					g2_2 filterValue = layerFilter;
					// layerFilter must hold a Filter. Its active flag picks the filled or outline
					// icon.
					int iconRes = ((Filter) filterValue.getValue()).active ? R.drawable.ic_filter : R.drawable.ic_filter_outline;
					ResourceImage resourceImage = new ResourceImage(iconRes, null, 6);
					// show dot on icon if filter is active
					if (((Filter) filterValue.getValue()).active) {
						composer.X(293439218);
						DotAlignment dotAlignment = DotAlignment.TOP;
						long dotColor = ((Colors) composer.j(AppTheme.colorsLocal)).accent;
						coloredDot = new ColoredDot(dotColor);
						composer.p(false);
					} else {
						composer.X(293710529);
						composer.p(false);
					}
					// true only when filter holds true, the layer filter is active and flagState
					// holds false. Both flag states must hold Booleans.
					boolean flag = (Boolean) filter.getValue() && ((Filter) filterValue.getValue()).active && !(Boolean) flagState.getValue();
					FlagLambda flagLambda = new FlagLambda(1, flag);
					a2.r_2 modifier = a2.a_2.a(a2.o_2.b, flagLambda);
					abstractTableFragment = fragment;
					boolean fragmentChanged = composer.h(abstractTableFragment);
					Object remembered = composer.L();
					// As in kind 0, the click action is rebuilt only for a different fragment or
					// an empty slot.
					if (fragmentChanged || remembered == empty) {
						remembered = new FragmentActionLambda(abstractTableFragment, 0);
						composer.h0(remembered);
					}
					ComposablesKt.ActionIcon(resourceImage, coloredDot, false, modifier, (i50.a_2) remembered, composer, 0, 28);
				} else {
                    composer.R();
				}
				return u;
			}
		}
	}

	public ScaffoldLambda(AttributeTableFragment attributeTableFragment, g2_2 composeState, g2_2 filter2, g2_2 i2, int mode) {
        fragment = attributeTableFragment;
		layerFilter = composeState;
		filter = filter2;
		flagState = i2;
		kind = mode;
	}
}
