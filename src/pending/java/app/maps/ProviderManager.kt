package app.maps

import app.adapter.SuspendTask
import app.binary.ByteArrayReader
import app.binary.ByteArrayWriter
import app.classmap.FileUtils
import app.common.ResourceStrings
import app.coordinate.KeyConstants
import app.coordinate.RootDirectoryManager
import app.coordinate.ServiceHelpers
import app.holder.NonNullProviderHolder
import app.holder.ProviderHolder
import app.http.HttpHelper
import app.http.ResponseUtils
import app.intent2.IntentHelper
import app.log.ResultInfo
import app.map.layer2.ItemOverlay
import app.map.view.MapContent
import app.util8.ObjectWriter
import app.work.AppHelper
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.maps.services.ProviderSimple
import com.dradenia.locus.maps.services.Type
import com.google.android.gms.internal.firebase_auth_api.y8_2
import scopes.ApplicationScope as appScope
import kotlinx.coroutines.launch as launchTask
import app.io.StreamCloser
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Response
import app.api.ApiError
import app.api.ApiResult
import app.api.ApiSuccess
import text.toAlphanumericKey
import java.io.File
import java.io.InvalidObjectException
import com.dradenia.kmp.logger.Logger.d
import com.dradenia.kmp.logger.Logger.e
import com.dradenia.kmp.logger.Logger.w

abstract class ProviderManager(val type: Int) {

    // list of all providers
    @JvmField
    val providers = ArrayList<ProviderSimple>()
    // current WMS service map
    var currentMap : AbstractServiceProvider? = null

    /**
     * Alias for {@link #getMapOrLoad(String, HashMap)} without additional parameters.
     */
    fun getMap2(key: String): AbstractServiceProvider? {
        return getMapOrLoad(key, null)
    }

    /**
     * Get service provider specified by key from cache, if exists.
     * @param serviceId key for the service. This key should represent service url).
     * @return service provider or <code>null</code> if it does not exist or cannot be loaded
     */
    fun getMapIfExists2(serviceId: String): AbstractServiceProvider? {
        // Only InvalidObjectException is caught; other exceptions from loadMap reach the caller.
        return try {
            findProvider(serviceId)?.let {
                loadMap(it.url)
            }
        } catch (e: InvalidObjectException) {
            w(
                "getMapIfExists($serviceId), provider exists, but cannot be loaded => reinitialize needed",
                e
            )
            null
        }
    }

    /**
     * Load current maps.
     */
    fun loadMaps2() {
        // prepare input file
        val file = File(RootDirectoryManager.rootPath + getFileName())
        val raw = app.location3.FileUtils.instance.readBytes(file, -1)

        // prepare array of providers
        providers.clear()

        // process input stream
        try {
            if (raw != null && raw.isNotEmpty()) {

                val inputStream = ByteArrayReader(raw)

                // read version
                val version = inputStream.readInt()
                // Any other version leaves providers empty without an error, and the next save
                // rewrites the file as version 2, so a version 1 file is converted the first time
                // the list changes.
                if (version == 1) {
                    // read count of services
                    val count = inputStream.readInt()
                    for (i in 0 until count) {
                        // read service data
                        val service = ProviderSimple(
                            getProviderType(),
                            inputStream.readString()
                        )
                        // Version 1 records hold two url strings in a row, and both must be read
                        // to keep the stream aligned for the fields after them; only the second
                        // value stays in url.
                        service.url = inputStream.readString()
                        service.url = inputStream.readString()
                        service.userName = FileUtils.decryptBase64(
                            inputStream.readString(),
                            KeyConstants.keyBytes
                        ) ?: ""
                        service.userPass = FileUtils.decryptBase64(
                            inputStream.readString(),
                            KeyConstants.keyBytes
                        ) ?: ""
                        providers.add(service)
                    }
                } else if (version == 2) {
                    // read count of services
                    val count = inputStream.readInt()

                    // read data
                    val items = ArrayList<ProviderSimple>()
                    // Version 2 records are collected in a temporary list first, so a read failure
                    // part-way through adds none of them, while the version 1 branch adds each
                    // record as soon as it is read.
                    repeat(count) {
                        items.add(
                            ServiceHelpers.readObject(
                                inputStream,
                                ProviderSimple::class.java
                            )
                        )
                    }
                    items.forEach { providers.add(it) }
                }

            } else {
                // it may also happen that no file is
                // available (typically first run)
                if (!file.exists()) {
                    // The hook runs before the save, so whatever it leaves in providers is written
                    // out as the initial file.
                    onMapsLoaded()
                    saveMaps2()
                }
            }

        } catch (e: Exception) {
            // An exception is logged only; version 1 records read before the failure stay in the
            // list.
            e(e, "loadMaps()")
        }

        // restore active provider
        val headers: String = y8_2.sec.M0("", "KEY_S_MANAGER_${getProviderType().name}_ACTIVE")
        // A blank stored value means no provider was active for this type.
        if (headers.isNotBlank()) {
            // This returns false while the main queue is not created yet, so a load during early
            // startup only logs the failed restore.
            val success = setActiveProvider2(headers)
            if (!success) {
                w("AManager(), unable to restore provider: $headers")
            }
        }
    }

