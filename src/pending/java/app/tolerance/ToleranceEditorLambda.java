/*
 * Renders pieces of the add/edit tolerance form: kind 4 draws the save button, and every other
 * kind calls one of the fragment's field composables, such as the name, accuracy, PDOP or
 * correction age field. The single-argument constructor always yields kind 4, while the
 * three-argument one lets the caller pick the kind.
 */
package app.tolerance;

import com.dradenia.gis.t4gis.R;


import app.task3.TaskRunner;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ToleranceEditorLambda implements kotlin.jvm.functions.Function2 {
	public final int kind;
	public final AddEditToleranceFragment fragment;

	/**
	 * ToleranceDialogLambda builds its action row through this constructor, so that path always
	 * gets the save button.
	 */
	public ToleranceEditorLambda(AddEditToleranceFragment fragment) {
		this.kind = 4;
		this.fragment = fragment;
	}

	public final Object invoke(Object p1, Object p2) {
		Unit result = Unit.INSTANCE;
		switch (this.kind) {
			case 0:
				((Integer) p2).getClass();
				// Delegating kinds hand the composer to the fragment with the changed flags
				// produced by updateChangedFlags(1), not with p2.
				this.fragment.title((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(1));
				return result;
			case 1:
				((Integer) p2).getClass();
				this.fragment.gnssSourcesSwitch((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(1));
				return result;
			case 2:
				((Integer) p2).getClass();
				this.fragment.satellitesField((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(1));
				return result;
			case 3:
				((Integer) p2).getClass();
				this.fragment.horizontalAccuracyField((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(1));
				return result;
			case 4:
				// When the low two bits of p2 equal 2 and the composer is skipping, the button is
				// left as before; a p2 of 0, 1 or 3 always draws.
				boolean hasChanged = (((Integer) p2).intValue() & 0x03) != 0x02;
				if (!(hasChanged || !((ComposerImpl) p1).getSkipping())) {
					((ComposerImpl) p1).skipToGroupEnd();
					return result;
				}
				StyledText text = new StyledText(R.string.save, new StyledText[0], 0, 0x00FC);
				// The click handler, TaskRunner kind 25 on the fragment, is remembered and rebuilt
				// only when the fragment instance changes or no value is stored yet.
				boolean shouldUpdate = ((ComposerImpl) p1).changedInstance(this.fragment);
				Object current = ((ComposerImpl) p1).rememberedValue();
				Object defaultVal = Composer.Companion.getEmpty();
				if (!shouldUpdate) {
					if (current != defaultVal) {
						// already set
					} else {
						current = new TaskRunner(this.fragment, 25);
						((ComposerImpl) p1).updateRememberedValue(current);
					}
				} else {
					current = new TaskRunner(this.fragment, 25);
					((ComposerImpl) p1).updateRememberedValue(current);
				}
				// The remembered TaskRunner becomes the button's onClick, cast to Function0.
				ComposablesKt.StyledButton(null, null, text,
					null, false, false,
					null, 0.0f, 0, null, (kotlin.jvm.functions.Function0) current, (ComposerImpl) p1, 0x0200, 0x0000, 0x03FB);
				return result;
			case 5:
				((Integer) p2).getClass();
				this.fragment.pdopField((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(1));
				return result;
			case 6:
				((Integer) p2).getClass();
				this.fragment.overrideSwitch((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(1));
				return result;
			case 7:
				((Integer) p2).getClass();
				this.fragment.observationsField((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(1));
				return result;
			case 8:
				((Integer) p2).getClass();
				this.fragment.nameField((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(1));
				return result;
			case 9:
				((Integer) p2).getClass();
				this.fragment.verticalAccuracyField((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(1));
				return result;
			case 10:
				((Integer) p2).getClass();
				this.fragment.minimumSolutionField((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(1));
				return result;
			// Kind 11 and any other unlisted kind show the correction age field.
			default:
				((Integer) p2).getClass();
				this.fragment.correctionAgeField((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(1));
				return result;
		}
	}

	public ToleranceEditorLambda(AddEditToleranceFragment fragment, int unusedFlag, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}
}
