package app.ui7;

public final class FlaggedSource extends BaseSource {
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 action;

    // Bits of i mark arguments left at their defaults: 1 = no image, 8 = not enabled, 16 = visible.
    public FlaggedSource(ResourceImage resourceImage, StyledText styledText, boolean z, boolean z2, kotlin.jvm.functions.Function0 function0, int i) {
        super((i & 1) != 0 ? null : resourceImage, styledText, (i & 16) != 0 ? true : z2, 16);
        this.enabled = (i & 8) != 0 ? false : z;
        this.action = function0;
    }
}
