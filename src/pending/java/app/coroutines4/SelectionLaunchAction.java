/*
 * A one-argument callback whose behaviour is fixed by which constructor built it. The (list,
 * activity) constructor sets kind 0. That kind configures the given RecyclerViewBuilder with a
 * sectioned adapter over the areas, an icon divider and a MultiTypeHandler select listener. The
 * (activity, list) constructor sets kind 1. That kind resets the activity's view model UI state to
 * IdleState and launches a SuspendTask over the areas. The task runs in the view model scope on
 * the IO dispatcher, and its job is stored as loadJob.
 */
package app.coroutines4;

import androidx.lifecycle.ViewModelKt;

import handlers.MultiTypeHandler;
import app.listitem.RecyclerViewBuilder;

import com.dradenia.locus.features.mapDownload.areaSelection.MapDownloadSelectionActivity;


import java.util.ArrayList;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import o80.d_2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SelectionLaunchAction implements Function1 {
    public final int kind;
    public final MapDownloadSelectionActivity activity;
    public final ArrayList areas;

    /**
     * Only the argument order separates the two constructors, so swapping the arguments switches
     * the behaviour.
     */
    public SelectionLaunchAction(MapDownloadSelectionActivity mapDownloadSelectionActivity, ArrayList arrayList) {
        this.kind = 1;
        this.activity = mapDownloadSelectionActivity;
        this.areas = arrayList;
    }

    public SelectionLaunchAction(ArrayList arrayList, MapDownloadSelectionActivity mapDownloadSelectionActivity) {
        this.kind = 0;
        this.areas = arrayList;
        this.activity = mapDownloadSelectionActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        MapDownloadSelectionActivity activity = this.activity;
        switch (i) {
            case 0:
                RecyclerViewBuilder recyclerView = (RecyclerViewBuilder) obj;
                // The areas list is passed together with 0, true, 0 and 26 to the sectioned
                // adapter builder.
                RecyclerViewBuilder.createSectionedAdapter(recyclerView, this.areas, 0, true, 0, 26);
                recyclerView.setListIconDivider();
                recyclerView.selectListener = new MultiTypeHandler(activity, 1);
                return Unit.INSTANCE;
            default:
                DownloadAreaViewModel viewModel = activity.getViewModel();
                MutableStateFlow uiState = viewModel.uiState;
                // The state becomes IdleState before the launch, so it already reads idle when the
                // task starts.
                uiState.setValue(IdleState.INSTANCE);
                viewModel.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT, new SuspendTask(this.areas, viewModel, null, 0));
                // This branch returns false, while kind 0 returns Unit.
                return Boolean.FALSE;
        }
    }
}
