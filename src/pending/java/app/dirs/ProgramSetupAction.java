/*
 * Callback2 that renders the directory selection UI: when invoked with a UiComposer it calls
 * owner.dirSelectionView with the captured activity, the two root directories and the callback,
 * and returns VoidValue.INSTANCE. Both mode branches make the same call with the same arguments.
 */
package app.dirs;

import app.dialog.SidePanelActivity;

import app.request.VoidValue;

import callbacks.Callback1;
import callbacks.Callback2;

import composeui.UiComposer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ProgramSetupAction implements Callback2 {
    public final Callback1 callback;
    public final RootDir rootDir;
    public final RootDir selectedDir;
    public final SidePanelActivity activity;
    public final AppRootDirs owner;
    public final int mode;

    public ProgramSetupAction(AppRootDirs appRootDirs, SidePanelActivity sidePanelActivity, RootDir rootDir, RootDir rootDir2, Callback1 function1, int i, int i2) {
        this.mode = i2;
        this.owner = appRootDirs;
        this.activity = sidePanelActivity;
        this.rootDir = rootDir;
        this.selectedDir = rootDir2;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to UiComposer, which throws ClassCastException for any other
        // type.
        UiComposer composer = (UiComposer) obj;
        VoidValue voidValue = VoidValue.INSTANCE;
        switch (this.mode) {
            case 0:
                // The changed-flags value passed to dirSelectionView comes from
                // RecomposeScopeImplKt.updateChangedFlags applied to a constant and is recomputed
                // on every invocation.
                int flags = RecomposeScopeImplKt.updateChangedFlags(35849);
                this.owner.dirSelectionView(this.activity, this.rootDir, this.selectedDir, this.callback, composer, flags);
                return voidValue;
            default:
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(35849);
                this.owner.dirSelectionView(this.activity, this.rootDir, this.selectedDir, this.callback, composer, flags2);
                return voidValue;
        }
    }
}
