/*
 * Runs one navigation step from the intro page, chosen by the mode given at construction.
 * Depending on the mode it opens a numbered page in the file manager activity, starts that
 * activity afresh, opens file manager flows through AppUtils, or shows a move-success message.
 * Each case reaches the activity through the fragment only when run.
 */
package app.filemanager2;

import android.content.Intent;

import app.activity.m_2;

import com.dradenia.locus.features.fileManager.FileManagerActivity;

import app.intent.AppUtils;

public final class FileManagerRunnable implements Runnable {
    public final int mode;
    public final PageIntroFragment activityHolder;

    @Override
    public final void run() {
        int i = this.mode;
        PageIntroFragment pageIntroFragment = this.activityHolder;
        switch (i) {
            case 0:
                // Mode 0 opens page 4 with no argument builder; mode 6 and the default case do the
                // same for pages 22 and 10.
                pageIntroFragment.getAct().openPage(4L, null);
                return;
            case 1:
                android.app.Activity activity = pageIntroFragment.getAct();
                Intent intent = new Intent(activity, FileManagerActivity.class);
                intent.putExtra("pageId", 20L);
                // A negative request code means Android returns no result, so this acts as a plain
                // start; the current activity is finished right after.
                activity.startActivityForResult(intent, -1, null);
                pageIntroFragment.getAct().finish();
                return;
            case 2:
                AppUtils.openStartFileManager(pageIntroFragment.getAct());
                return;
            case 3:
                // The merge flow starts from the fixed path "/sdcard/Locus", and then the current
                // activity closes.
                AppUtils.openFileManagerForMerge(pageIntroFragment.getAct(), "/sdcard/Locus");
                pageIntroFragment.getAct().finish();
                return;
            case 4:
                pageIntroFragment.getAct().showMoveSuccessExit();
                return;
            case 5:
                FileManagerActivity activity2 = pageIntroFragment.getAct();
                // Passes true to the restart variant, while mode 4 calls the exit variant instead.
                activity2.showMoveSuccessRestart(true);
                return;
            case 6:
                pageIntroFragment.getAct().openPage(22L, null);
                return;
            case 7:
                AppUtils.openFileManager(pageIntroFragment.getAct(), "", true);
                return;
            default:
                pageIntroFragment.getAct().openPage(10L, null);
                return;
        }
    }

    public FileManagerRunnable(PageIntroFragment pageIntroFragment, int i) {
        this.mode = i;
        this.activityHolder = pageIntroFragment;
    }
}
