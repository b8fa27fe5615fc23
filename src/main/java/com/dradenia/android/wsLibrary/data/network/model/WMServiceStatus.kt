package com.dradenia.android.wsLibrary.data.network.model

/**
 * Helper class representing service status over last period of time.
 */
enum class WMServiceStatus {
    GREEN,
    ORANGE,
    /**
     * RED is the ServiceEntity default for longTermStatus before any value is assigned.
     */
    RED
}
