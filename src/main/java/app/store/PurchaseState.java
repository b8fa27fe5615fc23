/*
 * Purchase and subscription states, plus an unknown-problem fallback.
 */
package app.store;

public enum PurchaseState {
	NO_PURCHASE,
	PURCHASE_OLDER,
	PURCHASE_ACTIVE_PAID,
	PURCHASE_ACTIVE_FREE,
	SUBSCRIPTION_NOT_ACTIVE_OR_OLD,
	SUBSCRIPTION_ACTIVE,
	UNKNOWN_PROBLEM
}
