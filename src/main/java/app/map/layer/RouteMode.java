/*
 * Two modes, basic or route planner; ordinals follow declaration order.
 */
package app.map.layer;

public enum RouteMode {
    BASIC,
    ROUTE_PLANNER
}
