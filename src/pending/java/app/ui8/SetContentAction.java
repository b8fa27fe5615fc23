/*
 * A deferred step posted by postContent$default. It fills the info panel with the view type, title
 * and subtitle, with null as the fourth argument. It then calls showButton, which swaps in the
 * info panel, applies overlay visibility with the force flag, and sets a footer button only for
 * non-blank text with a listener.
 */
package app.ui8;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.request.VoidValue;
import app.ui7.StyledText;

public final class SetContentAction implements Function0 {
    public final CharSequence $buttonText;
    public final boolean $forcePanelVisibility;
    public final Function1 $listener;
    public final StyledText $subtitle;
    public final StyledText $title;
    public final int $viewType;
    public final LoadingSwitcher this$0;

    public SetContentAction(LoadingSwitcher loadingSwitcher, int i, StyledText styledText, StyledText styledText2, CharSequence charSequence, Function1 function1, boolean z) {
        this.this$0 = loadingSwitcher;
        this.$viewType = i;
        this.$title = styledText;
        this.$subtitle = styledText2;
        this.$buttonText = charSequence;
        this.$listener = function1;
        this.$forcePanelVisibility = z;
    }

    @Override
    public final Object invoke() {
        this.this$0.infoView.setContent(this.$viewType, this.$title, this.$subtitle, null);
        this.this$0.showButton(this.$buttonText, this.$listener, this.$forcePanelVisibility);
        return VoidValue.INSTANCE;
    }
}
