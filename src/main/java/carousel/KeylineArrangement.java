/*
 * Sizes one arrangement of small, medium and large items to fill a container, then scores it so
 * that findBest can pick the cheapest combination of counts. The constructor first fits the small
 * size within its range. It then solves for a large size, with medium fixed halfway between small
 * and large. Next it shifts up to a tenth of the medium size toward the target large size. Finally
 * it sets cost to the distance from that target times priority. findBest builds one arrangement
 * per count triple and keeps the lowest cost.
 */
package carousel;

import androidx.core.math.MathUtils;

import util.StringFormatter;

public final class KeylineArrangement {

    public final float cost;
    public final int   largeCount;
    public float       largeSize;
    public int         mediumCount;
    public float       mediumSize;
    /**
     * Also multiplies the cost, so the same size error costs more the later a candidate is built
     * in findBest.
     */
    public final int   priority;
    public int         smallCount;
    public float       smallSize;

    public KeylineArrangement(int priority,
        float smallSizeCandidate,
        float smallSizeMin,
        float smallSizeMax,
        int smallCount,
        float mediumSizeCandidate,
        int mediumCount,
        float targetLargeSize,
        int largeCount,
        float containerSize) {
        super();
        this.priority = priority;
        smallSizeCandidate = MathUtils.clamp(smallSizeCandidate, smallSizeMin, smallSizeMax);
        this.smallSize = smallSizeCandidate;
        this.smallCount = smallCount;
        this.mediumSize = mediumSizeCandidate;
        this.mediumCount = mediumCount;
        this.largeSize = targetLargeSize;
        this.largeCount = largeCount;
        // Space left over, or overdrawn, at the candidate sizes; small items absorb it first,
        // within [smallSizeMin, smallSizeMax]. E.g. container 100 with sizes 10+30+70 gives -10,
        // and with smallSizeMin 5 one small item shrinks by max(-10, -5) to 5.
        float containerSizeRemaining = containerSize - (smallCount * smallSizeCandidate + (mediumCount
            * this.mediumSize
            + largeCount * this.largeSize));
        if (smallCount > 0 && containerSizeRemaining > 0.0f) {
            smallSizeCandidate += (float) Math.min(containerSizeRemaining / smallCount, smallSizeMax - smallSizeCandidate);
            this.smallSize = smallSizeCandidate;
        } else if (smallCount > 0 && containerSizeRemaining < 0.0f) {
            smallSizeCandidate += (float) Math.max(containerSizeRemaining / smallCount, smallSizeMin - smallSizeCandidate);
            this.smallSize = smallSizeCandidate;
        }
        // With no small items the small size becomes 0, so the large-size formula below ignores
        // it.
        if (this.smallCount > 0) {
            smallSizeCandidate = this.smallSize;
        } else {
            smallSizeCandidate = 0.0f;
        }
        this.smallSize = smallSizeCandidate;
        // Solves container = smallCount*s + mediumCount*(s+L)/2 + largeCount*L for L, since each
        // medium item is the mean of small and large. E.g. container 100, one of each, s = 10: L =
        // 85 / 1.5 ≈ 56.67 and medium ≈ 33.33.
        float largeSizeCandidate = (containerSize - (smallCount + mediumCount / 2.0f)
            * (this.smallCount > 0 ? this.smallSize : 0.0f))
            / (mediumCount / 2.0f + largeCount);
        this.largeSize = largeSizeCandidate;
        this.mediumSize = (this.smallSize + largeSizeCandidate) / 2.0f;
        // Moves size between medium and large items toward the target large size, capped at 10% of
        // the total medium size. Medium loses what large gains, so the container stays filled. In
        // the example, target 60 gives a gap of 3.33, equal to the cap, so medium becomes ≈30 and
        // large ≈60.
        if (this.mediumCount > 0 && largeSizeCandidate != targetLargeSize) {
            float sizeDiffScale = (targetLargeSize
                - largeSizeCandidate)
                * largeCount;
            float sizeDiffAbs = (float) Math.min(Math.abs(sizeDiffScale), this.mediumSize * 0.1f * mediumCount);
            smallSizeMin = this.mediumSize;
            containerSize = this.mediumCount;
            if (sizeDiffScale > 0.0f) {
                this.mediumSize = smallSizeMin - sizeDiffAbs / containerSize;
                this.largeSize = largeSizeCandidate + sizeDiffAbs / largeCount;
            } else {
                this.mediumSize = smallSizeMin + sizeDiffAbs / containerSize;
                this.largeSize = largeSizeCandidate - sizeDiffAbs / largeCount;
            }
        }
        // With all three kinds present the sizes must run strictly large > medium > small. With
        // one kind missing, only large > small is required, and only when both of those are
        // present.
        if (largeCount > 0 && this.smallCount > 0 && this.mediumCount > 0) {
            smallSizeCandidate = this.largeSize;
            largeSizeCandidate = this.mediumSize;
            if (smallSizeCandidate > largeSizeCandidate && largeSizeCandidate > this.smallSize) {
                largeSizeCandidate = Math.abs(targetLargeSize - smallSizeCandidate)
                    * priority;
            } else {
                largeSizeCandidate = Float.MAX_VALUE;
            }
        } else if (largeCount <= 0 || this.smallCount <= 0 || this.largeSize > this.smallSize) {
            largeSizeCandidate = Math.abs(targetLargeSize - this.largeSize)
                * priority;
        } else {
            largeSizeCandidate = Float.MAX_VALUE;
        }
        this.cost = largeSizeCandidate;
    }

        /**
         * Loops large counts outermost and small counts innermost, numbering priority from 1 in
         * that order. A candidate replaces the best only on strictly lower cost, so ties keep the
         * earlier one, and a cost of exactly 0 returns at once. Returns null if any count array is
         * empty.
         */
        public static KeylineArrangement findBest(float containerSize,
        float smallSizeCandidate,
        float smallSizeMin,
        float smallSizeMax,
        int[] smallCounts,
        float mediumSizeCandidate,
        int[] mediumCounts,
        float largeSizeCandidate,
        int[] largeCounts) {
        KeylineArrangement interArr = null;
        int priority = 1;

        for (int largeCount : largeCounts) {
            for (int mediumCount : mediumCounts) {
                for (int smallCount : smallCounts) {
                    KeylineArrangement priorArr = interArr;
                    interArr = new KeylineArrangement(
                        priority,
                        smallSizeCandidate,
                        smallSizeMin,
                        smallSizeMax,
                        smallCount,
                        mediumSizeCandidate,
                        mediumCount,
                        largeSizeCandidate,
                        largeCount,
                        containerSize);
                    if (priorArr == null || interArr.cost < priorArr.cost) {
                        if (interArr.cost == 0.0f) {
                            return interArr;
                        }
                    } else {
                        interArr = priorArr;
                    }

                    priority++;
                }
            }
        }

        return interArr;
    }

    @Override
    public final String toString() {
        StringBuilder rep = new StringBuilder();
        rep.append("Arrangement [priority=")
            .append(priority)
            .append(", smallCount=")
            .append(smallCount)
            .append(", smallSize=")
            .append(smallSize)
            .append(", mediumCount=")
            .append(mediumCount)
            .append(", mediumSize=")
            .append(mediumSize)
            .append(", largeCount=")
            .append(largeCount)
            .append(", largeSize=")
            .append(largeSize)
            .append(", cost=");

        // The builder ends after "cost="; StringFormatter.format receives it together with the
        // cost and the closing bracket.
        return StringFormatter.format(rep, cost, "]");
    }
}
