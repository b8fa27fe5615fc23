/*
 * A click callback that either sends an email or opens a URI and then calls onDone. Index 0 calls
 * sendEmailWithDefaults with a subject made of the two StreamCloser parts joined by a space and
 * with message. Any other index opens message as a URI in the host's activity.
 */
package app.menu;

import androidx.fragment.app.Fragment;

import app.about.StreamCloser;
import app.common.Registry;
import app.intent2.IntentHelper;
import app.ui.Utils;

import kotlin.Unit;

public final class ContactAction implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final MainMenuFragment host;
    public final String message;
    public final kotlin.jvm.functions.Function0 onDone;

    public ContactAction(int index, MainMenuFragment host, kotlin.jvm.functions.Function0 onDone, String message) {
        this.index = index;
        this.host = host;
        this.message = message;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        int kind = this.index;
        Unit unit = Unit.INSTANCE;
        kotlin.jvm.functions.Function0 onDone = this.onDone;
        String message = this.message;
        Fragment fragment = this.host;
        switch (kind) {
            case 0:
                {
                    IntentHelper intentHelper = Registry.dispatcher;
                    // requireContext throws if the fragment is not attached, and in that case
                    // onDone is not reached.
                    IntentHelper.sendEmailWithDefaults(fragment.requireContext(), Utils.concat3(StreamCloser.subjectPrefix(), " ", StreamCloser.subjectSuffix()), message, null, 24);
                    onDone.invoke();
                    return unit;
                }
            default:
                {
                    // requireActivity throws when the fragment has no activity, so onDone runs
                    // only after openUri returns.
                    Registry.dispatcher.openUri(fragment.requireActivity(), message, null);
                    onDone.invoke();
                    return unit;
                }
        }
    }
}
