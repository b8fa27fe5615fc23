/*
 * Zero-argument check on a SizeProvider's packed size. Both kinds run the same test and return a
 * boxed Boolean.
 */
package app.dispatch;

import kotlin.jvm.functions.Function0;

public final class NonInfiniteCheck implements Function0 {
    public final int kind;
    public final SizeProvider value;

    public NonInfiniteCheck(SizeProvider packedSize, int someValue) {
        this.kind = someValue;
        this.value = packedSize;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        boolean fallback = false;
        SizeProvider param = this.value;
        switch (kind) {
            // The mask clears the sign bit of each 32-bit half, so a sign difference in either
            // half does not change the comparison.
            case 0:
                // true unless the packed value is the unspecified marker
                return (0x7fffffff7fffffffL & param.getPackedSize()) != 9205357640488583168L ? true : fallback;

            default:
                return (0x7fffffff7fffffffL & param.getPackedSize()) != 9205357640488583168L ? true : fallback;
        }
    }
}
