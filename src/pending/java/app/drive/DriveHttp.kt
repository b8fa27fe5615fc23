package app.drive

import app.net.HttpUtils
import net.minidev.json.JSONObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.InputStream

/** Sets [builder] to POST [obj] as a JSON body. */
fun HttpUtils.postJson(builder: Request.Builder, obj: JSONObject): Request.Builder =
    builder.post(obj.toJSONString().toRequestBody("application/json; charset=UTF-8".toMediaType()))

/** The whole body of [response] as bytes (empty when it has none). */
fun HttpUtils.bodyBytes(response: Response): ByteArray = response.body?.bytes() ?: ByteArray(0)

/** The body of [response] as a stream, or null when it has none. */
fun HttpUtils.bodyStream(response: Response): InputStream? = response.body?.byteStream()
