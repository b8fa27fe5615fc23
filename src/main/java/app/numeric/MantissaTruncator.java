package app.numeric;

public final class MantissaTruncator {
    public long exponent;
    public boolean hasPrevious = true;
    public long bits = 0L;

    // Narrows the stored bits to the sign, the exponent and the leading mantissa bits
    // shared by every value of the same exponent; another exponent clears them.
    public final void truncate(double value) {
        long longBits = Double.doubleToLongBits(value);
        // The first call only records the bits and their sign-and-exponent; every later call
        // narrows the record.
        if (!this.hasPrevious) {
            int prefixLength = 52;
            // The shift is arithmetic, so the sign takes part in the comparison. A value with the
            // opposite sign never matches, even with the same exponent.
            if ((longBits >> 52) != this.exponent) {
                this.bits = 0L;
                return;
            }
            long current = this.bits;
            int matched = 0;
            // Bit 52 is the lowest exponent bit and always matches here, so only the mantissa
            // bits are compared.
            for (int bitIndex = 51; bitIndex >= 0; bitIndex--) {
                long mask = 1L << bitIndex;
                if (((current & mask) != 0L ? 1 : 0) != ((mask & longBits) != 0L ? 1 : 0)) {
                    prefixLength = matched;
                    break;
                }
                matched++;
            }
            prefixLength += 12;
            // If all 52 mantissa bits match, prefixLength is 52 + 12 = 64 and the mask is all ones, so
            // nothing is cleared. Once the bits are zero, later calls only AND them, so they stay
            // zero.
            this.bits &= ~((1L << (64 - prefixLength)) - 1L);
            return;
        }
        this.bits = longBits;
        this.exponent = longBits >> 52;
        this.hasPrevious = false;
    }
}
