/*
 * Handles the two actions of the old-data merge offer page. Mode 0 reads the source path from the
 * fragment's arguments and either opens the file manager on it or, when that path is the
 * alternative app's data location, opens page 23 with a query built from the path; it returns
 * false. Other modes send a back press and return true.
 */
package app.filemanager2;

import com.dradenia.locus.features.fileManager.FileManagerActivity;

import app.filemanager.RootDirectoryMover;
import app.filetest.StorageRoots;
import app.intent.AppUtils;
import app.ui.DatabaseQuery;
import kotlin.text.StringsKt;

public final class MergeRootAction implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final PageInfoA11OfferMergeOldFragment activityHolder;

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        PageInfoA11OfferMergeOldFragment pageInfoA11OfferMergeOldFragment = this.activityHolder;
        switch (i) {
            case 0:
                // Read from the "mergeRootFromPath" argument, the same key that MergeRootViewModel
                // reads.
                String string = pageInfoA11OfferMergeOldFragment.requireArguments().getString("mergeRootFromPath");
                FileManagerActivity activity = pageInfoA11OfferMergeOldFragment.getAct();
                String alternativeAppDataPath2 = RootDirectoryMover.getAlternativeAppDataPath();
                // A blank alternative path never matches, so the file manager route is taken. Only
                // a non-blank path at the same location as the source leads to page 23.
                if (StringsKt.isBlank(alternativeAppDataPath2) || !StorageRoots.isSameLocation(string, alternativeAppDataPath2)) {
                    AppUtils.openFileManager(activity, string, false);
                } else {
                    activity.openPage(23L, new DatabaseQuery(string, 15));
                }
                return Boolean.FALSE;
            default:
                pageInfoA11OfferMergeOldFragment.getAct().onBackPressed();
                return Boolean.TRUE;
        }
    }

    public MergeRootAction(PageInfoA11OfferMergeOldFragment pageInfoA11OfferMergeOldFragment, int i) {
        this.mode = i;
        this.activityHolder = pageInfoA11OfferMergeOldFragment;
    }
}
