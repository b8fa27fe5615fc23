package audio

import app.lang.AppLanguage as LocaleUtils
import com.google.android.gms.internal.firebase_auth_api.y8_2
import java.util.Locale

/**
 * Objects of this helper class knows TTS settings.
 *
 */
object TtsDefaults {

    /**
     * Construct the default locale.
     */
    @JvmStatic
    val defaultLocale: Locale
        get() = LocaleUtils.findLocaleByName(y8_2.prim.M0("", "KEY_S_TTS_DEFAULT_LOCALE"))
            ?: LocaleUtils.getAppLocale()
}
