/*
 * STAND-IN for the licence server (LAS, R.string.las_uri_base), which cannot be had. It answers
 * every licence request as the server does when it refuses one: HTTP 403. No licence, device
 * registration or trial is ever granted, so the licence check at the start stays in force.
 * Wire-in (lead's call): FactoryProvider kind 2 returns RefusingLicenseApi() instead of the
 * Retrofit-built LicenseApi.
 */
package app.license.network

import com.dradenia.android.library.license.data.network.model.request.CheckTrialRequest
import com.dradenia.android.library.license.data.network.model.request.LicenseDeviceRequest
import com.dradenia.android.library.license.data.network.model.request.UnregisterDeviceRequest
import com.dradenia.android.library.license.data.network.model.response.LicenseDeviceResponse
import com.dradenia.android.library.license.data.network.model.response.LicenseDeviceTrialResponse
import com.dradenia.android.library.license.data.network.model.response.LicenseInfoResponse
import com.dradenia.android.library.license.data.network.model.response.UnregisterDeviceResponse

import okhttp3.ResponseBody.Companion.toResponseBody

import retrofit2.HttpException
import retrofit2.Response

class RefusingLicenseApi : LicenseApi {

    private fun refused(): Nothing =
        throw HttpException(Response.error<Any>(403, "Licence server not available".toResponseBody()))

    override suspend fun registerDevice(device: LicenseDeviceRequest): LicenseDeviceResponse = refused()

    override suspend fun unregisterDevice(body: UnregisterDeviceRequest): UnregisterDeviceResponse = refused()

    override suspend fun getLicenseInfo(licenseCode: String): LicenseInfoResponse = refused()

    override suspend fun checkTrial(device: CheckTrialRequest): LicenseDeviceTrialResponse = refused()
}
