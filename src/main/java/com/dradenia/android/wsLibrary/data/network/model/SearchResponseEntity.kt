/*
 * Pairs a status and paging info with a list of services. Both lateinit fields must be set before
 * toString runs, since it reads them.
 */
package com.dradenia.android.wsLibrary.data.network.model

/**
 * DTO class representing response from services.
 */
class SearchResponseEntity {

    lateinit var status: StatusEntity
    lateinit var paging: PagingEntity
    var services: List<ServiceEntity> = mutableListOf()

    override fun toString(): String {
        return "SearchResponseEntity[" +
                "status=$status, " +
                "paging=$paging, " +
                "services=$services" +
                ']'
    }
}
