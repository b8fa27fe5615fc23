/*
 * A no-argument action that writes false to the view model's filter-hint-visible preference
 * through BasePreference.setValueChecked. One instance is kept in a static field.
 */
package app.attributetable;

import app.notify.BasePreference;

import kotlin.Unit;

public final class ResetSelectionAction
implements kotlin.jvm.functions.Function0 {

    public static final ResetSelectionAction ResetSelectionActioninstance = new ResetSelectionAction();

	public ResetSelectionAction() {
	}

	@Override
	public Object invoke() {
        BasePreference.setValueChecked(AttributeTableViewModel.Companion.getFilterHintVisiblePref(), Boolean.valueOf(false), false, false, 14);
		return Unit.INSTANCE;
	}
}
