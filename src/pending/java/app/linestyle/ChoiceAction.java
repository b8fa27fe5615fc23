/*
 * Answers a cancel query for one of three fragments, chosen by kind. 0 treats owner as
 * LineStyleEditDialog, 1 as LocalMapDetailFragment, and any other value as WebViewFragment. owner
 * must match its kind or the cast throws ClassCastException.
 */
package app.linestyle;

import app.dialog.BaseDialogFragment;
import app.dialogs2.WebViewFragment;
import app.mapdetail.LocalMapDetailFragment;
import app.ui4.Cancelable;

import java.util.ArrayList;

public final class ChoiceAction implements Cancelable {
    public final int kind;
    public final BaseDialogFragment owner;

    public ChoiceAction(BaseDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean isCancelable() {
        int kind = this.kind;
        BaseDialogFragment fragment = this.owner;
        boolean cancelable = true;
        switch(kind) {
            case 0:
                // On the second page, step back to the first one instead
                int val = ((Number)((LineStyleEditDialog)fragment).getViewModel().pageState.getValue()).intValue();
                // On page 2 it moves to page 1 and returns true; on any other page it returns
                // false.
                if (val == 2) {
                    ((LineStyleEditDialog)fragment).getViewModel().showPage(1);
                } else {
                    cancelable = false;
                }

                return cancelable;
            case 1:
                // Kind 1 just forwards the fragment's own answer.
                return ((LocalMapDetailFragment)fragment).isCancelable();
            default:
                ArrayList history = WebViewFragment.pageStates;
                ((WebViewFragment)fragment).goBack2();
                // The web case always returns true, after stepping the web view back.
                return true;
        }
    }
}
