/*
 * A zero-argument function that reads a view-model accessor from the held
 * MapDownloadSelectionActivity each time it is invoked. Nothing is cached, so repeated calls query
 * the activity again.
 */
package app.coroutines4;

import com.dradenia.locus.features.mapDownload.areaSelection.MapDownloadSelectionActivity;

import kotlin.jvm.functions.Function0;

/**
 * The kind selects the activity accessor: 0 the view-model factory, 1 the store, any other the extras.
 */
public final class ActivityProviderLambda implements Function0 {
    public final int kind;
    public final MapDownloadSelectionActivity activity;

    public ActivityProviderLambda(MapDownloadSelectionActivity mapDownloadSelectionActivity, int i) {
        this.kind = i;
        this.activity = mapDownloadSelectionActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        MapDownloadSelectionActivity activity = this.activity;
        // Every kind other than 0 and 1 falls through to the creation extras, for example 2 or -1.
        switch (i) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
