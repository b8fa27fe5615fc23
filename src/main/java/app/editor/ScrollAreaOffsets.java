package app.editor;

import badge.util.CommonUtils;

/**
 * Простая иммутабельная пара начального и конечного офсетов области прокрутки.
 *
 * <p>Семантика полей:
 * - start: начальное значение
 * - end: конечное значение
 */
public final class ScrollAreaOffsets {
    public final float start;
    public final float end;

    /**
     * @param start начальное значение
     * @param end конечное значение
     */
    public ScrollAreaOffsets(float start, float end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Equality uses Float.compare per field. NaN matches NaN, and 0.0f differs from -0.0f,
     * consistent with Float.hashCode below.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof ScrollAreaOffsets)) return false;

        if (Float.compare(start, ((ScrollAreaOffsets) o).start) != 0) return false;

        return Float.compare(end, ((ScrollAreaOffsets) o).end) == 0;
    }

    /**
     * Hash is 31 * hash(start) + hash(end). It must cover the same fields as equals.
     */
    @Override
    public final int hashCode() {
        int result = Float.hashCode(start);
        return 31 * result + Float.hashCode(end);
    }

    @Override
    public final String toString() {
        return CommonUtils.appendFloatChar(
                new StringBuilder("ScrollAreaOffsets(start=").append(start).append(", end="), end, ')');
    }
}
