/*
 * Immutable pair of a carrier frequency and a signal strength for one satellite signal, with value
 * equality.
 */
package app.gnss;

public final class SignalSample {
    public final float frequency;
    public final float snr;

    public SignalSample(float frequency, float snr) {
        this.frequency = frequency;
        this.snr = snr;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SignalSample)) {
            return false;
        }
        SignalSample other = (SignalSample) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==,
        // which keeps equals consistent with hashCode.
        return Float.compare(this.frequency, other.frequency) == 0 && Float.compare(this.snr, other.snr) == 0;
    }

    public int hashCode() {
        return Float.hashCode(this.snr) + Float.hashCode(this.frequency) * 31;
    }

    public String toString() {
        return "Signal(frequency=" + this.frequency + ", snr=" + this.snr + ")";
    }

    /**
     * For readings with no known frequency: it stores 0.0f, the same value GnssStatusCallback
     * records when a carrier frequency is unavailable.
     */
    public SignalSample(float snr) {
        this(0.0f, snr);
    }
}
