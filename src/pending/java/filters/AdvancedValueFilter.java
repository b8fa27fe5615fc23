/*
 * Ring buffer of time-stamped readings whose average can favour recent samples and drop outliers.
 * addSample stores each reading with the current time. Under the same lock, computeAverage skips
 * samples older than timeoutMs and weights the rest, by inverse age in seconds when mode is 2 and
 * equally otherwise. It then takes the weighted mean and, when outlier filtering is on, removes
 * values beyond 1.96 standard deviations and recomputes. Results are cached in mean and stdDev;
 * weightedStdDev reads the cached mean, so the mean must be stored first.
 */
package filters;

import app.dispatch.MultiTypeCallback;
import app.ui.Utils;

import badge.util.CommonUtils;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class AdvancedValueFilter {
    /**
     * Ring buffer of capacity slots; slots not written since the last clear stay null.
     */
    public TimedSample[] samples;
    public boolean full;
    /**
     * Next slot to write; it equals capacity right after the buffer fills and wraps to 0 on the
     * next add.
     */
    public int index;
    /**
     * Scratch list that each computeAverage call rebuilds from the samples still inside timeoutMs.
     */
    public ArrayList<WeightedValue> weightedSamples;
    public double mean;
    public double stdDev;
    public final int mode;
    public final int capacity;
    /**
     * Samples at least this old, in milliseconds, are ignored; the default is 60000, and the field
     * can be changed at run time.
     */
    public long timeoutMs;
    /**
     * Guards the buffer and the cached results across addSample, computeAverage and clear.
     */
    public final Object lock;
    public final boolean filterOutliers;
    /** Same as {@link #filterOutliers}: only then does the filter compute the deviation. */
    public final boolean normalDistribution;

    public AdvancedValueFilter(int mode, int capacity, boolean filterOutliers) {
        super();
        // A capacity below 1 is rejected, because the ring buffer needs at least one slot.
        if (capacity < 1) {
            Intrinsics.throwIllegalArgument(CommonUtils.concatStringIntString("ValueFilterAdvanced(", capacity, "), size have to be higher then 0"));
            throw null;
        }
        this.mode = mode;
        this.capacity = capacity;
        this.timeoutMs = 60000L;
        this.lock = new Object();
        this.filterOutliers = filterOutliers;
        this.normalDistribution = filterOutliers;
        // This runs last because clear sizes the buffer from capacity.
        this.clear();
    }

    public final void addSample(double value) {
        synchronized (this.lock) {
            if (this.index == this.capacity) {
                this.index = 0;
            }
            TimedSample sample = new TimedSample();
            sample.timeMillis = System.currentTimeMillis();
            sample.value = value;
            this.samples[this.index] = sample;
            ++this.index;
            if (this.index == this.capacity) {
                this.full = true;
            }
        }
    }

    /**
     * Divides the sum of value times weight by the sum of weights; e.g. 10 at weight 1 and 20 at
     * weight 0.5 give (10 + 10) / 1.5 ≈ 13.33. An empty list gives 0/0, which is NaN, so
     * computeAverage checks for emptiness before calling. The method takes no lock itself and
     * relies on computeAverage holding it.
     */
    public final double weightedMean() {
        double d = 0.0;
        double d2 = 0.0;
        for (WeightedValue weightedValue : this.weightedSamples) {
            double d4 = weightedValue.value;
            double d5 = weightedValue.weight;
            d += d4 * d5;
            d2 += d5;
        }
        return d / d2;
    }

    /**
     * Feeds each value, the cached mean and their difference into Utils.scaleValue as a running
     * sum. It then returns the square root of that sum divided by the sample count.
     */
    public final double weightedStdDev() {
        double d = 0.0;
        for (WeightedValue weightedValue : this.weightedSamples) {
            double d2 = weightedValue.value;
            double mean = this.mean;
            d = Utils.scaleValue(d2, mean, d2 - mean, d);
        }
        return Math.sqrt(d / this.weightedSamples.size());
    }

    /** Same as {@link #computeAverage()}. */
    public final double getValue() throws EmptyDataException {
        return computeAverage();
    }

    public final double computeAverage() throws EmptyDataException {
        synchronized (this.lock) {
            // Until the first wrap, only slots 0 to index - 1 hold samples.
            int count = this.full ? this.capacity : this.index;
            if (count == 0) {
                throw new EmptyDataException("No valid data to compute average!");
            }
            this.weightedSamples.clear();
            long now = System.currentTimeMillis();
            for (int i = 0; i < count; ++i) {
                TimedSample sample = this.samples[i];
                if (sample == null) continue;
                // Every age in one pass is measured against the same now, read once per call.
                long age = now - sample.timeMillis;
                if (age >= this.timeoutMs) continue;
                double weight;
                if (this.mode == 2) {
                    // newer samples weigh more
                    long ageSeconds = age / 1000L;
                    // Example: an age of 4500 ms gives 4 s and a weight of 0.25. Any age under 2 s
                    // gets weight 1, and the clamp keeps the division from using zero.
                    if (ageSeconds < 1L) {
                        ageSeconds = 1L;
                    }
                    weight = 1.0 / ageSeconds;
                } else {
                    weight = 1.0;
                }
                WeightedValue weightedValue = new WeightedValue();
                weightedValue.value = sample.value;
                weightedValue.weight = weight;
                if (weight == 0.0) {
                    weightedValue.weight = 1.0;
                }
                this.weightedSamples.add(weightedValue);
            }
            // Thrown when every stored sample has timed out, as distinct from the empty-buffer
            // case above.
            if (this.weightedSamples.size() == 0) {
                throw new EmptyDataException("No valid data (after filter) to compute average!");
            }
            this.mean = this.weightedMean();
            if (this.filterOutliers) {
                this.stdDev = this.weightedStdDev();
                int sizeBefore = this.weightedSamples.size();
                // The threshold uses the mean from before any removal and holds it fixed for the
                // whole pass.
                double mean = this.mean;
                // drop values outside the 95 % confidence interval
                for (int i = this.weightedSamples.size() - 1; i >= 0; --i) {
                    double value = this.weightedSamples.get(i).value;
                    double distance = value > mean ? value - mean : mean - value;
                    // Example: with mean 10 and stdDev 2, any value farther than 3.92 from 10 is
                    // dropped.
                    if (distance > this.stdDev * 1.96) {
                        this.weightedSamples.remove(i);
                    }
                }
                // Mean and deviation are recomputed from the remaining samples only if something
                // was dropped.
                if (this.weightedSamples.size() != sizeBefore) {
                    this.mean = this.weightedMean();
                    this.stdDev = this.weightedStdDev();
                }
            }
            return this.mean;
        }
    }

    /**
     * Swaps in a new empty buffer and list instead of emptying the old ones, and resets the cached
     * results to 0.
     */
    public final void clear() {
        synchronized (this.lock) {
            this.samples = new TimedSample[this.capacity];
            this.index = 0;
            this.full = false;
            this.weightedSamples = new ArrayList<>();
            this.mean = 0.0;
            this.stdDev = 0.0;
        }
    }
}
