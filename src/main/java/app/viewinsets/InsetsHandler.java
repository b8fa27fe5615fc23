package app.viewinsets;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import app.geo.filter.Bounds;

/**
 * Receives window insets for a view together with the view's initial padding.
 */
public interface InsetsHandler {

    /**
     * Applies {@code insets} to {@code view}; {@code padding} holds the padding the view had
     * before any insets were applied. Returns the insets left for the children.
     */
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, Bounds padding);
}
