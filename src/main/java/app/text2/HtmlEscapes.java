package app.text2;

/**
 * hexPrefix is the start of a hexadecimal HTML character reference, as in "&#x26;".
 */
public abstract  class HtmlEscapes {

    public static final char[] hexPrefix;


    static {

        "&#".toCharArray();
        hexPrefix = "&#x".toCharArray();

        "0123456789ABCDEF".toCharArray();
        "0123456789abcdef".toCharArray();
    }

}
