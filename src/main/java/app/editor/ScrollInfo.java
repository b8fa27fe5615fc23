/*
 * Bundles the settings of one scroll: a direction, a speed multiplier, a no-argument function and
 * a one-argument function. A shared DEFAULT instance is built once in the static initializer.
 * Equality and hashing cover all four fields, so the two function objects take part through their
 * own equals and hashCode.
 */
package app.editor;

import badge.util.CommonUtils;

/** Параметры прокрутки: направление, множитель скорости, провайдер максимальной дистанции и обработчик. */
public final class ScrollInfo {
    /**
     * Uses the forward direction, a zero multiplier, EmptyFunction.zero as provider and a
     * ScrollOnceCoroutine as handler; it is created once when the class loads.
     */
    public static final ScrollInfo DEFAULT;

    public final ScrollDirection direction;
    public final float speedMultiplier;
    public final kotlin.jvm.functions.Function0 maxScrollDistanceProvider;
    public final kotlin.jvm.functions.Function1 onScroll;

    static {
        EmptyFunction emptyFunction = EmptyFunction.zero;
        // The coroutine is created with arity 1 and no completion, so it serves as a template
        // whose create makes the running copy.
        DEFAULT = new ScrollInfo(ScrollDirection.FORWARD, 0.0f, emptyFunction, new ScrollOnceCoroutine(1, null));
    }

    public ScrollInfo(ScrollDirection scrollDirection, float f, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function1 function1) {
        this.direction = scrollDirection;
        this.speedMultiplier = f;
        this.maxScrollDistanceProvider = function0;
        this.onScroll = function1;
    }

    /** The provider of the scroll amount (the maximum scroll distance). */
    public final kotlin.jvm.functions.Function0<Float> getScrollAmountProvider() {
        // Returns the same field object; the raw Function0 is handed out as Function0<Float>
        // without any check of what it produces.
        return this.maxScrollDistanceProvider;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScrollInfo)) {
            return false;
        }
        ScrollInfo scrollInfo = (ScrollInfo) obj;
        // Direction is compared by identity, as enum constants are. Both function fields must be
        // non-null, or equals throws NullPointerException, because the constructor does not check
        // them.
        return this.direction == scrollInfo.direction
                && Float.compare(this.speedMultiplier, scrollInfo.speedMultiplier) == 0
                && this.maxScrollDistanceProvider.equals(scrollInfo.maxScrollDistanceProvider)
                && this.onScroll.equals(scrollInfo.onScroll);
    }

    public final int hashCode() {
        // Computes ((direction hash*31 folded with speedMultiplier) + provider hash) * 31 +
        // handler hash, following the field order used in equals.
        return this.onScroll.hashCode()
                + ((this.maxScrollDistanceProvider.hashCode() + CommonUtils.combineFloatHash(this.direction.hashCode() * 31, this.speedMultiplier, 31)) * 31);
    }

    public final String toString() {
        return "ScrollInfo(direction=" + this.direction + ", speedMultiplier=" + this.speedMultiplier + ", maxScrollDistanceProvider=" + this.maxScrollDistanceProvider + ", onScroll=" + this.onScroll + ")";
    }
}
