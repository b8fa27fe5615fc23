/*
 * Declares the Retrofit calls the app makes to the Microsoft Graph OneDrive API for the signed-in
 * user's drive: listing folders, looking items up by path, downloading content, creating items,
 * opening upload sessions and deleting. Every call takes the full Authorization header value from
 * the caller. Each method returns an unexecuted Call, so nothing is sent until the caller runs
 * execute or enqueue.
 */
package app.dispatch5

import com.dradenia.locus.data.dataStorage.oneDrive.entity.ContentEntity
import com.dradenia.locus.data.dataStorage.oneDrive.entity.DriveItemEntity
import com.dradenia.locus.data.dataStorage.oneDrive.entity.UploadSessionEntity
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming

interface OneDriveApi {

    /**
     * The root folder has its own URL, so it needs no parent id, unlike listChildren.
     */
    @GET("/v1.0/me/drive/root/children")
    fun listRootChildren(
        @Header("Authorization") authHeader: String
    ): Call<ContentEntity>

    @GET("/v1.0/me/drive/items/{parentId}/children")
    fun listChildren(
        @Header("Authorization") authHeader: String,
        @Path("parentId") parentId: String
    ): Call<ContentEntity>

    /**
     * Finds an item by its path under the drive root rather than by id.
     */
    @GET("/v1.0/me/drive/root:/{itemPath}")
    fun getItemByPath(
        @Header("Authorization") authHeader: String,
        @Path("itemPath") itemPath: String
    ): Call<DriveItemEntity>

    /**
     * With Streaming, Retrofit hands over the body without buffering it in memory, so the caller
     * must read and close the ResponseBody.
     */
    @Streaming
    @GET("/v1.0/me/drive/items/{itemId}/content")
    fun downloadItemContent(
        @Header("Authorization") authHeader: String,
        @Path("itemId") itemId: String
    ): Call<ResponseBody>

    /**
     * Creates the item described by body directly in the drive root.
     */
    @POST("/v1.0/me/drive/root/children")
    fun createRootItem(
        @Header("Authorization") authHeader: String,
        @Body body: DriveItemEntity
    ): Call<DriveItemEntity>

    /**
     * Same as createRootItem, but inside the folder whose id is parentId.
     */
    @POST("/v1.0/me/drive/items/{parentId}/children")
    fun createItemInFolder(
        @Header("Authorization") authHeader: String,
        @Path("parentId") parentId: String,
        @Body body: DriveItemEntity
    ): Call<DriveItemEntity>

    /**
     * Opens an upload session for the file at itemPath under the root; the returned
     * UploadSessionEntity is what later upload steps work from.
     */
    @POST("/v1.0/me/drive/root:/{itemPath}:/createUploadSession")
    fun createUploadSession(
        @Header("Authorization") authHeader: String,
        @Path("itemPath") itemPath: String,
        @Body body: DriveItemEntity
    ): Call<UploadSessionEntity>

    /**
     * Unit as the result type means no response body is read.
     */
    @DELETE("/v1.0/me/drive/items/{itemId}")
    fun deleteDriveItem(
        @Header("Authorization") authHeader: String,
        @Path("itemId") itemId: String
    ): Call<Unit>
}
