/*
 * Turns form edits into view model state: the kind picks which field of the fragment's view model
 * receives the new value, with two kinds for switches, one for the quality indicator and the rest
 * for text fields.
 */
package app.tolerance;

import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator;

import kotlin.Unit;

public final class ToleranceFieldSetter implements kotlin.jvm.functions.Function1 {
	public final int kind;
	public final AddEditToleranceFragment fragment;

	public ToleranceFieldSetter(AddEditToleranceFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public Object invoke(Object obj) {
		Unit result = Unit.INSTANCE;
		switch (this.kind) {
			case 0:
				Boolean flag = (Boolean) obj;
				// getClass() throws NullPointerException on null, so the switch and text fields
				// never receive null.
				flag.getClass();
				// The view model is looked up through the fragment on each call rather than held
				// here.
				this.fragment.getViewModel().gnssSourcesEnabled.setValue(flag);
				return result;
			case 1:
				String text = (String) obj;
				text.getClass();
				this.fragment.getViewModel().satellitesText.setValue(text);
				return result;
			case 2:
				String s2 = (String) obj;
				s2.getClass();
				this.fragment.getViewModel().observationsText.setValue(s2);
				return result;
			case 3:
				String s3 = (String) obj;
				s3.getClass();
				this.fragment.getViewModel().horizontalAccuracyText.setValue(s3);
				return result;
			case 4:
				Boolean bool2 = (Boolean) obj;
				bool2.getClass();
				this.fragment.getViewModel().overrideEnabled.setValue(bool2);
				return result;
			case 5:
				String s4 = (String) obj;
				s4.getClass();
				this.fragment.getViewModel().pdopText.setValue(s4);
				return result;
			case 6:
				String s5 = (String) obj;
				s5.getClass();
				this.fragment.getViewModel().correctionAgeText.setValue(s5);
				return result;
			case 7:
				String s6 = (String) obj;
				s6.getClass();
				this.fragment.getViewModel().nameText.setValue(s6);
				return result;
			case 8:
				// The quality indicator is the only value written without a null check, so null
				// can clear it.
				GnssQualityIndicator indicator = (GnssQualityIndicator) obj;
				this.fragment.getViewModel().qualityIndicator.setValue(indicator);
				return result;
			// Kind 9 and any other unlisted kind set the vertical accuracy text.
			default:
				String s7 = (String) obj;
				s7.getClass();
				this.fragment.getViewModel().verticalAccuracyText.setValue(s7);
				return result;
		}
	}
}
