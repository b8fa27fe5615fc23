/*
 * Keeps a single-line string preference stored in encrypted form, with storage bound to this
 * device. onPrefsReady reads the stored text and decodes it, and saveToPrefs writes it back with
 * the matching scheme. Each method uses UserCipher when extraPeso has text, and otherwise a legacy
 * Base64 scheme whose plain text is "androidId|value". Any load that cannot recover a value falls
 * back to defValue.
 */
package com.dradenia.locus.settings.values

import app.classmap.FileUtils
import app.coordinate.KeyConstants
import app.crypto.UserCipher
import app.editpreference.InputType
import app.strings.hasText
import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.internal.firebase_auth_api.y8_2
import java.util.HashMap

/**
 * Encrypted single line string value closely tied to user's device.
 * @param key           not null unique key for this shared pref
 * @param requiredOpt   required options for this shared preference
 */
class PrefStringEncrypt @JvmOverloads constructor(
    key: String,
    requiredOpt: HashMap<Int, Any?>? = null,
    usePrimaryPrefForSaving: y8_2 = y8_2.prim
) : PrefString(
    name = R.string._empty,
    summary = R.string._empty,
    key = key,
    default = "",
    themeExtras = requiredOpt,
    prefStore = usePrimaryPrefForSaving
) {

    override fun onPrefsReady(prim: y8_2) {
        // The stored cipher text is read under key, with defValue returned when nothing is stored.
        val pass = prim.M0(defValue, key) as String
        // Empty stored text means nothing was saved, so the value becomes "" without notifying
        // listeners.
        if (pass.isEmpty()) {
            setValueChecked("", false, false)
            return
        }
        var result = ""
        val amp = extraPeso
        if (amp.hasText()) {
            try {
                // Decrypted bytes are read as UTF-8; any exception is only logged, leaving result
                // empty.
                result = UserCipher.decryptWithKey(amp, pass).toString(Charsets.UTF_8)
            } catch (t: Exception) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "decryptAESToString() failed", t)
                }
            }
            // An empty decryption result is not accepted and drops to the default at the end.
            if (result.hasText()) {
                setValueChecked(result, false, false)
                return
            }
        } else {
            // legacy decryption
            val data = FileUtils.decryptBase64(pass, KeyConstants.keyBytes)
            if (data != null && data.hasText()) {
                val i = data.indexOf("|")
                val deviceId = if (i == -1) "" else data.substring(0, i)
                // For "abc|secret" this gives deviceId "abc" and result "secret"; without "|" both
                // are "".
                result = data.substringAfter("|", "")
                // The legacy value is accepted only when its prefix equals this device's Android
                // ID.
                if (deviceId == UserCipher.getAndroidId()) {
                    setValueChecked(result, false, false)
                    return
                }
            }
        }
        // Unlike the other branches, this fallback notifies listeners (second argument true).
        setValueChecked(defValue, true, false)
    }

    override fun saveToPrefs(prim: y8_2) {
        // get new string value
        val pass = pendingValue as String
        var r = ""
        // A blank pending value is saved as "", which the next load treats as empty.
        if (pass.hasText()) {
            // generate encrypted value
            val amp = extraPeso
            if (amp.hasText()) {
                try {
                    // On encryption failure r stays "", so "" is written.
                    r = UserCipher.encryptToHex(amp, pass.toByteArray())
                } catch (t: Exception) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "encryptAES() failed", t)
                    }
                }
            } else {
                // in case we are missing amp - use legacy encryption method
                r = FileUtils.encryptBase64(
                    "${UserCipher.getAndroidId()}|$pass",
                    KeyConstants.keyBytes
                ) ?: ""
            }
        }
        prim.Y0(r, key)
    }

    override fun configurePreference(preference: EditTextPreference) {
        // input configuration
        preference.setSpecialInput(InputType.IGNORE)
    }
}
