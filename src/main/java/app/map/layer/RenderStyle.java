/*
 * Enumerates the two render styles, TERRAIN and PLASTIC.
 */
package app.map.layer;

public enum RenderStyle {
  TERRAIN,
  PLASTIC
}