    /**
     * Check if provider with such url is currently active provider.
     * @param serviceUrl service url (from parameter, not actual provider url)
     * @return <code>true</code> if provider is currently set as active
     */
    fun isActiveProvider(serviceUrl: String): Boolean {
        // False when no map is active.
        return currentMap?.serviceId == serviceUrl
    }

    /**
     * Add the services of a "|"-separated list of service URLs, each as its own map (the way
     * [onMapsLoaded] adds the defaults of a manager). Synchronous, like [addMap2].
     */
    fun addServices(urls: String) {
        for (url in urls.split("|")) {
            addMap2(url, keepTheActualOne = true)
        }
    }

    /**
     * Callback method for maps load from disk.
     */
    open fun onMapsLoaded() {
        // do nothing in default implementation
    }

    /**
     * Save current maps.
     */
    fun saveMaps2() {
        try {
            // prepare output stream
            val outStream = ByteArrayWriter()

            // append version
            outStream.writeInt(2)

            // append content
            val writer = ObjectWriter()
            writer.writeList(providers)
            outStream.write(writer.toByteArray())

            // write bytes to output file
            app.location3.FileUtils.instance.write(
                outStream.toByteArray(),
                File(RootDirectoryManager.rootPath, getFileName()),
                false
            )
        } catch (e: Exception) {
            e(e, "saveMaps()")
        }
    }

    /**
     * Set active provider to keep it in custom layer between different activities
     * in application.
     * @param key url specifying custom layer, null if no custom layer set
     * @return true if operation was successful
     */
    fun setActiveProvider2(key: String?): Boolean {
        // This check comes before the current layer is touched, so an early call leaves the
        // previous layer in place.
        if (!ServiceHelpers.isMainQueueCreated()) {
            w(
                "setActiveProvider($key), attempt to set layer when map content is not yet ready",
                Exception()
            )
            return false
        }

        // remove previous
        currentMap?.let {
            // find actual currently set map
            ServiceHelpers.getMainTaskQueue().getMapLayerService(type, it.serviceId)?.let { layer ->
                // notify main queue that we are removing layer from it
                ServiceHelpers.getMainTaskQueue().destroyMapLayer(layer, false)
            }

            // clear custom layer value itself
            currentMap = null

            // notify about removed layer
            org.greenrobot.eventbus.EventBus.getDefault().post(IntentHelper(0))
        }

        // no further processing needed
        if (key == null || key.isBlank()) {
            // A null or blank key only clears the layer and counts as success.
            return true
        }

        // assign
        try {
            // The previous layer is already removed at this point, so an unknown key or a failed
            // load leaves no active layer and returns false.
            findProvider(key)?.let {
                val map = loadMap(it.url)
                // The assignment comes after loadMap, so when it throws InvalidObjectException
                // currentMap stays null.
                currentMap = map

                // assign to the main queue
                ServiceHelpers.getMainTaskQueue().setMapLayer(
                    type, buildLayer(
                        ServiceHelpers.getMainTaskQueue(), map
                    ), true
                )

                // notify about new layer
                org.greenrobot.eventbus.EventBus.getDefault().post(AppHelper(17))
                return true
            }
        } catch (e: Exception) {
            e(
                e, "setActiveProvider($key)"
            )
        }

        // no layer found with such url
        return false
    }

    /**
     * Find matching provider to specified url. Try to find exact match first of the method
     * return first item that matches only key alphanumeric version.
     * @param key url for which we are looking provider
     * @return first matching provider for given url or <code>null</code> if no match
     */
    fun findProvider(key: String): ProviderSimple? {
        // An exact url match wins; the fallback compares alphanumeric keys without regard to case
        // and returns the first hit.
        providers.firstOrNull { it.url == key }?.let {
            return it
        }
        return providers.find {
            it.url.toAlphanumericKey().equals(key.toAlphanumericKey(), true)
        }
    }

