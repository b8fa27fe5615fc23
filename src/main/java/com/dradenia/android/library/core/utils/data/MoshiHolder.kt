package com.dradenia.android.library.core.utils.data

import com.squareup.moshi.Moshi

/**
 * Holds one Moshi instance.
 */
class MoshiHolder private constructor(val moshi: Moshi) {

    companion object {

        /**
         * Holder of the given Moshi instance.
         */
        @JvmStatic
        fun of(moshi: Moshi): MoshiHolder = MoshiHolder(moshi)
    }
}
