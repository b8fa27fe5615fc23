/*
 * Computes one bound of a TreLevels' level numbers on demand, so TreLevels can hand it to kotlin
 * lazy and pay for the scan only on first access. kind picks the bound. Both branches walk the
 * whole levels list once, keeping the best value seen so far.
 */
package app.disk;

import java.util.Iterator;

public final class LevelBoundSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final TreLevels levels;

    public LevelBoundSupplier(TreLevels levels, int kind) {
        this.kind = kind;
        this.levels = levels;
    }

    // kind 0 yields the highest level (0 if none), any other kind the lowest (16 if none)
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Example: levels 3, 1, 5 start maxLevel at 3, keep it against 1, then replace it
                // with 5.
                Iterator it = levels.levels.iterator();
                Integer maxLevel = null;
                if (it.hasNext()) {
                    maxLevel = ((TreLevel) it.next()).level;
                    while (it.hasNext()) {
                        Integer e = ((TreLevel) it.next()).level;
                        if (((Comparable) maxLevel).compareTo(e) < 0) {
                            maxLevel = e;
                        }
                    }
                }
                return maxLevel != null ? maxLevel.intValue() : 0;
            }
            default: {
                // Same walk with the comparison flipped: for 3, 1, 5 it ends at 1, and an empty
                // list falls through to the fallback.
                Iterator it2 = levels.levels.iterator();
                Integer minLevel = null;
                if (it2.hasNext()) {
                    minLevel = ((TreLevel) it2.next()).level;
                    while (it2.hasNext()) {
                        Integer e2 = ((TreLevel) it2.next()).level;
                        if (((Comparable) minLevel).compareTo(e2) > 0) {
                            minLevel = e2;
                        }
                    }
                }
                return minLevel != null ? minLevel.intValue() : 16;
            }
        }
    }
}
