/*
 * Callback that swaps the dialog's content to an ExportFormatFragment, passing the current project
 * id, layer ids and share flag. It then runs the onDone callback. Each mode value runs the same
 * steps.
 */
package app.export6;

import android.os.Bundle;

import app.request.VoidValue;

import dialogs.FragmentHelper;

import kotlin.jvm.functions.Function0;

import app.activity.FragmentHost;

import java.util.ArrayList;
import java.util.List;

public final class ShareDialogCallback implements Function0 {
    public final int mode;
    public final ExportFragment fragment;
    public final Function0 onDone;
    public ShareDialogCallback(ExportFragment fragment, Function0 onDone, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // The host is resolved before the new fragment is built, and requireHost is
                // expected to fail if no host is attached.
                FragmentHost host = this.fragment.requireHost();
                long projectId = fragment.createViewModel().projectId;
                List layerIds = fragment.createViewModel().layerIds;
                boolean share = fragment.createViewModel().share;
                ExportFormatFragment formatFragment = new ExportFormatFragment();
                Bundle argsBundle = new Bundle();
                argsBundle.putLong("project_id", projectId);
                // The layer ids are copied into a new ArrayList because putStringArrayList takes
                // an ArrayList, and this also accepts any List from the view model.
                argsBundle.putStringArrayList("layers_ids", new ArrayList<>(layerIds));
                // These three keys are the ones ExportViewModel reads back, so renaming one here
                // breaks that view model's constructor.
                argsBundle.putBoolean("share", share);
                formatFragment.setArguments(argsBundle);
                FragmentHelper.replaceFragmentInDialog(formatFragment, host);
                // onDone runs only after the fragment replacement has been requested.
                this.onDone.invoke();
                return VoidValue.INSTANCE;
            }
            default: {
                FragmentHost host = this.fragment.requireHost();
                long projectId = fragment.createViewModel().projectId;
                List layerIds = fragment.createViewModel().layerIds;
                boolean share = fragment.createViewModel().share;
                ExportFormatFragment formatFragment = new ExportFormatFragment();
                Bundle args = new Bundle();
                args.putLong("project_id", projectId);
                args.putStringArrayList("layers_ids", new ArrayList<>(layerIds));
                args.putBoolean("share", share);
                formatFragment.setArguments(args);
                FragmentHelper.replaceFragmentInDialog(formatFragment, host);
                this.onDone.invoke();
                return VoidValue.INSTANCE;
            }
        }
    }
}
