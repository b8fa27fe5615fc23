/*
 * Preview view for the map resolution setting. It draws the fragment's bitmap centred and, when
 * scaling is on, magnifies it around the canvas centre. A missing or zero-sized bitmap skips
 * drawing and logs a warning.
 */
package com.dradenia.locus.settings.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.colors.ColorUtils;
import views.ViewUtils;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

public final class ResolutionPreviewView extends View {

    public final PrefMapResolution.PrefFragment owner;

    public ResolutionPreviewView(PrefMapResolution.PrefFragment owner, Context context) {
        super(context);
        this.owner = owner;
        ViewUtils.postLayout(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Checked first, so the size reads and drawBitmap below never see a null or empty bitmap.
        if (this.owner.bitmap == null || this.owner.bitmap.getWidth() == 0 || this.owner.bitmap.getHeight() == 0) {
            LogCategory category = LogCategory.DEFAULT;
            // The warning is logged only when the category's minimum priority admits 5. If no
            // logger is configured, LoggerDefault is used.
            if (category.minPriority.value <= 5) {
                ILogger configured = Logger.logger;
                ILogger logger = configured == null ? LoggerDefault.INSTANCE : configured;
                logger.logWarning(Logger.buildTag(category, null), "onDraw(" + canvas + "), image:" + this.owner.bitmap + ", not valid", null);
            }
            return;
        }
        PrefMapResolution.PrefFragment fragment = this.owner;
        // The save count is kept so that restoreToCount below can undo exactly this scale.
        int layerId = canvas.save();
        try {
            // Example: a scale value of 3 gives 3 × 0.25 + 1.25 = 2.0, which doubles the image.
            // With scaling off the factor is 1.0.
            float scaleFactor = ((PrefMapResolution) fragment.getFactory()).scaledEnabled
                    ? (((PrefMapResolution) fragment.getFactory()).getScaleValue() * 0.25f) + 1.25f : 1.0f;
            int centerX = canvas.getWidth() / 2;
            int centerY = canvas.getHeight() / 2;
            // Scaling around the canvas centre keeps the centred bitmap centred as it grows.
            canvas.scale(scaleFactor, scaleFactor, centerX, centerY);
            Bitmap bitmap = fragment.bitmap;
            // offsets use integer division, as the centre of the canvas
            canvas.drawBitmap(bitmap, (canvas.getWidth() - fragment.bitmap.getWidth()) / 2, (canvas.getHeight() - fragment.bitmap.getHeight()) / 2, ColorUtils.filterPaint);
        } finally {
            // Restoring in finally undoes the scale even if drawing throws, so later drawing on
            // the same canvas is not magnified.
            canvas.restoreToCount(layerId);
        }
    }
}
