package i2;

import kotlin.NoWhenBranchMatchedException;

/**
 * Shared end of exhaustive switches over enum ordinals: callers reach {@link #a()} only for an
 * ordinal that no branch names, which means the enum changed under the code.
 */
public final class m_2 {

    private m_2() {
    }

    /** Always throws; callers keep a dead return after the call for the compiler. */
    public static void a() {
        throw new NoWhenBranchMatchedException();
    }
}
