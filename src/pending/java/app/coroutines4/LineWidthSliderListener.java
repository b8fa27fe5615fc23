/*
 * A slider listener that labels width values and applies the slider value to the selected track
 * render state. On each change it writes the width into the current line style and swaps in a copy
 * of that style. It then refreshes the owner's base content and updates its text id.
 */
package app.coroutines4;

import app.common.AppFormatter;
import app.common.ResourceStrings;
import app.map.view.MapContent;
import app.selection.TrackRenderState;
import app.ui4.SliderListener;
import app.units.UnitFormatter;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.google.android.material.slider.Slider;

import java.util.Objects;

import serialization.SerializableObject;

import locus.api.objects.styles.LineStyle;

public final class LineWidthSliderListener implements SliderListener {
    public final MapContent presenter;

    public LineWidthSliderListener(MapContent mapContent) {
        this.presenter = mapContent;
    }

    @Override // app.ui4.SliderListener
    public final String formatLabel(float f) {
        // The value is formatted with the weight formats, passing true and 4 through to
        // UnitFormatter, and the result is inserted into the width_X string.
        return ResourceStrings.getString(R.string.width_X, UnitFormatter.formatWithDefaults(AppFormatter.getWeightFormats(), f, true, 4));
    }

    @Override // app.ui4.SliderListener
    public final void onValueChanged(Slider slider, float f) {
        // The width is written into the existing style before copying, so the copy taken below
        // already carries the new value.
        LineStyle line = this.presenter.getMapSelection().selected.lineStyle;
        line.D = f;
        TrackRenderState renderState = this.presenter.getMapSelection().selected;
        LineStyle lineStyle = null;
        try {
            SerializableObject copy = line.getCopy();
            lineStyle = (LineStyle) copy;
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            // 6 is the error level
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "createCopy(" + line + ")", e);
            }
        }
        Objects.requireNonNull(lineStyle);
        renderState.lineStyle = lineStyle;
        // Refresh and update run only after the swap, so both see the new style copy.
        renderState.owner.baseContent.refresh();
        renderState.owner.textId.update();
    }
}
