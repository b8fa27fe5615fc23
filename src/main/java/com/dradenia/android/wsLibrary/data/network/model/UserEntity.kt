package com.dradenia.android.wsLibrary.data.network.model

/**
 * Data class for user info.
 */
class UserEntity {

    /**
     * Zero and an empty tag array are the defaults until values are assigned.
     */
    var rating = 0
    var tags: Array<String> = arrayOf()
}