    /**
     * Add a WMS map through service provider. Synchronous method.
     * @return valid instance of service provider or error with additional information
     */
    fun addMap2(
        baseUrl: String,
        userName: String = "",
        userPass: String = "",
        header: HashMap<String, String>? = null,
        params: HashMap<String, String>? = null,
        keepTheActualOne: Boolean
    ): ApiResult {
        d(
            Exception(),
            "addMap($baseUrl, ${userName.isNotBlank()}, ${userPass.isNotBlank()}, " +
                    "$header, $params, $keepTheActualOne), manager: $this",
        )

        // toHttpUrl throws IllegalArgumentException for a malformed or non-http(s) url, and this
        // turns it into the invalid-input error.
        val httpUrl = try {
            baseUrl.toHttpUrl()
        } catch (e: IllegalArgumentException) {
            null
        }

        if (httpUrl == null) {
            e(null, "addMap($baseUrl, $keepTheActualOne), invalid input parameters")
            return ApiError(ResultInfo(10602))
        }
        var urlBuilder = httpUrl.newBuilder()

        // get params
        val params = params ?: HashMap<String, String>().apply {
            // move API key from query to params, if exists
            httpUrl.queryParameterNames.firstOrNull { it == "apiKey" }?.let {
                this[it] = httpUrl.queryParameter(it) ?: ""
                // Removing it from the builder means the duplicate check and the request url both
                // leave the key out.
                urlBuilder.removeAllQueryParameters(it)
            }
        }

        // check if map is not already added
        var response: Response? = null
        try {
            // The duplicate check uses the url before applyUrlParams; keepTheActualOne skips it,
            // and getMapOrLoad always sets it.
            if (findProvider(urlBuilder.build().toString()) != null && !keepTheActualOne) {
                w("  map is already added")
                return ApiError(
                    ResultInfo(10602, com.dradenia.android.library.logger.Logger.callerTag()).apply {
                        message = ResourceStrings.getString(R.string.map_was_already_added)
                        throwable = null
                    }
                )
            }
            val request = ServiceRequestFactory.newRequest(
                this.applyUrlParams(urlBuilder),
                userName,
                userPass,
                header?.let{HashMap(it)} ?: HashMap<String, String>(),
                HashMap(params)
            )
            d("WS request, step 1")
            response = HttpHelper.executeOrDefault(request.build(), {}, 0)
            d("WS request, step 2, resp: ${response.isSuccessful}")
            if (response.isSuccessful) {
                d("WS request, step 3")
                // get raw bytes
                ResponseUtils.getBodyAsBytes(response)?.takeIf { it.isNotEmpty() }?.let { raw ->
                    // check if content does not contain error page
                    val content = String(raw)
                    // Only a body that starts with exactly the lowercase "<html>" is treated as an
                    // error page, and its whole text becomes the message.
                    if (content.startsWith("<html>")) {
                        // return content of the error page
                        return ApiError(
                            ResultInfo(10602, com.dradenia.android.library.logger.Logger.callerTag()).apply {
                                message = content
                                throwable = null
                            }
                        )
                    }

                    // process content
                    val provider = parseMap(raw, userName, userPass,
                        header?.let{HashMap(it)} ?: HashMap(),
                        HashMap(params),)

                    // if map already exists, remove it
                    getMapIfExists2(provider.serviceId)?.let {
                        findProvider(it.serviceId)?.let { stored ->
                            removeProvider(stored, false, !keepTheActualOne)
                        }
                    }

                    d("WS request, step 4")
                    // The stored url is the parsed serviceId, not baseUrl.
                    return ApiSuccess(
                        addProvider(provider.serviceName,
                            provider.serviceId,
                            userName,
                            userPass))
                } ?: run {
                    w("  problem with loading content from internet")
                    return ApiError(
                        ResultInfo(10602, com.dradenia.android.library.logger.Logger.callerTag()).apply {
                            message = ResourceStrings.getString(R.string.problem_with_loading_wms_map)
                            throwable = null
                        }
                    )
                }
            } else {
                return ApiError(ResponseUtils.buildErrorInfo(null, response))
            }

        } catch (e: Exception) {
            e(e, "addMap()")
            return ApiError(ResultInfo(10602))

        } finally {
            d("WS request, step DONE, map: $baseUrl")
            // This runs on every return path, including the early returns inside the body
            // handling, so the response is always closed.
            if (response != null) {
                StreamCloser.closeQuietly(response)
            }
        }
    }

    /**
     * Add a provider without checking its content. Provider is added in synced manner and
     * therefore shouldn't be called directly from GUI (or must be run inside asynchronous task).
     * @param name      name of new provider
     * @param url      url of new provider
     * @param userName user name of the new provider
     * @param userPass user password of the new provider
     * @return created provider
     */
    fun addProvider(
        name: String,
        url: String,
        userName: String,
        userPass: String
    ): ProviderSimple {
        // create provider
        val provider = ProviderSimple(getProviderType(), name)
        provider.url = url
        provider.userName = userName
        provider.userPass = userPass

        // add new provider
        providers.add(provider)

        // save changes to the disk
        saveMaps2()

        // post event about change
        org.greenrobot.eventbus.EventBus.getDefault().post(ProviderHolder(provider))

        // return provider
        return provider
    }

