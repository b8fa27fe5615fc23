package app.attributetable;

import app.notify.BasePreference;

import app.request.z_2;

public final class ResetSelectionAction
implements i50.a_2 {

    /**
     * Stateless shared instance. Each invocation sets filterHintVisiblePref to false, so repeated
     * calls leave the same value.
     */
    public static final ResetSelectionAction ResetSelectionActioninstance = new ResetSelectionAction();

	public ResetSelectionAction() {
	}

	@Override
	public Object invoke() {
        BasePreference.setValueChecked(AttributeTablePrefs.filterHintVisiblePref, Boolean.valueOf(false), false, false, 14);
		return z_2.a;
	}
}
