/*
 * Mutable data for one map label: its anchor, text, extra lines, colors, scale and linked item. x
 * is fixed, while drawLabel moves y down and may extend text. Scale starts at 1, and the colors
 * start from the expert label preferences.
 */
package app.map.points;

import com.dradenia.android.library.androidCore.settings.values.PrefColor;
import com.dradenia.locus.settings.PrefsExpert;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.GeoData;

public final class LabelItem {
    public final float x;
    public float y;
    public String text;
    public CharSequence[] extraLines;
    public GeoData itemGeoData;
    public float scale;
    public int textColor;
    public int backgroundColor;
    public int highlightColor;
    public Integer colorOverride;
    public Location location;
    public boolean important;

    public LabelItem(float x, float y) {
        this.x = x;
        this.y = y;
        this.scale = 1;

        // Every construction reads the three color preferences anew; addLabel overwrites them when
        // it is given a label color.
        this.textColor = ((Number) ((PrefColor) PrefsExpert.labelTextColor.getValue()).getStoredValue()).intValue();
        this.highlightColor = ((Number) ((PrefColor) PrefsExpert.labelFillColor.getValue()).getStoredValue()).intValue();
        this.backgroundColor = ((Number) ((PrefColor) PrefsExpert.labelHighlightFillColor.getValue()).getStoredValue()).intValue();
    }
}