    /**
     * Remove provider from manager.
     * @param provider    provider to remove
     * @param removeFiles notify task queue to remove cached files
     * @param notifyEventBus post event about removed provider
     */
    fun removeProvider(provider: ProviderSimple, removeFiles: Boolean, notifyEventBus: Boolean) {
        // clear custom layer value itself
        currentMap?.let {
            // Only the field is cleared; the layer is not removed from the main queue here.
            if (it.serviceId == provider.url) {
                currentMap = null
            }
        }

        // remove provider and save data
        providers.remove(provider)
        saveMaps2()

        // notify event bus
        if (notifyEventBus) {
            org.greenrobot.eventbus.EventBus.getDefault().post(NonNullProviderHolder(provider))
        }

        // notify if cached files should be removed
        if (removeFiles) {
            // File cleanup runs in the background, after the list is already saved.
            appScope.launchTask(kotlinx.coroutines.Dispatchers.Default) {
                SuspendTask().run(
                    ServiceHelpers.getMainTaskQueue(),
                    provider.asProvider()
                )
            }
        }
    }

    /**
     * Finds provider for given url, initialize it and if needed returns it. If provider exist
     * but cannot be loaded (e.g. error in config) it will return <code>null</code>.
     * @param baseUrl key for the service. This key should represent service url).
     * @return already initialized provider or <code>null</code> if %key% does not exists or
     * cannot be loaded.
     */
    fun getMapOrLoad(
        baseUrl: String,
        param: HashMap<String, String>?,
    ): AbstractServiceProvider? {
        // Null here covers both an unknown url and a stored provider that fails to load; in both
        // cases the map is fetched again, and the new entry replaces the stored one.
        getMapIfExists2(baseUrl)?.let {
            return it
        }
        if(baseUrl.isBlank()) {
            d("getMap($baseUrl, $param), provider does not exists and baseUrl not defined")
        } else {
            val provider = this.findProvider(baseUrl)
            // Credentials of a matching stored provider are reused for the new request.
            val addMapResp = this.addMap2(
                baseUrl,
                provider?.userName.orEmpty(),
                provider?.userPass.orEmpty(),
                param,
                keepTheActualOne = true
            )
            // Any result other than success gives null.
            val provider2 = when(addMapResp) {
                is ApiSuccess -> addMapResp.value as ProviderSimple?
                else -> null
            }

            return provider2?.let {
                try {
                    loadMap(it.url)
                } catch (e: InvalidObjectException) {
                    e(e, "getMap($baseUrl), unable to initialize just loaded provider: $it")
                    d("getMap($baseUrl), unable to generate/obtain valid map")
                    null
                }
            }
        }
        // Reached for a blank url, or when the add did not return a provider.
        return null
    }
    /**
     * Method to pass query parameters for logic outside of external modules
     * @param urlBuilder builder of the service url
     * @return  updated builder
     */
    abstract fun applyUrlParams(urlBuilder: HttpUrl.Builder) : HttpUrl.Builder;

    /**
     * Get name of file, where list of providers will be saved.
     * @return file name
     */
    abstract fun getFileName(): String

    /**
     * Provider type for this manager.
     * @return provider type
     */
    abstract fun getProviderType(): Type

    /**
     * Parse loaded map (before add it to cache) from raw content and return instance of
     * service provider.
     * @param bytes    complete service map as raw bytes
     * @param userName user name for the service
     * @param userPass user password for the service
     * @param headers additional request headers
     * @param params additional parameters necessary for layer parsing
     * @return initialized service provider
     */
    @Throws(InvalidObjectException::class)
    abstract fun parseMap(
        bytes: ByteArray,
        userName: String,
        userPass: String,
        headers: HashMap<String, String>?,
        params: HashMap<String, String>?,
    ): AbstractServiceProvider
    /**
     * Load map file. Content is loaded from cache and processed.
     * @param baseUrl unique url of the service provider
     * @return initialized service provider
     */
    @Throws(InvalidObjectException::class)
    abstract fun loadMap(baseUrl: String): AbstractServiceProvider

    /**
     * Build layer for a given service provider.
     * @param taskQueue parent task queue for the layer
     * @param map       map representation of a layer
     * @return initialized layer
     */
    abstract fun buildLayer(
        taskQueue: MapContent,
        map: AbstractServiceProvider
    ): ItemOverlay
}
