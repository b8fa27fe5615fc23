package app;

/**
 * Kind of terrain shading drawn over the map. The ordinal is stored in the settings and picks the
 * shade tile generator: hill shading, slope, elevation coloring, aspect.
 */
public enum ShadingType {
    HILL_SHADING,
    SLOPE,
    COLORING,
    ASPECT
}
