package app.net

import android.os.Build
import android.util.Base64
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.common.ResourceStrings
import app.network2.ConnectivityMonitor
import app.log.ResultInfo
import app.exitlog.ResultException
import retrofit2.HttpException
import x9.StreamCloser
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException

object HttpUtils {

    /**
     * If provided URL has Locus custom protocol, translate it to standard HTTP URL.
     */
    fun String?.createValidUrlFromLocusProtocol(): String? {
        // basic check
        if (this.isNullOrEmpty()) {
            // Null and empty input come back unchanged, so a null URL stays null.
            logW { "createValidUrlFromLocusProtocol($this), invalid URL" }
            return this
        }

        // parse positions
        val start = indexOf("://")
        val end = indexOf("/", start)
        // && binds tighter than ||, so this rejects input that has neither prefix, or has no "://"
        // or has it at index 0.
        if (!startsWith("locus-") && !startsWith("kimaps-") || start <= 0 || end <= 0) {
            logW { "createValidUrlFromLocusProtocol($this), URL is not Locus protocol" }
            return this
        }

        // remove custom protocol
        return substring(start + 3).replaceFirst(Regex("/"), "://")
    }

    /**
     * Create basic authorization base on provided parameters.
     * @param username username to log in
     * @param password password
     * @return basic authorization with base64 encode
     */
    @JvmStatic
    fun basicAuthorization(username: String, password: String): String? {
        // check username and password
        if (username.isBlank() || password.isBlank()) {
            // Only the trimmed password length is logged, never the password itself.
            logW {
                "generateBasicAuthorization($username, ${password.trim().length}), " +
                        "empty username or password"
            }
            // Whitespace-only values count as empty, so no header is produced.
            return null
        }

        // encode text
        val plainText = "$username:$password"
        // NO_WRAP keeps the value on one line, as a header value must be; "a:b" encodes to "YTpi",
        // giving "Basic YTpi".
        val encodedText = Base64.encodeToString(
            plainText.toByteArray(),
            Base64.NO_WRAP)

        // create authorization header
        return "Basic $encodedText"
    }

    /**
     * Build complete user agent for HTTP service, containing also some general information about
     * application.
     *
     * @param appName   name of application to create user agent for.
     * @return application user agent
     */
    @Suppress("DEPRECATION")
    fun buildUserAgent(appName: String): String {
        val version = StreamCloser.versionName()
        val versionCode = StreamCloser.versionCode()
        val manuf = Build.MANUFACTURER
        val model = Build.MODEL
        val sdk = Build.VERSION.SDK_INT

        // Format is "name/version/code (manufacturer,model,sdk)", e.g. "T4GIS/1.0/10 (X,Y,33)".
        return StringBuilder().append(appName).append("/")
            .append(version).append("/")
            .append(versionCode)
            .append(" (")
            .append(manuf).append(",")
            .append(model).append(",")
            .append(sdk).append(")")
            .toString()
    }

    private val primaryLazy = lazy {
        buildUserAgent("T4GIS")
    }

    /**
     * User agent for HTTP calls.
     */
    val userAgent: String by lazy {
        // Built once, on first access, and reused for every later call.
        buildUserAgent("T4GIS")
    }

    /**
     * Resolve error code based on provided exception.
     * @param ex            thrown exception
     * @return error code for provider exception
     */
    fun errorCodeFromException(ex: Exception): Int {
        // Connectivity is checked first, so any exception raised while offline maps to 10099, even
        // an HTTP error.
        val isOnline = ConnectivityMonitor.isOnline()

        // Order matters: the certificate checks must stay ahead of any broader IOException check,
        // since SSLHandshakeException is an IOException.
        val exCode = when {
            // check network state
            !isOnline -> {
                10099
            }

            // certificate problems
            ex is CertificateException ||
                    ex is CertPathValidatorException ||
                    ex is SSLHandshakeException -> {
                10107
            }

            // problem on remote server
            ex is SocketTimeoutException || ex is SocketException -> {
                10102
            }

            // received unknown host exception
            ex is UnknownHostException -> {
                10103
            }

            // received problem client error
            ex is IOException && ex.message == "Canceled" ||
                    ex is CancellationException ||
                    ex is kotlinx.coroutines.CancellationException -> {
                // An IOException whose message is exactly "Canceled" is treated as a cancelled
                // call, like the two cancellation types.
                10098
            }

            // HTTP error response
            ex is HttpException -> {
                // The HTTP status is returned as is, so 4xx and 5xx share the number space with
                // the 10xxx codes above.
                ex.code()
            }

            // all other reasons
            else -> {
                10100
            }
        }

        return exCode
    }

