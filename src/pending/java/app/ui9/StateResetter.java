/*
 * Resets the DevToolsScreen view model's state flow to Loading, only while it holds a Section;
 * every classId value leads to the same reset.
 */
package app.ui9;

import app.request.VoidValue;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateResetter implements Function0 {

    public final /* synthetic */ DevToolsScreen screen;
    /**
     * Selects the switch branch in invoke; 0 and any other value run identical code.
     */
    public final /* synthetic */ int classId;

    public /* synthetic */ StateResetter(DevToolsScreen devToolsScreen, int i) {
        this.classId = i;
        this.screen = devToolsScreen;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                MutableStateFlow mutableStateFlow = ((DevToolsViewModel) this.screen.viewModel$delegate.getValue()).state;
                // States other than Section are left untouched, so calling this while already
                // loading changes nothing.
                if (mutableStateFlow.getValue() instanceof Section) {
                    mutableStateFlow.setValue(Loading.INSTANCE);
                }
                // Function0 must return a value, so the shared VoidValue instance stands in as the
                // result.
                return VoidValue.INSTANCE;
            default:
                MutableStateFlow mutableStateFlow2 = ((DevToolsViewModel) this.screen.viewModel$delegate.getValue()).state;
                if (mutableStateFlow2.getValue() instanceof Section) {
                    mutableStateFlow2.setValue(Loading.INSTANCE);
                }
                return VoidValue.INSTANCE;
        }
    }
}
