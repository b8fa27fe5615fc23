/*
 * Stateless static helpers. Keyword parsers turn position and text-transform names into int codes.
 * bitMask, hasFlag and convertNumber all map their int argument through DownloadStateUtils.ordinal
 * before shifting a bit or choosing a numeric type. The combine*Hash methods are single steps of a
 * running hash. The rest build strings, builders, styled text and color-map entries, several by
 * changing a builder or map the caller passes in.
 */
package badge.util;

import kotlin.jvm.internal.Intrinsics;

import app.ui7.StyledText;

import app.download.DownloadStateUtils;

import app.message.MessageBuilder;

import app.collections.ColorMap;

import java.io.File;
import java.math.BigDecimal;
import java.util.UUID;

import app.text.Strings;

public abstract class CommonUtils {

    /**
     * For example, an ordinal of 3 gives mask 8, so flags 0b1010 yields true and 0b0010 yields
     * false.
     */
    public static final boolean hasFlag(int index, int flags) {
        return (CommonUtils.bitMask(index) & flags) != 0;
    }

    /**
     * Matching is exact and case-sensitive: "Center", null or any unknown word throws, and the
     * known names map to codes 1 through 10.
     */
    public static int parsePosition(String value) {
        byte position;
        if ("auto".equals(value)) {
            position = 1;
        } else if ("center".equals(value)) {
            position = 2;
        } else if ("below".equals(value)) {
            position = 3;
        } else if ("below_left".equals(value)) {
            position = 4;
        } else if ("below_right".equals(value)) {
            position = 5;
        } else if ("above".equals(value)) {
            position = 6;
        } else if ("above_left".equals(value)) {
            position = 7;
        } else if ("above_right".equals(value)) {
            position = 8;
        } else if ("left".equals(value)) {
            position = 9;
        } else if ("right".equals(value)) {
            position = 10;
        } else {
            // throwIllegalArgument throws IllegalArgumentException, so the 0 assigned below is
            // never returned.
            Intrinsics.throwIllegalArgument(Strings.concat("Invalid value for Position: ", value));
            position = 0;
        }

        return position;
    }

    /**
     * Never throws: null, unknown words or other casing such as "UPPERCASE" give the default code
     * 1.
     */
    public static int parseTextTransform(String value) {
        byte transform;
        if ("uppercase".equals(value)) {
            transform = 2;
        } else if ("lowercase".equals(value)) {
            transform = 3;
        } else if ("capitalize".equals(value)) {
            transform = 4;
        } else {
            transform = 1;
        }

        return transform;
    }

    /**
     * Java uses only the low five bits of an int shift count, so ordinal 31 gives
     * Integer.MIN_VALUE and 32 gives 1 again.
     */
    public static final int bitMask(int type) {
        return 1 << DownloadStateUtils.ordinal(type);
    }

    /** Same as {@link #bitMask(int)}, under the name the JSON stream factory calls. */
    public static final int getMask(int type) {
        return bitMask(type);
    }

    /**
     * The ordinal picks the target type: 0 long, 1 double, 2 int, 3 float, 4 short, 5 byte, 6
     * BigDecimal, and anything else throws.
     */
    public static final Number convertNumber(int type, double value) {
        Object result;
        switch (DownloadStateUtils.ordinal(type)) {
            case 0:
                result = (long) value;
                break;
            case 1:
                result = value;
                break;
            case 2:
                result = (int) value;
                break;
            case 3:
                result = (float) value;
                break;
            case 4:
                // Short and byte go through int first, so values wrap: 70000.0 becomes int 70000
                // and then short 4464, and 300.0 becomes byte 44.
                result = (short) ((int) value);
                break;
            case 5:
                result = (byte) ((int) value);
                break;
            case 6:
                // new BigDecimal(double) keeps the exact binary value, so 0.1 gives a long
                // expansion, and NaN or infinity throws NumberFormatException.
                result = new BigDecimal(value);
                break;
            default:
                throw new IncompatibleClassChangeError();
        }

        return (Number) result;
    }

    public static int combineFloatHash(int hash, float value, int multiplier) {
        return (Float.hashCode(value) + hash) * multiplier;
    }

    /**
     * Adds the value's standard hash to the running hash, then multiplies, wrapping on overflow:
     * value 5, hash 1 and multiplier 31 give (5 + 1) * 31 = 186. Argument order differs across the
     * four variants.
     */
    public static int combineIntHash(int value, int hash, int multiplier) {
        return (Integer.hashCode(value) + hash) * multiplier;
    }

    public static int combineBooleanHash(int hash, int multiplier, boolean value) {
        return (Boolean.hashCode(value) + hash) * multiplier;
    }

