package app.license.network

import retrofit2.http.Body as a_2
import retrofit2.http.GET as f_2
import retrofit2.http.HTTP as h_2
import retrofit2.http.POST as o_2
import retrofit2.http.Path as s
import com.dradenia.android.library.license.data.network.model.request.CheckTrialRequest
import com.dradenia.android.library.license.data.network.model.request.LicenseDeviceRequest
import com.dradenia.android.library.license.data.network.model.request.UnregisterDeviceRequest
import com.dradenia.android.library.license.data.network.model.response.LicenseDeviceResponse
import com.dradenia.android.library.license.data.network.model.response.LicenseDeviceTrialResponse
import com.dradenia.android.library.license.data.network.model.response.LicenseInfoResponse
import com.dradenia.android.library.license.data.network.model.response.UnregisterDeviceResponse

/**
 * Every call suspends, so it must run from a coroutine.
 */
interface LicenseApi {

    companion object {
        private const val REV_PRO_REGISTER_DEVICE = "/rest/licenses/devices"
        /**
         * Same path as registration; the DELETE method with a request body tells the two apart.
         */
        private const val REV_PRO_UNREGISTER_DEVICE = "/rest/licenses/devices"
        private const val REV_PRO_GET_INFO = "/rest/licenses/{licenseCode}"
        private const val REV_PRO_CHECK_TRIAL = "/rest/licenses/trial/devices"
    }

    /**
     * Method for registering device to the license service.
     *
     * @return response for this request
     */
    @o_2(REV_PRO_REGISTER_DEVICE)
    suspend fun registerDevice(
        @a_2 device: LicenseDeviceRequest
    ): LicenseDeviceResponse

    /**
     * Unregister device from the license.
     *
     * @return response from the server
     */
    @h_2(method = "DELETE", path = REV_PRO_UNREGISTER_DEVICE, hasBody = true)
    suspend fun unregisterDevice(
        @a_2 body: UnregisterDeviceRequest
    ): UnregisterDeviceResponse

    /**
     * Get details about selected license.
     *
     * @param licenseCode code of license to check for info
     *
     * @return response from the server
     */
    @f_2(REV_PRO_GET_INFO)
    suspend fun getLicenseInfo(
        @s("licenseCode") licenseCode: String
    ): LicenseInfoResponse

    /**
     * Request trial license for the device.
     *
     * @return response from the server
     */
    @o_2(REV_PRO_CHECK_TRIAL)
    suspend fun checkTrial(
        @a_2 device: CheckTrialRequest
    ): LicenseDeviceTrialResponse
}
