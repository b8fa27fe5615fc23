/*
 * Bundles a status with an optional service and an optional user. Both of these stay null until
 * they are set.
 */
package com.dradenia.android.wsLibrary.data.network.model

/**
 * Response structure for service metadata.
 */
class GetMetadataResponseEntity {

    lateinit var status: StatusEntity
    /**
     * Callers must check this for null before use.
     */
    var service: ServiceEntity? = null
    var user: UserEntity? = null

    override fun toString(): String {
        return "SearchResponseEntity " +
                "[status: $status, service: $service, user: $user]"
    }
}
