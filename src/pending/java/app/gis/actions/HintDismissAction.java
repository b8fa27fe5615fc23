/*
 * Singleton no-argument callback that writes false to the filter-hint visibility preference taken
 * from MapLayersViewModel, then returns Unit.
 */
package app.gis.actions;

import app.notify.BasePreference;

public final class HintDismissAction implements kotlin.jvm.functions.Function0 {
    public static final HintDismissAction INSTANCE = new HintDismissAction();

    @Override
    public final Object invoke() {
        BasePreference.setValueChecked(MapLayersViewModel.Companion.getFilterHintVisible(), Boolean.FALSE, false, false, 14);
        return kotlin.Unit.INSTANCE;
    }
}
