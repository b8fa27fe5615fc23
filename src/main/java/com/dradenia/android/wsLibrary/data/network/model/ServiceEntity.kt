/*
 * Describes one service through mutable fields. Their defaults mark an unchecked entry: type WMS,
 * status RED, last check DEAD and zeroed counters.
 */
package com.dradenia.android.wsLibrary.data.network.model

import java.util.Date

/**
 * Entity class representing single service.
 */
class ServiceEntity {

    var id: Long = 0
    var type: ServiceTypeEntity = ServiceTypeEntity.WMS
    var title = ""
    var abstract = ""
    var url = ""
    /**
     * Stays null until a time is assigned, and toString then prints it as null.
     */
    var lastSeenAlive: Date? = null
    var longTermStatus = WMServiceStatus.RED
    var lastCheck = WMServiceCheck.DEAD
    var reputationPositive = 0
    var reputationNegative = 0
    /**
     * A Double, while the count in rated below is an Int.
     */
    var rating = 0.0
    var rated = 0
    var relevantTags: Array<String> = arrayOf()

    /**
     * Builds text only up to reputationNegative, so rating, rated and relevantTags do not appear
     * in it.
     */
    override fun toString(): String {
        return "ServiceEntity(" +
                "id=$id, " +
                "type=$type, " +
                "title='$title', " +
                "abstract='$abstract', " +
                "url='$url', " +
                "lastSeenAlive=$lastSeenAlive, " +
                "longTermStatus=$longTermStatus, " +
                "lastCheck=$lastCheck, " +
                "reputationPositive=$reputationPositive, " +
                "reputationNegative=$reputationNegative" +
                ')'
    }
}
