/*
 * Zero-argument actions on an ActivationViewModel, chosen by the id given at construction. Id 0
 * and any id other than 0 or 1 switch uiState to a RunningState and then launch a ProbeCoroutine
 * on the IO dispatcher in the view model's scope, passing 0 or 1 respectively. Id 1 only returns
 * uiState to SearchEmpty. Every branch returns Unit.
 */
package app.license;


import app.state.RunningState;
import app.state.SearchEmpty;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

public final /* synthetic */ class LoadActionLambda implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ ActivationViewModel f$0;

    public /* synthetic */ LoadActionLambda(ActivationViewModel activationViewModel, int i) {
        this.$r8$classId = i;
        this.f$0 = activationViewModel;
    }

    @Override
    public final Object invoke() {
        Unit voidValueLoadProbeAndUpdateText;
        int i = this.$r8$classId;
        Unit voidValue = Unit.INSTANCE;
        ActivationViewModel activationViewModel = this.f$0;
        switch (i) {
            case 0:
                voidValueLoadProbeAndUpdateText = voidValue;
                // The running state is set before the launch, so observers see it even before the
                // coroutine starts; viewModelScope cancels the work when the view model is
                // cleared.
                activationViewModel.uiState.setValue(new RunningState(null, 15));
                BuildersKt.launch(ViewModelKt.getViewModelScope(activationViewModel), kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT, new ProbeCoroutine(activationViewModel, 0));
                break;
            case 1:
                voidValueLoadProbeAndUpdateText = voidValue;
                activationViewModel.uiState.setValue(new SearchEmpty());
                break;
            default:
                voidValueLoadProbeAndUpdateText = voidValue;
                activationViewModel.uiState.setValue(new RunningState(null, 15));
                BuildersKt.launch(ViewModelKt.getViewModelScope(activationViewModel), kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT, new ProbeCoroutine(activationViewModel, 1));
                break;
        }
        return voidValueLoadProbeAndUpdateText;
    }
}
