package app.render3;

/**
 * Alignment of text relative to the anchor point.
 */
public enum TextAlignment {
   /**
    * Text is centered on the anchor.
    */
   CENTER,
   /**
    * Text is anchored at the baseline start.
    */
   BASELINE_START
}
