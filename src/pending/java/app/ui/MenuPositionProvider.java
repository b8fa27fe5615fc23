package app.ui;

import app.popup.PopupPositionProvider;
import app.unit.IntRect;
import app.unit.LayoutDirection;

/**
 * Centres a popup over its anchor and places it above the anchor, or below it when there is no
 * room above.
 */
public final class MenuPositionProvider implements PopupPositionProvider {
    public final int gap;   // vertical gap in px

    public MenuPositionProvider(int gap) {
        this.gap = gap;
    }

    /**
     * Both sizes carry width in the high 32 bits and height in the low 32 bits. The result uses
     * the same layout.
     */
    @Override
    public final long calculatePosition(
            IntRect anchorBounds,
            long windowSize,
            LayoutDirection layoutDirection,
            long popupContentSize
    ) {
        // --- X-Axis Calculation (horizontal centering) ---
        // 1. Calculate the popup's left X to center it over the anchor
        int popupWidth = (int) (popupContentSize >> 32);
        // For an anchor at left 100, width 40, and a popup 60 wide: (40 - 60) / 2 + 100 = 90.
        int popupX = (anchorBounds.width() - popupWidth) / 2 + anchorBounds.left;

        // 2. Keep the popup horizontally within the window bounds
        if (popupX < 0) {
            popupX = anchorBounds.left; // If it goes off-screen left, align with the anchor's left edge
        } else if (popupX + popupWidth > (int) (windowSize >> 32)) {
            popupX = anchorBounds.right - popupWidth; // If off-screen right, align with right edge
        }

        // --- Y-Axis Calculation (prefer top, flip to bottom if no space) ---
        // 1. Try to place popup above (may be negative if we can't fit)
        int yTop = anchorBounds.top - (int) (popupContentSize & 0xffffffffL) - gap;

        // 2. If not enough space at top, place below
        int popupY = yTop < 0 ? anchorBounds.bottom + gap : yTop;

        // Pack the final coords into a Long (x in high 32 bits, y in low 32 bits)
        return (long) popupX << 32 | popupY & 0xffffffffL;
    }
}
