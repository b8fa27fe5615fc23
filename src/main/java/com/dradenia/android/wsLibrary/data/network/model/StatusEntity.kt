/*
 * Until set, the state stays FAILURE and the error code stays empty.
 */
package com.dradenia.android.wsLibrary.data.network.model

/**
 * Class representing status info.
 */
class StatusEntity {

    var state = State.FAILURE
    var errorCode = ""

    override fun toString(): String {
        return "StatusEntity[state=$state, errorCode=$errorCode]"
    }
}
