package app.store3

/**
 * The name under which StoreItemDetailFragment sets the click listener of its cancel-subscription
 * button: RadioGroupClickListener built on the screen and the subscription (mode 0), which asks the
 * user to confirm the cancellation.
 */
typealias SubscriptionCancelListener = RadioGroupClickListener
