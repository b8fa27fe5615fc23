/*
 * A deferred step that fills and shows the loading panel. The icon shows only for a positive
 * resource id, and showLoadingText passes -1, which hides it. The step sets the title text and
 * gravity, swaps the info panel for the progress group, and then calls applyVisibility with the
 * flag to bring the overlay in.
 */
package app.ui8;

import kotlin.jvm.functions.Function0;
import app.request.VoidValue;
import views.ViewUtils;

public final class ProgressUpdateAction implements Function0 {
    public final int $icon;
    public final int $titleGravity;
    public final CharSequence $titleString;
    public final boolean $visible;
    public final LoadingSwitcher this$0;

    public ProgressUpdateAction(int i, LoadingSwitcher loadingSwitcher, CharSequence charSequence, int i2, boolean z) {
        this.$icon = i;
        this.this$0 = loadingSwitcher;
        this.$titleString = charSequence;
        this.$titleGravity = i2;
        this.$visible = z;
    }

    @Override
    public final Object invoke() {
        int i = this.$icon;
        if (i > 0) {
            this.this$0.progressIcon.setImageResource(i);
            ViewUtils.show(this.this$0.progressIcon, null);
        } else {
            ViewUtils.hide(this.this$0.progressIcon, null);
        }
        this.this$0.progressTitle.setText(this.$titleString);
        this.this$0.progressTitle.setGravity(this.$titleGravity);
        ViewUtils.hide(this.this$0.infoView, null);
        ViewUtils.show(this.this$0.progressGroup, null);
        this.this$0.applyVisibility(this.$visible);
        return VoidValue.INSTANCE;
    }
}
