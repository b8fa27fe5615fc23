/*
 * Builds a map from lower-case colour keywords to packed ARGB colours for the lazy colour values
 * that take this initializer. Every call to invoke creates and fills a new map and returns it as a
 * plain Object, so the caller has to cast it back and should keep the result rather than call
 * invoke again. The map is only filled here, and what reads it later works from that filled copy.
 */
package app.colors;

import kotlin.jvm.functions.Function0;

import names.ColorNameMap;

/**
 * Initializers of the lazily created color values. Mode 3: the map of named colors (the CSS color
 * keywords, lower case) used when a color code cannot be parsed otherwise.
 */
public final class ColorInitializer implements Function0<Object> {

    public final int mode;

    public ColorInitializer(int mode) {
        this.mode = mode;
    }

    /**
     * Needs no arguments and holds no state between calls, so it can run whenever the lazy value
     * is first read. Each run repeats every insertion below.
     */
    @Override
    public Object invoke() {
        // A new map on each call, so a caller that changes its copy leaves later results
        // unchanged.
        ColorNameMap map = new ColorNameMap();
        // The 148 entries are in alphabetical order of key and are written as hex int literals.
        // Each literal has FF as its top byte, the alpha channel, so every colour is fully opaque.
        // Java accepts hex literals above Integer.MAX_VALUE as int, so these values are negative
        // when read as signed numbers.
        map.put("aliceblue", 0xFFF0F8FF);
        map.put("antiquewhite", 0xFFFAEBD7);
        // "aqua" and "cyan" later on share one value, so both names give the same colour.
        map.put("aqua", 0xFF00FFFF);
        map.put("aquamarine", 0xFF7FFFD4);
        map.put("azure", 0xFFF0FFFF);
        map.put("beige", 0xFFF5F5DC);
        map.put("bisque", 0xFFFFE4C4);
        map.put("black", 0xFF000000);
        map.put("blanchedalmond", 0xFFFFEBCD);
        map.put("blue", 0xFF0000FF);
        map.put("blueviolet", 0xFF8A2BE2);
        map.put("brown", 0xFFA52A2A);
        map.put("burlywood", 0xFFDEB887);
        map.put("cadetblue", 0xFF5F9EA0);
        map.put("chartreuse", 0xFF7FFF00);
        map.put("chocolate", 0xFFD2691E);
        map.put("coral", 0xFFFF7F50);
        map.put("cornflowerblue", 0xFF6495ED);
        map.put("cornsilk", 0xFFFFF8DC);
        map.put("crimson", 0xFFDC143C);
        map.put("cyan", 0xFF00FFFF);
        map.put("darkblue", 0xFF00008B);
        map.put("darkcyan", 0xFF008B8B);
        map.put("darkgoldenrod", 0xFFB8860B);
        // Names with "gray" also appear with "grey" and the same value, so either spelling
        // matches; the same goes for dimgray, lightgray, the slate grays and plain gray.
        map.put("darkgray", 0xFFA9A9A9);
        map.put("darkgreen", 0xFF006400);
        map.put("darkgrey", 0xFFA9A9A9);
        map.put("darkkhaki", 0xFFBDB76B);
        map.put("darkmagenta", 0xFF8B008B);
        map.put("darkolivegreen", 0xFF556B2F);
        map.put("darkorange", 0xFFFF8C00);
        map.put("darkorchid", 0xFF9932CC);
        map.put("darkred", 0xFF8B0000);
        map.put("darksalmon", 0xFFE9967A);
        map.put("darkseagreen", 0xFF8FBC8F);
        map.put("darkslateblue", 0xFF483D8B);
        map.put("darkslategray", 0xFF2F4F4F);
        map.put("darkslategrey", 0xFF2F4F4F);
        map.put("darkturquoise", 0xFF00CED1);
        map.put("darkviolet", 0xFF9400D3);
        map.put("deeppink", 0xFFFF1493);
        map.put("deepskyblue", 0xFF00BFFF);
        map.put("dimgray", 0xFF696969);
        map.put("dimgrey", 0xFF696969);
        map.put("dodgerblue", 0xFF1E90FF);
        map.put("firebrick", 0xFFB22222);
        map.put("floralwhite", 0xFFFFFAF0);
        map.put("forestgreen", 0xFF228B22);
        // "fuchsia" and "magenta" share one value, just as "aqua" and "cyan" do.
        map.put("fuchsia", 0xFFFF00FF);
        map.put("gainsboro", 0xFFDCDCDC);
        map.put("ghostwhite", 0xFFF8F8FF);
        map.put("gold", 0xFFFFD700);
        map.put("goldenrod", 0xFFDAA520);
        // The two spellings sit next to each other here, gray first.
        map.put("gray", 0xFF808080);
        map.put("grey", 0xFF808080);
        map.put("green", 0xFF008000);
        map.put("greenyellow", 0xFFADFF2F);
        map.put("honeydew", 0xFFF0FFF0);
        map.put("hotpink", 0xFFFF69B4);
        map.put("indianred", 0xFFCD5C5C);
        map.put("indigo", 0xFF4B0082);
        map.put("ivory", 0xFFFFFFF0);
        map.put("khaki", 0xFFF0E68C);
        map.put("lavender", 0xFFE6E6FA);
        map.put("lavenderblush", 0xFFFFF0F5);
        map.put("lawngreen", 0xFF7CFC00);
        map.put("lemonchiffon", 0xFFFFFACD);
        map.put("lightblue", 0xFFADD8E6);
        map.put("lightcoral", 0xFFF08080);
        map.put("lightcyan", 0xFFE0FFFF);
        map.put("lightgoldenrodyellow", 0xFFFAFAD2);
        map.put("lightgray", 0xFFD3D3D3);
        map.put("lightgreen", 0xFF90EE90);
        map.put("lightgrey", 0xFFD3D3D3);
        map.put("lightpink", 0xFFFFB6C1);
        map.put("lightsalmon", 0xFFFFA07A);
        map.put("lightseagreen", 0xFF20B2AA);
        map.put("lightskyblue", 0xFF87CEFA);
        map.put("lightslategray", 0xFF778899);
        map.put("lightslategrey", 0xFF778899);
        map.put("lightsteelblue", 0xFFB0C4DE);
        map.put("lightyellow", 0xFFFFFFE0);
        map.put("lime", 0xFF00FF00);
        map.put("limegreen", 0xFF32CD32);
        map.put("linen", 0xFFFAF0E6);
        map.put("magenta", 0xFFFF00FF);
        map.put("maroon", 0xFF800000);
        map.put("mediumaquamarine", 0xFF66CDAA);
        map.put("mediumblue", 0xFF0000CD);
        map.put("mediumorchid", 0xFFBA55D3);
        map.put("mediumpurple", 0xFF9370DB);
        map.put("mediumseagreen", 0xFF3CB371);
        map.put("mediumslateblue", 0xFF7B68EE);
        map.put("mediumspringgreen", 0xFF00FA9A);
        map.put("mediumturquoise", 0xFF48D1CC);
        map.put("mediumvioletred", 0xFFC71585);
        map.put("midnightblue", 0xFF191970);
        map.put("mintcream", 0xFFF5FFFA);
        map.put("mistyrose", 0xFFFFE4E1);
        map.put("moccasin", 0xFFFFE4B5);
        map.put("navajowhite", 0xFFFFDEAD);
        map.put("navy", 0xFF000080);
        map.put("oldlace", 0xFFFDF5E6);
        map.put("olive", 0xFF808000);
        map.put("olivedrab", 0xFF6B8E23);
        map.put("orange", 0xFFFFA500);
        map.put("orangered", 0xFFFF4500);
        map.put("orchid", 0xFFDA70D6);
        map.put("palegoldenrod", 0xFFEEE8AA);
        map.put("palegreen", 0xFF98FB98);
        map.put("paleturquoise", 0xFFAFEEEE);
        map.put("palevioletred", 0xFFDB7093);
        map.put("papayawhip", 0xFFFFEFD5);
        map.put("peachpuff", 0xFFFFDAB9);
        map.put("peru", 0xFFCD853F);
        map.put("pink", 0xFFFFC0CB);
        map.put("plum", 0xFFDDA0DD);
        map.put("powderblue", 0xFFB0E0E6);
        map.put("purple", 0xFF800080);
        // Keys are single words with no spaces or hyphens, so a name such as "rebecca purple" has
        // to be brought to this form before it can match.
        map.put("rebeccapurple", 0xFF663399);
        map.put("red", 0xFFFF0000);
        map.put("rosybrown", 0xFFBC8F8F);
        map.put("royalblue", 0xFF4169E1);
        map.put("saddlebrown", 0xFF8B4513);
        map.put("salmon", 0xFFFA8072);
        map.put("sandybrown", 0xFFF4A460);
        map.put("seagreen", 0xFF2E8B57);
        map.put("seashell", 0xFFFFF5EE);
        map.put("sienna", 0xFFA0522D);
        map.put("silver", 0xFFC0C0C0);
        map.put("skyblue", 0xFF87CEEB);
        map.put("slateblue", 0xFF6A5ACD);
        map.put("slategray", 0xFF708090);
        map.put("slategrey", 0xFF708090);
        map.put("snow", 0xFFFFFAFA);
        map.put("springgreen", 0xFF00FF7F);
        map.put("steelblue", 0xFF4682B4);
        map.put("tan", 0xFFD2B48C);
        map.put("teal", 0xFF008080);
        map.put("thistle", 0xFFD8BFD8);
        map.put("tomato", 0xFFFF6347);
        map.put("turquoise", 0xFF40E0D0);
        map.put("violet", 0xFFEE82EE);
        map.put("wheat", 0xFFF5DEB3);
        map.put("white", 0xFFFFFFFF);
        map.put("whitesmoke", 0xFFF5F5F5);
        map.put("yellow", 0xFFFFFF00);
        map.put("yellowgreen", 0xFF9ACD32);
        // Returned with all entries in place; nothing keeps a reference to the map after this.
        return map;
    }
}
