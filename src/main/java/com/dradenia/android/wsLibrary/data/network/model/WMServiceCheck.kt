package com.dradenia.android.wsLibrary.data.network.model

/**
 * Helper class representing status to last check.
 */
enum class WMServiceCheck {
    ALIVE,
    /**
     * DEAD is the ServiceEntity default for lastCheck until a result is assigned.
     */
    DEAD
}
