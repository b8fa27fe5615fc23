package app.dashboard.ui;

import app.ui.content.ObservableState;
import kotlin.jvm.functions.Function0;

/**
 * Click action that runs ToggleSettingAction's kind of the same number on a setting state: the
 * minus button passes 13 (decrement) and the plus button 14 (increment).
 */
public final class DotBase implements Function0 {
    public final ToggleSettingAction action;

    public DotBase(ObservableState state, int kind) {
        this.action = new ToggleSettingAction(state, kind);
    }

    @Override
    public final Object invoke() {
        return action.invoke();
    }
}
