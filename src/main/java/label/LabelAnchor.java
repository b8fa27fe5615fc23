package label;

/**
 * Enumeration of all available label anchor position.
 */
public enum LabelAnchor {

    /**
     * From the label center towards the left edge.
     */
    CC_LC,
    /**
     * From the label center towards the top edge.
     */
    CC_CT,
    /**
     * From the label center towards the right edge.
     */
    CC_RC,
    /**
     * From the label center towards the bottom edge.
     */
    CC_CB,
    /**
     * Along the left edge, from the vertical middle down to the bottom.
     */
    LC_LB,
    /**
     * Just above the bottom anchor, towards the left edge.
     */
    CB_LB,
    /**
     * Just below the top anchor, towards the left edge.
     */
    CT_LT
}
