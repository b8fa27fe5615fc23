package com.dradenia.android.wsLibrary.data.network.model

/**
 * Class representing paging info of a search response.
 */
class PagingEntity {

    var page = 0
    var size = 0
    var lastPage = 0
    var numberAllServices = 0

    override fun toString(): String {
        return "PagingEntity[page=$page, size=$size, lastPage=$lastPage, numberAllServices=$numberAllServices]"
    }
}
