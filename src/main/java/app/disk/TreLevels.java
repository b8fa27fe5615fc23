/*
 * Describes a set of levels as a list of TreLevel entries plus a total subdivision count. The
 * highest and lowest level numbers are computed lazily through two LevelBoundSupplier instances,
 * kind 0 for the maximum and kind 1 for the minimum. Lookups by level number scan the list in
 * order. equals, hashCode and toString use only the list and the count, never the lazy holders.
 */
package app.disk;

import java.util.ArrayList;
import java.util.Iterator;

public final class TreLevels {
    public final ArrayList levels;
    public final int totalSubDivisions;
    public final kotlin.Lazy maxLevel$delegate;
    public final kotlin.Lazy minLevel$delegate;

    public TreLevels(int totalSubDivisions, ArrayList levels) {
        this.levels = levels;
        this.totalSubDivisions = totalSubDivisions;
        // Both suppliers hold this instance, so they read the list as it stands when first
        // evaluated, not as it stood at construction.
        LevelBoundSupplier maxSupplier = new LevelBoundSupplier(this, 0);
        this.maxLevel$delegate = kotlin.LazyKt.lazy(maxSupplier);
        LevelBoundSupplier minSupplier = new LevelBoundSupplier(this, 1);
        this.minLevel$delegate = kotlin.LazyKt.lazy(minSupplier);
    }

    /**
     * Returns bitsPerCoord of the first entry whose level matches, so duplicates after it are
     * ignored, or null when none matches. The do-while sets found to null when the iterator runs
     * out, so the loop ends either way.
     */
    public final Integer findLevelValue(int level) {
        Iterator it = levels.iterator();
        Object found;
        do {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            found = it.next();
        } while (((TreLevel) found).level != level);
        TreLevel entry = (TreLevel) found;
        if (entry != null) {
            return entry.bitsPerCoord;
        }
        return null;
    }

    public final boolean containsLevel(int level) {
        ArrayList levels = this.levels;
        if (!levels.isEmpty()) {
            for (TreLevel entry : (ArrayList<TreLevel>) levels) {
                if (entry.level == level) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TreLevels) {
                TreLevels that = (TreLevels) other;
                if (levels.equals(that.levels) && totalSubDivisions == that.totalSubDivisions) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = levels.hashCode() * 31;
        return Integer.hashCode(totalSubDivisions) + hash;
    }

    @Override
    public final String toString() {
        return "TreLevels(levels=" + levels + ", totalSubDivisions=" + totalSubDivisions + ")";
    }
}
