/*
 * Geometry families a layer chooser can narrow its layers to.
 */
package app.layers4;

public enum GeometryFilter { POINT, LINE, POLYGON }
