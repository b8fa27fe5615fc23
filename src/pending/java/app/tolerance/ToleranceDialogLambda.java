package app.tolerance;

import com.dradenia.gis.t4gis.R;

import k1.h0_2;

import app.license.DispatchFunction;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResourceImage;
import app.ui7.StyledText;

import kotlin.Unit;

/**
 * Kind 0 draws the dialog top bar. Every other kind draws the actions row.
 */
public final class ToleranceDialogLambda implements kotlin.jvm.functions.Function3 {
	public final int kind;
	public final AddEditToleranceFragment fragment;

	public ToleranceDialogLambda(AddEditToleranceFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public Object d(Object obj1, Object obj2, Object obj3) {
		Unit result = Unit.INSTANCE;
		switch (this.kind) {
			case 0:
				g0.u_2 scope = (g0.u_2) obj1;
				k1.l_2 composer = (k1.l_2) obj2;
				int flags = (Integer) obj3;
				scope.getClass();
				// If O returns false, drawing is skipped via R. The second argument is false only
				// when flags & 0x11 equals 0x10.
				if (((h0_2) composer).O(flags & 1, (flags & 0x0011) != 0x0010)) {
					this.fragment.observeState((h0_2) composer);
					DialogVariant fullscreen = DialogVariant.FULLSCREEN;
					// The title depends on whether the view model already holds a tolerance: edit
					// if it does, add if it does not.
					int stringRes = this.fragment.getViewModel().tolerance == null ? R.string.add_tolerance : R.string.edit_tolerance;
					StyledText title = new StyledText
					(stringRes,
						new StyledText
						[0], 0, 0x00FC);
					ResourceImage image = new ResourceImage(R.drawable.ic_cross_2, null, 6);
					// The dismiss callback is kept in the composer slot. It is rebuilt only when h
					// reports a changed fragment or the slot still holds k1.k.a.
					boolean shouldUpdate = ((h0_2) composer).h(this.fragment);
					Object current = ((h0_2) composer).L();
					Object defaultVal = k1.k.a;
					if (!shouldUpdate) {
						if (current != defaultVal) {
							// already set
						} else {
							current = new DispatchFunction(0, this.fragment,
								AddEditToleranceFragment.class, "dismiss", "dismiss()V", 0, 0x0017);
							((h0_2) composer).h0(current);
						}
					} else {
						current = new DispatchFunction(0, this.fragment,
							AddEditToleranceFragment.class, "dismiss", "dismiss()V", 0, 0x0017);
						((h0_2) composer).h0(current);
					}
					ComposablesKt.DialogTopBar
					(fullscreen, title,
						image, (kotlin.jvm.functions.Function0) (p50.g_2) current,
						null, 0, 0, null, (h0_2) composer, 0x0040, 0x00F0);
				} else {
					((h0_2) composer).R();
				}
				return result;
			default:
				g0.u_2 scope2 = (g0.u_2) obj1;
				k1.l_2 composer2 = (k1.l_2) obj2;
				int flags2 = (Integer) obj3;
				scope2.getClass();
				if (((h0_2) composer2).O(flags2 & 1, (flags2 & 0x0011) != 0x0010)) {
					// The actions row hosts ToleranceEditorLambda with kind 4, the save button.
					ComposablesKt.ActionsRow
					(u1.h_2.d(1687456102,
						new ToleranceEditorLambda(this.fragment), (h0_2) composer2), null, null, null, null, (h0_2) composer2, 0x0006, 0x001E);
				} else {
					((h0_2) composer2).R();
				}
				return result;
		}
	}
}
