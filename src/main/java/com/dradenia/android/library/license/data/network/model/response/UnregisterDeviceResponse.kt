/*
 * Carries only a response status, which callers must supply because it is non-null and has no
 * default.
 */
package com.dradenia.android.library.license.data.network.model.response

import com.dradenia.android.library.license.data.network.model.ResponseStatusEntity

data class UnregisterDeviceResponse(
    val responseStatus: ResponseStatusEntity
)
