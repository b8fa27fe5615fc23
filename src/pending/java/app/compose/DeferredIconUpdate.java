package app.compose;

import app.ui7.StyledText;
import app.ui8.LoadingSwitcher;
import app.ui8.SetContentAction;

/**
 * Posted by LoadingSwitcher.postIcon$default (kind 2, its only kind): fills the info panel with
 * the icon, the title and the subtitle (none when null) and shows the panel in place of the
 * content, without a footer button.
 */
public final class DeferredIconUpdate implements kotlin.jvm.functions.Function0 {
    public final int icon;
    public final LoadingSwitcher switcher;
    public final StyledText title;
    public final StyledText subtitle;

    public DeferredIconUpdate(int icon, int kind, LoadingSwitcher switcher, StyledText title, StyledText subtitle) {
        this.icon = icon;
        this.switcher = switcher;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final Object invoke() {
        // What postContent posts with no button text and no listener (its mask 88).
        return new SetContentAction(this.switcher, this.icon, this.title, this.subtitle, "", null, true).invoke();
    }
}