    /** Same as [httpResultFromException]. */
    @JvmStatic
    fun resultFromException(ex: Exception): ResultInfo = httpResultFromException(ex)

    /**
     * Get exception for provided exception. This method also generate description and icons.
     * @param ex            thrown exception
     * @return exception
     */
    @JvmStatic
    fun httpResultFromException(ex: Exception): ResultInfo {
        // The message lambda, including the code lookup, runs only when warnings are logged.
        logW(ex) {
            "getHttpResultFromException($ex), " +
                    "generated code: ${errorCodeFromException(ex)}"
        }

        // check results
        if (ex is ResultException) {
            // A ResultException already carries its result, which is returned untouched, without
            // the code lookup or icon.
            return ex.result
        }

        // prepare generator for user
        val code = errorCodeFromException(ex)
        val icon = R.drawable.ill_error
        var msg: String? = null

        // try to find predefined result for the code
        val rInfo = StreamCloser.findResultInfo(code)

        // check if we are not using existing
        if (rInfo != null) {
            // The found result is modified in place. Its throwable and icon are overwritten on
            // every use.
            rInfo.throwable = ex
            rInfo.icon = icon
            return rInfo
        }

        // prepare a locally generated result info
        val rInfoLocal = ResultInfo(code)
        rInfoLocal.throwable = ex

        // generate description for some error states
        when (code) {
            10099 -> {
                // Codes 10107 and 10098 have no branch here. They fall through to the else branch
                // and end up with no message.
                msg = "${ResourceStrings.getString(R.string.problem_with_internet_connection)}\n\n" +
                        ResourceStrings.getString(R.string.check_connection_or_try_again_later)
            }

            10102 -> {
                msg = ResourceStrings.getString(R.string.problem_on_remote_server)
            }

            10100 -> {
                msg = ResourceStrings.getString(R.string.problem_internet_unknown)
            }

            10103 -> {
                msg = ResourceStrings.getString(R.string.check_connection_or_try_again_later)
            }

            404 -> {
                msg = ResourceStrings.getString(R.string.problem_http_404)
            }

            else -> {
                // add exception message only for HTTP errors returned by the server
                if (ex is HttpException) {
                    // try to extract error body, at least try to add message
                    msg = ex.response()?.errorBody()?.string() ?: ex.message()
                } else {
                    // Only HTTP errors get the server text. The error body can be read once, and
                    // if it is missing, the exception message is used instead.
                    logD {
                        "getHttpResultFromException($ex), " +
                                "problem with generating message"
                    }
                }
            }
        }

        // add created icon and message
        rInfoLocal.icon = icon
        // A null message leaves the ResultInfo's own message as it was.
        if (msg != null) {
            rInfoLocal.message = msg
        }

        return rInfoLocal
    }

    // log a warning through the configured logger, or the default one if none is set
    private inline fun logW(ex: Throwable? = null, msg: () -> String) {
        val category = LogCategory.DEFAULT
        // Warnings pass when the category level priority is at most 5, and debug messages when it
        // is at most 3.
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), msg(), ex)
        }
    }

    // log a debug message through the configured logger, or the default one if none is set
    private inline fun logD(msg: () -> String) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), msg())
        }
    }
}
