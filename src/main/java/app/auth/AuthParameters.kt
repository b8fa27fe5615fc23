/*
 * Holds the fixed inputs of an authorization request and gives them value semantics. equals,
 * hashCode and toString all cover the five properties. toString also prints constant fields that
 * are not stored here: api type 1, offline token access, and null desired uid, session id and
 * included granted scopes.
 */
package app.auth

import app.download.DownloadStateUtils
import app.filter2.GeoDbHelper
import app.format.HtmlFormatter
import com.dropbox.core.DbxHost as HostConfig

/**
 * Describes authorization parameters
 */
internal class AuthParameters(
    val appKey: String,
    val alreadyAuthedUids: List<String>,
    val requestConfig: GeoDbHelper,
    val host: HostConfig,
    val scope: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is AuthParameters) {
            if (appKey == other.appKey && alreadyAuthedUids == other.alreadyAuthedUids) {
                // requestConfig is compared by reference, not with equals, so two instances whose
                // request configs are equal but distinct objects are unequal.
                if (requestConfig !== other.requestConfig) {
                    return false
                }
                if (host == other.host && scope == other.scope) {
                    return true
                }
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // 49 is the hash code of the api type "1"
        var result = (appKey.hashCode() * 31 + 49) * 961
        result = HtmlFormatter.combineHash(alreadyAuthedUids, result, 961)
        result = (DownloadStateUtils.hashOf(2) + result) * 31
        result = (requestConfig.hashCode() + result) * 31
        result = (host.hashCode() + result) * 31
        return (result + (scope?.hashCode() ?: 0)) * 31
    }

    override fun toString(): String {
        return "AuthParameters(" +
            "sAppKey=$appKey, " +
            "sApiType=1, " +
            "sDesiredUid=null, " +
            "sAlreadyAuthedUids=$alreadyAuthedUids, " +
            "sSessionId=null, " +
            "sTokenAccessType=OFFLINE, " +
            "sRequestConfig=$requestConfig, sHost=$host, sScope=$scope, " +
            "sIncludeGrantedScopes=null" +
            ")"
    }

}
