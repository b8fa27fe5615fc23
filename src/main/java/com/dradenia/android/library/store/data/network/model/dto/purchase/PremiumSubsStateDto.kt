package com.dradenia.android.library.store.data.network.model.dto.purchase

/**
 * An enum class representing a certain premium subscription state.
 */
enum class PremiumSubsStateDto(val code: Int) {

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
         * Get subscription state based on its <code>code</code>.
         */
        fun fromCode(code: Int) = PremiumSubsStateDto.values().find {
            // Codes have gaps, so entries are matched by value; any unmatched code falls back to
            // UNDEFINED.
            it.code == code
        } ?: UNDEFINED
    }
}
