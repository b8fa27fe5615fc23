/*
 * A suspend lambda with three variants, selected by kind, each of which first drops the view
 * model's loadJob reference. Kinds 0 and 1 show a short WARNING toast and then call clearLevel.
 * Kind 0 uses the select_folder_with_three_items string and kind 1 uses
 * selected_folder_does_not_contain_any_data. Any other kind sets the view model's uiState flow to
 * ErrorDismissed. create copies the kind into a fresh instance, and invoke runs that copy's
 * invokeSuspend straight away. Because no branch suspends, the whole body finishes within invoke.
 */
package app.coroutines4;

import app.common.ResourceStrings;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;

import com.dradenia.gis.t4gis.R;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SelectionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final DownloadAreaViewModel viewModel;

    public SelectionCoroutine(DownloadAreaViewModel downloadAreaViewModel, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.viewModel = downloadAreaViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int i = this.kind;
        DownloadAreaViewModel downloadAreaViewModel = this.viewModel;
        // Each branch passes its own literal kind, so an out-of-range kind such as 5 or -1 becomes
        // 2 in the copy and still takes the default path.
        switch (i) {
            case 0:
                return new SelectionCoroutine(downloadAreaViewModel, continuation, 0);
            case 1:
                return new SelectionCoroutine(downloadAreaViewModel, continuation, 1);
            default:
                return new SelectionCoroutine(downloadAreaViewModel, continuation, 2);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // Each branch discards invokeSuspend's result and returns Unit. This holds because the
        // body shown never suspends.
        switch (i) {
            case 0:
                ((SelectionCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 1:
                ((SelectionCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((SelectionCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        ToastDuration toastDuration = ToastDuration.SHORT;
        Unit unit = Unit.INSTANCE;
        DownloadAreaViewModel downloadAreaViewModel = this.viewModel;
        switch (i) {
            case 0:
                // If the resumed result carries a failure, it is rethrown before any view model
                // state is touched.
                ResultKt.throwOnFailure(obj);
                // loadJob is cleared before the toast and clearLevel run, so the view model no
                // longer references this job while they run.
                downloadAreaViewModel.loadJob = null;
                String folderText = ResourceStrings.getString(R.string.select_folder_with_three_items);
                ToastPresenter folderToast = new ToastPresenter(NotificationLevel.WARNING, toastDuration, null);
                folderToast.text = folderText;
                // The text is assigned before show is called with 0L. A toast built without it
                // would have no message set.
                folderToast.show(0L);
                downloadAreaViewModel.clearLevel();
                return unit;
            case 1:
                ResultKt.throwOnFailure(obj);
                downloadAreaViewModel.loadJob = null;
                String emptyText = ResourceStrings.getString(R.string.selected_folder_does_not_contain_any_data);
                ToastPresenter emptyToast = new ToastPresenter(NotificationLevel.WARNING, toastDuration, null);
                emptyToast.text = emptyText;
                emptyToast.show(0L);
                downloadAreaViewModel.clearLevel();
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                // This branch also clears loadJob first, in the same order as kinds 0 and 1.
                downloadAreaViewModel.loadJob = null;
                MutableStateFlow uiState = downloadAreaViewModel.uiState;
                // Unlike kinds 0 and 1, this branch shows no toast and makes no clearLevel call;
                // only the UI state flow changes.
                uiState.setValue(ErrorDismissed.INSTANCE);
                return unit;
        }
    }
}
