package app.xml;

import app.compass2.BitUtils;

/**
 * XML escaping under the name the TCX writer calls: the text with its XML special characters
 * replaced by entities (BitUtils.escapeXml).
 */
public final class XmlEscaper {
    private XmlEscaper() {
    }

    public static String escape(String text) {
        return BitUtils.escapeXml(text);
    }
}
