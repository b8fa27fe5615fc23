/*
 * Groups fixed integer attribute ids into named arrays; some ids appear in more than one array.
 */
package app.ui.attrs;

public abstract class ThemeAttrs {

    public static final int[] LAYOUT_ATTRS = {16843173, 16843551, 16844359, 2130903092, 2130903814};

    public static final int[] STATE_ATTRS = {2130903676, 2130903677, 2130903678, 2130903679, 2130903680,
            2130903681, 2130903682, 2130903683};

    public static final int[] TEXT_ATTRS = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903674,
            2130903684, 2130903685, 2130903686, 2130904608};

    /**
     * Each of these three ids also appears in STATE_ATTRS or in TEXT_ATTRS.
     */
    public static final int[] ICON_ATTRS = {2130903682, 2130903683, 2130903685};

    public static final int[] COLOR_ATTRS = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    /**
     * The first id here is also the first entry of LAYOUT_ATTRS.
     */
    public static final int[] DIMEN_ATTRS = {16843173, 16844052};

}
