package app.common;

/**
 * Possible units for formatting numbers in size expressions (kb, mb).
 */
public enum SizeUnit {
    /**
     * Declaration order fixes ordinal(). Append new units at the end to keep existing ordinals.
     */
    AUTOMATIC,
    B,
    KB,
    MB
}
