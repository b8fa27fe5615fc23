/*
 * Lists the two purchase actions: buying an item and consuming it.
 */
package app.billing4;

public enum PurchaseAction {
    PURCHASE,
    CONSUME
}
