/*
 * Supplies two pieces of content for the add/edit tolerance dialog: kind 0 draws a fullscreen top
 * bar whose title depends on whether the view model already holds a tolerance and whose close icon
 * dismisses the fragment, and any other kind draws an action row holding the save button from
 * ToleranceEditorLambda. Both skip their work when Compose reports nothing changed.
 */
package app.tolerance;

import com.dradenia.gis.t4gis.R;


import app.license.DispatchFunction;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResourceImage;
import app.ui7.StyledText;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ToleranceDialogLambda implements kotlin.jvm.functions.Function3 {
	public final int kind;
	public final AddEditToleranceFragment fragment;

	public ToleranceDialogLambda(AddEditToleranceFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public Object invoke(Object obj1, Object obj2, Object obj3) {
		Unit result = Unit.INSTANCE;
		switch (this.kind) {
			case 0:
				g0.u_2 scope = (g0.u_2) obj1;
				Composer composer = (Composer) obj2;
				int flags = (Integer) obj3;
				scope.getClass();
				// Draws unless the flags mark the inputs unchanged and the composer is skipping;
				// in that case skipToGroupEnd reuses the earlier output.
				if ((flags & 0x0011) != 0x0010 || !((ComposerImpl) composer).getSkipping()) {
					this.fragment.createLayoutConfig((ComposerImpl) composer);
					DialogVariant fullscreen = DialogVariant.FULLSCREEN;
					// A null tolerance means a new one is being added, so the title reads
					// add_tolerance; otherwise it reads edit_tolerance.
					int stringRes = this.fragment.getViewModel().tolerance == null ? R.string.add_tolerance : R.string.edit_tolerance;
					StyledText title = new StyledText
					(stringRes,
						new StyledText
						[0], 0, 0x00FC);
					ResourceImage image = new ResourceImage(R.drawable.ic_cross_2, null, 6);
					// The dismiss callback is remembered and rebuilt only when the fragment
					// instance changes or nothing has been stored yet, so recompositions reuse one
					// object.
					boolean shouldUpdate = ((ComposerImpl) composer).changedInstance(this.fragment);
					Object current = ((ComposerImpl) composer).rememberedValue();
					Object defaultVal = Composer.Companion.getEmpty();
					if (!shouldUpdate) {
						if (current != defaultVal) {
							// already set
						} else {
							current = new DispatchFunction(0, this.fragment,
								AddEditToleranceFragment.class, "dismiss", "dismiss()V", 0, 0x0017);
							((ComposerImpl) composer).updateRememberedValue(current);
						}
					} else {
						current = new DispatchFunction(0, this.fragment,
							AddEditToleranceFragment.class, "dismiss", "dismiss()V", 0, 0x0017);
						((ComposerImpl) composer).updateRememberedValue(current);
					}
					ComposablesKt.DialogTopBar
					(fullscreen, title,
						image, (kotlin.jvm.functions.Function0) (kotlin.reflect.KFunction) current,
						null, 0, 0, null, (ComposerImpl) composer, 0x0040, 0x00F0);
				} else {
					((ComposerImpl) composer).skipToGroupEnd();
				}
				return result;
			default:
				g0.u_2 scope2 = (g0.u_2) obj1;
				Composer composer2 = (Composer) obj2;
				int flags2 = (Integer) obj3;
				scope2.getClass();
				if ((flags2 & 0x0011) != 0x0010 || !((ComposerImpl) composer2).getSkipping()) {
					// The row's content is a composable lambda, under a fixed key, around
					// ToleranceEditorLambda kind 4, the save button.
					ComposablesKt.ActionsRow
					(ComposableLambdaKt.composableLambda((ComposerImpl) composer2, 1687456102, true, new ToleranceEditorLambda(this.fragment)), null, null, null, null, (ComposerImpl) composer2, 0x0006, 0x001E);
				} else {
					((ComposerImpl) composer2).skipToGroupEnd();
				}
				return result;
		}
	}
}