    public static int combineLongHash(long value, int hash, int multiplier) {
        return (Long.hashCode(value) + hash) * multiplier;
    }

    /**
     * Accepts 0 to 4294967295 and returns the int with the same 32 bits, so "4294967295" gives -1.
     * A lone "+" is passed whole and fails in parseLong.
     */
    public static int parseUnsignedInt(String text) {
        boolean hasPlusSign = false;
        if (text.length() > 1 && text.charAt(0) == '+') {
            hasPlusSign = true;
        }

        String digits = text;
        if (hasPlusSign) {
            digits = text.substring(1);
            digits.getClass();
        }

        long parsed = Long.parseLong(digits, 10);
        // Negatives fail here: "-1" parses to -1, masks to 4294967295 and is rejected.
        if ((4294967295L & parsed) == parsed) {
            return (int) parsed;
        } else {
            throw new NumberFormatException(MessageBuilder.concat("Input ", digits,
                    " in base 10 is not in the range of an unsigned integer"));
        }
    }

    public static String randomUuid() {
        String uuid = UUID.randomUUID().toString();
        uuid.getClass();
        return uuid;
    }

    /**
     * Output order is prefix, first, middle, second, suffix: (3, 4, "(", ",", ")") gives "(3,4)".
     */
    public static String concatFiveParts(int first, int second, String prefix, String middle, String suffix) {
        return (new StringBuilder(prefix)).append(first).append(middle).append(second).append(suffix).toString();
    }

    public static String concatIntString(int value, String text) {
        return value + text;
    }

    /**
     * Changes the caller's builder and returns all of its content: a builder holding "a", with
     * text "b" and value 1, gives "ab1".
     */
    public static String appendIntAndString(int value, String text, StringBuilder builder) {
        builder.append(text);
        builder.append(value);
        return builder.toString();
    }

    /**
     * The prefix comes first despite being the second parameter: (7, "id=") gives "id=7".
     */
    public static String concatLongString(long value, String prefix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        return builder.toString();
    }

    /** Same as {@link #concatLongString(long, String)}: prefix followed by value. */
    public static String concat(long value, String prefix) {
        return concatLongString(value, prefix);
    }

    public static String concatFileString(File file, String prefix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(file);
        return builder.toString();
    }

    public static String concatStringIntString(String prefix, int value, String suffix) {
        return (new StringBuilder(prefix)).append(value).append(suffix).toString();
    }

    /**
     * Concatenation runs left to right on strings, so ("a", "b", 1) gives "ab1", not a sum.
     */
    public static String concatStringsInt(String first, String second, int value) {
        return first + second + value;
    }

    public static String appendFloatChar(StringBuilder builder, float value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendIntChar(StringBuilder builder, int value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a String, so callers can keep appending.
     */
    public static StringBuilder buildStringBuilderFive(int first, int second, String prefix, String middle, String suffix) {
        return (new StringBuilder(prefix)).append(first).append(middle).append(second).append(suffix);
    }

    /** Same as {@link #buildStringBuilderFive}, under the name the track popup calls. */
    public static StringBuilder concatIntsToBuilder(int first, int second, String prefix, String middle, String suffix) {
        return buildStringBuilderFive(first, second, prefix, middle, suffix);
    }

    public static StringBuilder buildStringBuilderFour(int value, String prefix, String first, String second, String third) {
        return (new StringBuilder(prefix)).append(value).append(first).append(second).append(third);
    }

    public static StringBuilder buildStringBuilderLong(String prefix, String suffix, long value) {
        return (new StringBuilder(prefix)).append(value).append(suffix);
    }

    public static StyledText addItem(String text, int style, StyledText target) {
        return target.append(new StyledText(text, style));
    }

    /**
     * Puts firstName and then secondName, each with the color argument placed beside it.
     */
    public static void putColorPair(int firstColor, ColorMap map, String firstName, int secondColor, String secondName) {
        map.put(firstName, firstColor);
        map.put(secondName, secondColor);
    }

    public static void appendFloatPair(StringBuilder builder, String firstLabel, float first, String secondLabel, float second) {
        builder.append(firstLabel);
        builder.append(first);
        builder.append(secondLabel);
        builder.append(second);
    }

    // --- mainact: isProj4Defined ---
    /**
     * Whether a map's Proj4 projection text is set: a map config without it (the empty default)
     * has no transform and is not valid.
     */
    public static boolean isProj4Defined(String proj4) {
        // Whitespace-only text such as "  " counts as unset, the same as null.
        return proj4 != null && !proj4.trim().isEmpty();
    }
}
