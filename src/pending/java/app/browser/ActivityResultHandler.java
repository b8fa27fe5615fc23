/*
 * Adapts a callback for StorageRemoteFragment to Kotlin's Function1 interface, with behavior
 * chosen by kind. With kind 0 the argument is a LoadingSwitcher, on which an ActionTask for the
 * owner is scheduled. With any other kind the argument is a BackupOperationState, and its subtype
 * decides the response: launch an intent with the loaded entries, show dialog or running content,
 * do nothing, or report an error. It returns kotlin.Unit except for an unrecognized state, where
 * it returns null.
 */
package app.browser;

import android.content.Intent;

import app.attributetable.ActionTask;
import app.chooser.FileBrowserLauncher;
import app.errors.ErrorReporter;
import app.functions2.SwitchFunction;
import app.model.FileEntry;
import app.state.BackupOperationState;
import app.state.DialogState;
import app.state.LoadSuccess;
import app.state.RunningState;
import app.state.SearchEmpty;
import app.ui8.LoadingSwitcher;

import config.InitAction;

/**
 * Callback of {@link StorageRemoteFragment}: runs a task on the loading switcher or handles
 * a new operation state.
 */
public final class ActivityResultHandler implements kotlin.jvm.functions.Function1 {

    public final int kind;
    public final StorageRemoteFragment owner;
    @Override
    public final Object invoke(Object p) {
        int currentKind = kind;
        kotlin.Unit result = kotlin.Unit.INSTANCE;
        StorageRemoteFragment owner = this.owner;

        switch (currentKind) {
            case 0:
                var loadingSwitcher = (LoadingSwitcher) p;
                // getClass() only makes a null argument fail at once with a NullPointerException;
                // the cast before it already throws if p is not a LoadingSwitcher.
                loadingSwitcher.getClass();
                loadingSwitcher.runDelayed(
                        new ActionTask(owner, 24)
                );
                break;            
            default:
                var param = (BackupOperationState) p;
                param.getClass();
                if (param instanceof SearchEmpty) {
                    // nothing to do
                } else if (param instanceof LoadSuccess) {
                    var entries = (FileEntry[]) ((LoadSuccess) param).data;
                    int requestCode = owner.getRequestCode();
                    // The value from t40.l_2.m0 may be null, in which case the intent gets a null
                    // title; the full entries array is passed either way.
                    var first = (FileEntry) t40.l_2.m0(entries);
                    Intent intent = FileBrowserLauncher.createItemsIntent(requestCode,
                            first != null ? first.title : null, entries);
                    owner.getActivity().launchIntent(intent);
                } else if (param instanceof DialogState) {
                    owner.showContent(
                            new SwitchFunction(param, 28), false);
                } else if (param instanceof RunningState) {
                    owner.showContent(
                            new InitAction(12), false);
                } else {
                    ErrorReporter.report();
                    // This is the only path that returns null instead of kotlin.Unit.
                    result = null;
                }
                break;
        }

        return result;
    }
    /**
     * Main constructor.
     *
     * @param owner  fragment that receives the results
     * @param kind   type of the handled callback
     */
    public ActivityResultHandler(StorageRemoteFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
