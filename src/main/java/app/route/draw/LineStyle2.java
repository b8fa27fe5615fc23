/*
 * Line styles RouteLayer maps onto paint effects or full opacity.
 */
package app.route.draw;

public enum LineStyle2 {
   SOLID,
   DASH,
   NULL;

   LineStyle2() {
   }
}
