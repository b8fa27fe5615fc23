/*
 * Holds four immutable float padding values with value semantics: equality, hashing and text form
 * all use start, end, top and bottom in that order.
 */
package app.editor;

import badge.util.CommonUtils;

/** Отступы в абсолютных пикселях: start, end, top и bottom. */
public final class AbsolutePixelPadding {
    public final float start;
    public final float end;
    public final float top;
    public final float bottom;

    public AbsolutePixelPadding(float start, float end, float top, float bottom) {
        this.start = start;
        this.end = end;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof AbsolutePixelPadding)) return false;

        // Float.compare is used instead of == so that NaN equals NaN and 0.0f differs from -0.0f,
        // which keeps equals consistent with Float.hashCode.
        if (Float.compare(start, ((AbsolutePixelPadding) o).start) != 0) return false;

        if (Float.compare(end, ((AbsolutePixelPadding) o).end) != 0) return false;

        if (Float.compare(top, ((AbsolutePixelPadding) o).top) != 0) return false;

        return Float.compare(bottom, ((AbsolutePixelPadding) o).bottom) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in order through combineFloatHash, passing 31 each time and starting
        // from start's hash times 31; bottom's hash is added last without a further multiply.
        int result = CommonUtils.combineFloatHash(
                CommonUtils.combineFloatHash(Float.hashCode(start) * 31, end, 31), top, 31);
        return Float.hashCode(bottom) + result;
    }

    @Override
    public final String toString() {
        // The last field and the closing ')' go to appendFloatChar together with the builder,
        // instead of being appended in this chain.
        return CommonUtils.appendFloatChar(
                new StringBuilder("AbsolutePixelPadding(start=").append(start).append(", end=").append(end)
                        .append(", top=").append(top).append(", bottom="),
                bottom, ')');
    }
}
