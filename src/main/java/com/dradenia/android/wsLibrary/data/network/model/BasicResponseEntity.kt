/*
 * Carries only a status, for replies that return no other data.
 */
package com.dradenia.android.wsLibrary.data.network.model

/**
 * Basic class with status.
 */
class BasicResponseEntity {

    /**
     * Reading this before it is assigned throws.
     */
    lateinit var status: StatusEntity

    override fun toString(): String {
        return "ResponseShareServiceEntity(" +
                "status=$status" +
                ')'
    }
}
