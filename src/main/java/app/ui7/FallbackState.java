/*
 * BaseSource subtype that also keeps a loading flag and a progress callback, and the callback must
 * not be null.
 */
package app.ui7;

import kotlin.jvm.functions.Function1;

public final class FallbackState extends BaseSource {
    public final boolean $isLoading;
    public final Function1 $loadingProgress;

    public FallbackState(final ResourceImage $image, final StyledText $message, final boolean $isLoading, final Function1 $loadingProgress, final int n) {
        // Bit 0 of n drops the image: n = 1 passes null to the base, while n = 0 passes $image.
        super(((n & 0x1) != 0x0) ? null : $image, $message, true, 16);
        $loadingProgress.getClass();
        this.$isLoading = $isLoading;
        this.$loadingProgress = $loadingProgress;
    }
}
