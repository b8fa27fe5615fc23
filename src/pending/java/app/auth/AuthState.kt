/*
 * Captures one authorization attempt and generates its PKCE pair on construction. init draws a
 * random 128-character verifier, derives its SHA-256 challenge and stores both in pkceManager.
 * equals and hashCode cover every constructor property plus pkceManager and the mutable
 * authStateNonce. toString renders the two int flags through Strings name lookups.
 */
package app.auth

import app.download.DownloadStateUtils
import app.encoding.Base64Encoder
import app.filter2.GeoDbHelper
import app.format.HtmlFormatter
import app.fragment.FragmentHelper
import app.oauth.HostConfig
import app.oauth.PkceGenerator
import app.strings.Strings
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Authentication state.
 */
internal class AuthState(
    val host: HostConfig? = null,
    val appKey: String? = null,
    val apiType: String? = null,
    val desiredUid: String? = null,
    val alreadyAuthedUids: List<String> = emptyList(),
    val sessionId: String? = null,
    val tokenAccessType: Int = 0,
    val requestConfig: GeoDbHelper? = null,
    val scope: String? = null,
    val includeGrantedScopes: Int = 0

) {

    /**
     * A new generator per instance; its verifier and challenge are only set once init has
     * finished.
     */
    val pkceManager: PkceGenerator = PkceGenerator()

    /**
     * Mutable and part of equals and hashCode, so assigning it changes the object's hash; avoid
     * doing so while the state is a key in a hashed collection.
     */
    var authStateNonce: String? = null

    init {
        // random code verifier of 128 characters
        val builder = StringBuilder()
        for (i in 0 until 128) {
            // The alphabet holds exactly 66 characters, so nextInt(66) can pick every one of them
            // and never falls outside it.
            builder.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-._~"
                [PkceGenerator.random.nextInt(66)])
        }
        val verifier = builder.toString()
        pkceManager.codeVerifier = verifier

        // code challenge is the URL-safe Base64 of the verifier's SHA-256, without padding
        val challenge: String
        try {
            challenge = Base64Encoder.encode("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_",
                MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))
                .replace(Regex("=+$"), "")
        } catch (e: NoSuchAlgorithmException) {
            // Every Java platform must supply SHA-256, so this branch is not expected to run; the
            // wrapped error propagates out of the constructor.
            throw FragmentHelper.wrapError(e, "Impossible")
        } catch (e: UnsupportedEncodingException) {
            throw FragmentHelper.wrapError(e, "Impossible")
        }
        pkceManager.codeChallenge = challenge
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is AuthState) {
                // Each field, including the randomly generated pkceManager, must match for
                // equality.
                if (host == other.host && pkceManager == other.pkceManager &&
                    authStateNonce == other.authStateNonce && appKey == other.appKey &&
                    apiType == other.apiType && desiredUid == other.desiredUid &&
                    alreadyAuthedUids == other.alreadyAuthedUids && sessionId == other.sessionId &&
                    tokenAccessType == other.tokenAccessType && requestConfig == other.requestConfig &&
                    scope == other.scope && includeGrantedScopes == other.includeGrantedScopes) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // 961 = 31 * 31, the result slot is always null
        var result = (host?.hashCode() ?: 0) * 961
        result = (pkceManager.hashCode() + result) * 31
        result = (result + (authStateNonce?.hashCode() ?: 0)) * 31
        result = (result + (appKey?.hashCode() ?: 0)) * 31
        result = (result + (apiType?.hashCode() ?: 0)) * 31
        result = (result + (desiredUid?.hashCode() ?: 0)) * 31
        result = HtmlFormatter.combineHash(alreadyAuthedUids, result, 31)
        result = (result + (sessionId?.hashCode() ?: 0)) * 31
        // A zero flag contributes 0 and any other value goes through DownloadStateUtils.hashOf.
        // The same rule applies to includeGrantedScopes in the last step, which is not multiplied
        // by 31.
        result = (result + (if (tokenAccessType == 0) 0 else DownloadStateUtils.hashOf(tokenAccessType))) * 31
        result = (result + (requestConfig?.hashCode() ?: 0)) * 31
        result = (result + (scope?.hashCode() ?: 0)) * 31
        return result + (if (includeGrantedScopes != 0) DownloadStateUtils.hashOf(includeGrantedScopes) else 0)
    }

    /**
     * Prints result as a constant null, matching the empty slot in hashCode.
     */
    override fun toString(): String {
        return "State(" +
            "mHost=$host, " +
            "result=null, " +
            "mPKCEManager=$pkceManager, " +
            "mAuthStateNonce=$authStateNonce, " +
            "mAppKey=$appKey, " +
            "mApiType=$apiType, " +
            "mDesiredUid=$desiredUid, " +
            "mAlreadyAuthedUids=$alreadyAuthedUids, " +
            "mSessionId=$sessionId, " +
            "mTokenAccessType=${Strings.tokenAccessName(tokenAccessType)}, " +
            "mRequestConfig=$requestConfig, " +
            "mScope=$scope, " +
            "mIncludeGrantedScopes=" +
            "${Strings.includeGrantedName(includeGrantedScopes)}" +
            ")"
    }

}
