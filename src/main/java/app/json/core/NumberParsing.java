/*
 * Turns runs of ASCII digit characters into int and long values without creating strings, by
 * adding each digit times its place value. parseLong splits its digits into a leading group and a
 * trailing block of nine, reads each with parseInt and joins them.
 */
package app.json.core;

public abstract class NumberParsing {

    /**
     * The digits of Long.MIN_VALUE without the minus sign, "9223372036854775808", next to the full
     * text of Long.MAX_VALUE.
     */
    public static final String MIN_LONG_DIGITS = String.valueOf(Long.MIN_VALUE).substring(1);
    public static final String MAX_LONG_STRING = String.valueOf(Long.MAX_VALUE);

    public static int parseInt(char[] digitChars, int integerStart, int integerLength) {
        // The last digit is taken first; the switch then falls through from the given length down
        // to 2. For "4096" with length 4: num = 6, then 4000, 0 and 90 are added, giving 4096.
        int num = (digitChars[integerStart + integerLength - 1] - '0');
        switch (integerLength) {
            case 9:
                num += (digitChars[integerStart++] - '0') * 100_000_000;
            case 8:
                num += (digitChars[integerStart++] - '0') * 10_000_000;
            case 7:
                num += (digitChars[integerStart++] - '0') * 1_000_000;
            case 6:
                num += (digitChars[integerStart++] - '0') * 100_000;
            case 5:
                num += (digitChars[integerStart++] - '0') * 10_000;
            case 4:
                num += (digitChars[integerStart++] - '0') * 1_000;
            case 3:
                num += (digitChars[integerStart++] - '0') * 100;
            case 2:
                num += (digitChars[integerStart] - '0') * 10;
        }
        return num;
    }

    public static long parseLong(char[] digitChars, int intStart, int intLen) {
        // For "123456789012" (12 digits): numHigh = 3, so the first group is 123, scaled to
        // 123000000000, and the trailing nine "456789012" are added.
        int numHigh = intLen - 9;
        long numLow = parseInt(digitChars, intStart, numHigh);
        numLow = numLow * 1_000_000_000;
        numLow += parseInt(digitChars, intStart + numHigh, 9);
        return numLow;
    }
}
