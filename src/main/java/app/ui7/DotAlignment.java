/*
 * Maps each dot placement to its Compose Alignment: the top-end or the bottom-end corner.
 */
package app.ui7;

import androidx.compose.ui.Alignment;

public enum DotAlignment {
    TOP(Alignment.Companion.getTopEnd()),
    BOTTOM(Alignment.Companion.getBottomEnd());

    public final Alignment bias;

    DotAlignment(Alignment bias) {
        this.bias = bias;
    }
}
