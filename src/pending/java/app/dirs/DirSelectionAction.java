/*
 * Function0 whose action depends on which constructor built it: (RootDir, activity) sets mode 0
 * and (activity, RootDir) sets mode 1. Mode 0 reads the directory's usable and free space and
 * schedules a StorageInfoDialog through ViewUtils.runDelayed with zero delay; any other mode hands
 * a new mode-0 action to ViewUtils.runOnBgThread2.
 */
package app.dirs;

import app.dialog.SidePanelActivity;

import app.request.VoidValue;

import app.ui4.ViewUtils;

import kotlin.jvm.functions.Function0;

public final class DirSelectionAction implements Function0<Object> {
    public final int mode;
    public final RootDir rootDir;
    public final SidePanelActivity activity;

    public DirSelectionAction(RootDir rootDir, SidePanelActivity sidePanelActivity) {
        this.mode = 0;
        this.rootDir = rootDir;
        this.activity = sidePanelActivity;
    }

    @Override
    public final Object invoke() {
        VoidValue voidValue = VoidValue.INSTANCE;
        switch (this.mode) {
            case 0:
                RootDir rootDir = this.rootDir;
                // Both values are read on the thread that invokes mode 0, before the dialog is
                // scheduled, and reach the dialog as plain numbers.
                long usableSpace = rootDir.getUsableSpace();
                long freeSpace = rootDir.getFreeSpace();
                ViewUtils.runDelayed(0L, new StorageInfoDialog(this.activity, rootDir, usableSpace, freeSpace));
                return voidValue;
            default:
                RootDir rootDir2 = this.rootDir;
                AppRootDirs appRootDirs = AppRootDirs.INSTANCE;
                // The new action is built with the (RootDir, activity) constructor, so when run it
                // takes the mode-0 branch.
                ViewUtils.runOnBgThread2(this.activity, new DirSelectionAction(rootDir2, this.activity));
                return voidValue;
        }
    }

    public DirSelectionAction(SidePanelActivity sidePanelActivity, RootDir rootDir) {
        this.mode = 1;
        this.activity = sidePanelActivity;
        this.rootDir = rootDir;
    }
}
