package app.compass2;

/**
 * Small static helpers: bit flags of sensor data, XML escaping for exported text, angles and the
 * memory the app may use.
 */
public final class BitUtils {

    private BitUtils() {
    }

    /**
     * Polarity of a store item flag: the pair's second value is the 1-based code of the sign
     * (1 positive, 2 negative, 3 undefined).
     */
    public static app.poi.Polarity extractPolarity(com.dradenia.locus.api.v2.server.data.IntPair flag) {
        return app.poi.Polarity.values()[flag.second - 1];
    }

    /**
     * Whether the bit at the given position (0 = lowest) is set in the flags.
     */
    public static boolean isBitSet(int flags, int bit) {
        return (flags & (1 << bit)) != 0;
    }

    /**
     * The text with the five XML special characters replaced by entities, safe inside element
     * content and attribute values.
     */
    public static String escapeXml(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0, n = text.length(); i < n; i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The text as element content: markup (HTML of a description) is kept as it is inside a CDATA
     * section; a "]]>" in the text is split so that it can't end the section early.
     */
    public static String escapeXmlText(String text) {
        if (text == null) {
            return "";
        }
        return "<![CDATA[" + text.replace("]]>", "]]]]><![CDATA[>") + "]]>";
    }

    /**
     * The angle in degrees moved into the range 0 (inclusive) to 360 (exclusive).
     */
    public static float normalizeAngle(float angle) {
        float result = angle % 360.0f;
        return result < 0.0f ? result + 360.0f : result;
    }

    /**
     * Canvas rotation in degrees for an angle in degrees: the angle moved into 0 to 360.
     */
    public static float toRotation(float angle) {
        return normalizeAngle(angle);
    }

    /**
     * The most memory in bytes that this app may use, as the runtime tells it.
     */
    public static long getMaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }
}
