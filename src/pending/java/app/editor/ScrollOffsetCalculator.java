package app.editor;

import app.async2.p2_2;

/**
 * ScrollOffsetCalculator — обёртка над элементом layout и ориентацией для получения офсетов,
 * упакованных в long.
 *
 * <p>Допущения/инварианты:
 *
 * <ul>
 *   <li>layout не модифицируется — объект используется как неизменяемый снимок.
 * </ul>
 */
public final class ScrollOffsetCalculator {
    public final i0.o_2 layout;
    public final p2_2 orientation;

    public ScrollOffsetCalculator(i0.o_2 layout, p2_2 orientation) {
        this.layout = layout;
        this.orientation = orientation;
    }

    /** Возвращает пару (0, o) или (o, 0), упакованную в long, в зависимости от ориентации. */
    public final long computeOffsetX() {
        // Ordinal 0 packs w into the second slot and ordinal 1 into the first. For example, w = 40
        // gives b(0, 40) or b(40, 0). Any other ordinal calls i2.m_2.a() and returns 0.
        int w = layout.o;
        int ordinal = orientation.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return t00.b_2.b(w, 0);
            }
            i2.m_2.a();
            return 0L;
        }
        return t00.b_2.b(0, w);
    }

    /** Возвращает пару (0, p) или (p, 0), упакованную в long, в зависимости от ориентации. */
    public final long computeOffsetY() {
        // This mirrors computeOffsetX, using layout.p and x9.a_2.a with the same ordinal rule.
        int h = layout.p;
        int ordinal = orientation.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return x9.a_2.a(h, 0);
            }
            i2.m_2.a();
            return 0L;
        }
        return x9.a_2.a(0, h);
    }
}
