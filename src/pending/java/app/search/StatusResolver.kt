/*
 * Fetches the service list once through WebServiceApi, caches it, and converts StatusEntity
 * results into ApiResult values. fetchItems returns success right away when items is already set.
 * Otherwise it runs getServices through RetrofitFactory.executeSafe, stores the array on success
 * and rewraps the error on failure. mapResult applies the caller's transform on SUCCESS and builds
 * an ApiError on FAILURE.
 */
package app.search

import app.api.ApiError
import app.api.ApiResult
import app.api.ApiSuccess as Success
import com.dradenia.android.wsLibrary.data.network.model.State
import com.dradenia.android.wsLibrary.data.network.model.StatusEntity
import com.dradenia.gis.t4gis.R
import app.common.ResourceStrings
import app.lazy.SharedLazy
import app.network.RetrofitFactory
import preferences.ServicePreferences
import search2.ServiceTag
import webservice.WebServiceApi

class StatusResolver {

    val repository = SharedLazy.repository.value as WebServiceApi
    private val preferences = SharedLazy.preferences.value as ServicePreferences?

    @JvmField var items: Array<ServiceTag>? = null

    suspend fun fetchItems(): ApiResult? {
        if (items != null) {
            return Success(Unit)
        }
        val result = RetrofitFactory.executeSafe { repository.getServices() }

        return when (result) {
            is Success -> {
                // A null value leaves items null, so the next fetchItems call queries the service
                // again.
                items = result.value as Array<ServiceTag>?
                Success(Unit)
            }
            is ApiError -> ApiError(result.error)
        }
    }

    fun mapResult(entity: StatusEntity, value: Any?, transform: (Any?) -> Any?): ApiResult? {
        return when (entity.state) {
            State.SUCCESS -> Success(transform(value))

            State.FAILURE -> {
                // For "WSL-2170", dropping the four-character prefix gives 2170, which maps to the
                // localized not-valid-for-share message. Other WSL codes keep the raw code string
                // as the message, and codes without the prefix get -1. A non-numeric suffix makes
                // toInt throw NumberFormatException.
                if (entity.errorCode.startsWith("WSL-")) {
                    val code = entity.errorCode.substring(4).toInt()
                    // service is not valid for sharing
                    if (code == 2170) {
                        val message = ResourceStrings.getString(R.string.wsl_service_not_valid_for_share)!!
                        ApiError(code, 4, message)
                    } else {
                        ApiError(code, 4, entity.errorCode)
                    }
                } else ApiError(-1, 4, entity.errorCode)
            }
        }
    }
}
