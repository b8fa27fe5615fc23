package app.route.draw;

/**
 * Airspace class of a RouteStyle, as an OpenAir file gives it on its "AC" line (the constant's
 * name is the class text). RouteStyle.applyStyle picks the line and fill by the ordinal, so the
 * order of the constants is part of the drawing.
 */
public enum RouteType {
   R,
   Q,
   P,
   A,
   B,
   C,
   D,
   E,
   F,
   G,
   GP,
   CTR,
   W,
   TMZ,
   RMZ;
}
