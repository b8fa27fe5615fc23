/*
 * Callback used as a toast action that acts on the text given at construction: mode 0 shares it
 * through the FragmentHost passed in, and any other mode writes it into the passed ResultInfo's
 * info field; it always returns VoidValue.INSTANCE.
 */
package app.coordinate;

import app.intent2.IntentHelper;
import app.activity.FragmentHost;
import kotlin.jvm.functions.Function1;
import app.log.ResultInfo;
import app.request.VoidValue;

public final class ClipCopyAction implements Function1 {
    public final int mode;
    public final CharSequence text;

    public ClipCopyAction(CharSequence text, int mode) {
        this.mode = mode;
        this.text = text;
    }

    @Override
    public final Object invoke(final Object info){
        int mode = this.mode;
        VoidValue unit = VoidValue.INSTANCE;
        CharSequence text = this.text;
        // The argument is cast according to the mode, so an argument of the wrong type throws
        // ClassCastException.
        switch (mode)
        {
            case 0:
            {
                IntentHelper.shareText((FragmentHost)info, text.toString());
                return unit;
            }
            case 1:
            {
                ((ResultInfo)info).info = text;
                return unit;
            }
            default:
            {
                ((ResultInfo)info).info = text;
                return unit;
            }
        }
    }
}
