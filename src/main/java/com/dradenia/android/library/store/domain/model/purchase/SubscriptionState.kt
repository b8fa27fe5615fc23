package com.dradenia.android.library.store.domain.model.purchase

import androidx.compose.runtime.Stable

/**
 * Subscription status, identified by its numeric code.
 */
@Stable
enum class SubscriptionState(
    val code: Int,
) {
    /**
     * Undefined state.
     */
    UNDEFINED(-1),

    ACTIVE(2),

    CANCELED(3),

    ON_HOLD(5),

    IN_GRACE_PERIOD(6),

    PAUSED(10),

    PAUSE_SCHEDULE_CHANGED(11),

    REVOKED(12),

    EXPIRED(13);

    companion object {

        /**
         * Tries to convert given input code to a subscription state.
         * If no state is found returns [UNDEFINED].
         */
        fun fromCode(code: Int): SubscriptionState {
            // Codes are not contiguous. Any unlisted code, including one from a newer source,
            // falls back to UNDEFINED instead of throwing.
            return SubscriptionState.entries.firstOrNull { it.code == code } ?: UNDEFINED
        }
    }
}
