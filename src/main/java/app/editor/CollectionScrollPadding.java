/*
 * Holds a start and end float padding pair as an immutable value with field-wise equality, hash
 * and string form.
 */
package app.editor;

import badge.util.CommonUtils;

/**
 * Отступы прокрутки коллекции.
 *
 * <p>Semantics:
 * - start: отступ в начале
 * - end: отступ в конце
 */
public final class CollectionScrollPadding {
    public final float start;
    public final float end;

    public CollectionScrollPadding(float start, float end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CollectionScrollPadding)) return false;

        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, matching
        // Float.hashCode.
        if (Float.compare(start, ((CollectionScrollPadding) o).start) != 0) return false;

        return Float.compare(end, ((CollectionScrollPadding) o).end) == 0;
    }

    @Override
    public final int hashCode() {
        int result = Float.hashCode(start);
        // This is a 31-based combination. For example, start=0 and end=0 give 31*0+0 = 0, since
        // Float.hashCode(0.0f) is 0.
        return 31 * result + Float.hashCode(end);
    }

    @Override
    public final String toString() {
        return CommonUtils.appendFloatChar(
                new StringBuilder("CollectionScrollPadding(start=").append(start).append(", end="), end, ')');
    }
}
