/*
 * Declares the Retrofit endpoints of a remote web service as suspend functions, so each call must
 * run inside a coroutine and returns the decoded response entity or throws. Two GET searches
 * return paged SearchResponseEntity results. The metadata get and update calls send an
 * Authorization header plus a request entity as body, the share call posts its entity without a
 * header, and a plain GET fetches the tag list.
 */
package webservice

import com.dradenia.android.wsLibrary.data.network.model.BasicResponseEntity
import com.dradenia.android.wsLibrary.data.network.model.GetMetadataRequestEntity
import com.dradenia.android.wsLibrary.data.network.model.GetMetadataResponseEntity
import com.dradenia.android.wsLibrary.data.network.model.ResponseTags
import com.dradenia.android.wsLibrary.data.network.model.SearchResponseEntity
import com.dradenia.android.wsLibrary.data.network.model.ShareServiceRequestEntity
import com.dradenia.android.wsLibrary.data.network.model.UpdateMetadataRequestEntity

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Web service API.
 */
interface WebServiceApi {

    /**
     * Retrofit leaves out a query parameter whose value is null, so a full-text search without
     * lon, lat or tag sends none of them.
     */
    @GET("/get/fulltext")
    suspend fun searchFullText(
            @Query("term") term: String,
            @Query("lang") lang: String,
            @Query("types") types: String,
            @Query("lon") lon: Double?,
            @Query("lat") lat: Double?,
            @Query("tag") tag: String?,
            @Query("page") page: Int,
            @Query("size") size: Int
    ): SearchResponseEntity

    /**
     * Unlike the full-text search, lon and lat are required here and are always sent.
     */
    @GET("/get/featured")
    suspend fun searchFeatured(
            @Query("lang") lang: String,
            @Query("types") types: String,
            @Query("lon") lon: Double,
            @Query("lat") lat: Double,
            @Query("page") page: Int,
            @Query("size") size: Int
    ): SearchResponseEntity

    /**
     * The auth string goes into the header exactly as the caller passes it.
     */
    @POST("/metadata/update")
    suspend fun updateMetadata(
            @Header("Authorization") auth: String,
            @Body service: UpdateMetadataRequestEntity
    ): BasicResponseEntity

    @POST("/metadata/get")
    suspend fun getMetadata(
            @Header("Authorization") auth: String,
            @Body service: GetMetadataRequestEntity
    ): GetMetadataResponseEntity

    @POST("/add")
    suspend fun shareService(
            @Body device: ShareServiceRequestEntity
    ): BasicResponseEntity

    @GET("/metadata/tags")
    suspend fun getMetadataTags(): ResponseTags
}
