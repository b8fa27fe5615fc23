/*
 * Function0 that chooses by index what to build from its ColumnUtil: index 0 returns a new
 * CoroutineErrors wrapping it, and every other index returns BitUtils.build on the container and
 * its source.
 */
package app.reflect2;

import app.compass2.BitUtils;
import kotlin.jvm.functions.Function0;

public final class DeferredProvider implements Function0 {
    public final int index;
    public final ColumnUtil container;

    @Override
    public final Object invoke() {
        Object result;
        switch (index) {
            case 0:
                result = new CoroutineErrors(this.container);
                break;
            default:
                result = BitUtils.build(this.container, this.container.getSource());
        }

        return result;
    }

    public DeferredProvider(ColumnUtil container, int index) {
        this.index = index;
        this.container = container;
    }
}
