package app.tolerance;

import com.dradenia.gis.t4gis.R;

import k1.h0_2;

import app.task3.TaskRunner;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import kotlin.Unit;

public final class ToleranceEditorLambda implements kotlin.jvm.functions.Function2 {
	public final int kind;
	public final AddEditToleranceFragment fragment;

	/**
	 * This constructor always yields kind 4, the save button that ToleranceDialogLambda places in
	 * its actions row.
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
				// The field kinds pass p1 to the fragment as the composer. p2 is only checked for
				// null.
				this.fragment.iconContent(k1.r_2.y(1), (k1.l_2) p1);
				return result;
			case 1:
				((Integer) p2).getClass();
				this.fragment.gnssSourcesSwitch(k1.r_2.y(1), (k1.l_2) p1);
				return result;
			case 2:
				((Integer) p2).getClass();
				this.fragment.satellitesField(k1.r_2.y(1), (k1.l_2) p1);
				return result;
			case 3:
				((Integer) p2).getClass();
				this.fragment.horizontalAccuracyField(k1.r_2.y(1), (k1.l_2) p1);
				return result;
			case 4:
				// False only when the low two bits of p2 are exactly 2. For example, 2 gives false
				// while 0, 1 and 3 give true.
				boolean hasChanged = (((Integer) p2).intValue() & 0x03) != 0x02;
				// If O returns false, drawing is skipped via R.
				if (!((h0_2) p1).O(((Integer) p2).intValue() & 1, hasChanged)) {
					((h0_2) p1).R();
					return result;
				}
				StyledText text = new StyledText(R.string.save, new StyledText[0], 0, 0x00FC);
				// The TaskRunner is stored in the composer slot and reused. It is rebuilt only
				// when h reports a changed fragment or the slot still holds k1.k.a.
				boolean shouldUpdate = ((h0_2) p1).h(this.fragment);
				Object current = ((h0_2) p1).L();
				Object defaultVal = k1.k.a;
				if (!shouldUpdate) {
					if (current != defaultVal) {
						// already set
					} else {
						current = new TaskRunner(this.fragment, 25);
						((h0_2) p1).h0(current);
					}
				} else {
					current = new TaskRunner(this.fragment, 25);
					((h0_2) p1).h0(current);
				}
				ComposablesKt.StyledButton(null, null, text,
					null, false, false,
					null, 0.0f, 0, null, (kotlin.jvm.functions.Function0) current, (h0_2) p1, 0x0200, 0x0000, 0x03FB);
				return result;
			case 5:
				((Integer) p2).getClass();
				this.fragment.pdopField(k1.r_2.y(1), (k1.l_2) p1);
				return result;
			case 6:
				((Integer) p2).getClass();
				this.fragment.overrideSwitch(k1.r_2.y(1), (k1.l_2) p1);
				return result;
			case 7:
				((Integer) p2).getClass();
				this.fragment.observationsField(k1.r_2.y(1), (k1.l_2) p1);
				return result;
			case 8:
				((Integer) p2).getClass();
				this.fragment.nameField(k1.r_2.y(1), (k1.l_2) p1);
				return result;
			case 9:
				((Integer) p2).getClass();
				this.fragment.verticalAccuracyField(k1.r_2.y(1), (k1.l_2) p1);
				return result;
			case 10:
				((Integer) p2).getClass();
				this.fragment.minimumSolutionField(k1.r_2.y(1), (k1.l_2) p1);
				return result;
			default:
				((Integer) p2).getClass();
				this.fragment.correctionAgeField(k1.r_2.y(1), (k1.l_2) p1);
				return result;
		}
	}

	/**
	 * unusedFlag is ignored. Only kind selects the branch.
	 */
	public ToleranceEditorLambda(AddEditToleranceFragment fragment, int unusedFlag, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}
}
