/*
 * Resolves the app's language by normalizing language codes, matching locales and codes to
 * SettingsStore entries, and caching the app locale. The locale comes from AppCompatDelegate, or
 * from the system default when none is set. getCurrentLanguage and getCurrentLanguageCode read
 * that cache, so it must be cleared before the locale is read again. updateLanguageFromSystem
 * clears it and compares the current entry with the code saved under KEY_S_APP_LANGUAGE. When they
 * differ, it passes the new code to Y0 and calls requestLanguageResources, which either posts
 * OnFlagChanged or starts a split install.
 */
package app.lang

import androidx.appcompat.app.AppCompatDelegate
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.tasks.Task
import com.google.android.play.core.splitinstall.SplitInstallRequest
import app.event.OnFlagChanged
import app.listeners.AppGlobals
import org.greenrobot.eventbus.EventBus
import app.toast.ToastUtils
import utils.ViewUtils
import java.util.Locale

object AppLanguage {
    /**
     * Null means the next getAppLocale call recomputes the locale; within this object only
     * updateLanguageFromSystem resets it.
     */
    var cachedLocale: Locale? = null
    val DEFAULT_LANGUAGE: SettingsStore = SettingsStore.EN_UK

    /**
     * Examples: "FR" gives "fr", "pt_BR" gives "pt" and "fil" gives "tl". Any other code without
     * an underscore and not two characters long, such as "deu", logs an error and gives "en".
     * Null, blank or "default" are resolved through the system locale's language instead.
     */
    fun normalizeLanguageCode(language: String?): String {
        if (language == null || language.isBlank() || language == "default") {
            return this.normalizeLanguageCode(Locale.getDefault().language)
        } else if (language.length == 2) {
            return language.lowercase(Locale.ROOT)
        } else if (language.contains("_")) {
            // only the language part before the first "_" is used
            return language.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                .lowercase(Locale.ROOT)
        } else {
            val category: LogCategory = LogCategory.DEFAULT
            // Logging is skipped unless the category's minimum priority value is at most 6. Codes
            // other than "fil" are then logged a second time, with a fresh Exception attached.
            if (category.minPriority.value <= 6) {
                val log: ILogger = Logger.logger ?: LoggerDefault
                log.logError(Logger.buildTag(category, null), "Invalid language ID: $language", null)
            }
            return if (language.lowercase(Locale.ROOT) == "fil") {
                "tl"
            } else {
                val exception = Exception()
                if (category.minPriority.value <= 6) {
                    val log2: ILogger = Logger.logger ?: LoggerDefault
                    log2.logError(Logger.buildTag(category, null), "Invalid language ID: $language", exception)
                }
                "en"
            }
        }
    }

    /**
     * First looks for an entry whose code exactly equals LocaleUtils.localeKey(locale). If none
     * does, it takes the first entry whose normalized code equals the locale's normalized
     * language, and returns null when neither pass matches.
     */
    fun findLanguageForLocale(locale: Locale): SettingsStore? {
        return SettingsStore.values().find {
            it.code == LocaleUtils.localeKey(locale)
        } ?: SettingsStore.values().find {
            this.normalizeLanguageCode(it.code) == this.normalizeLanguageCode(locale.language)
        }
    }

    @JvmStatic
    fun getCurrentLanguage(): SettingsStore {
        return this.findLanguageForLocale(this.getAppLocale()) ?: this.DEFAULT_LANGUAGE
    }

    /**
     * The first pass matches code or alternateCode exactly. The second compares each normalized
     * entry code with the argument unchanged, so "pt" can match there but "PT" cannot.
     */
    fun findLanguageByCode(code: String?): SettingsStore? {
        return when {
            code == null || code.isBlank() -> {
                null
            }

            else -> {
                SettingsStore.values().find {
                    it.code == code || it.alternateCode == code
                } ?: SettingsStore.values().find {
                    this.normalizeLanguageCode(it.code) == code
                }
            }
        }
    }

    @JvmStatic
    fun getCurrentLanguageCode(): String {
        return this.normalizeLanguageCode(getCurrentLanguage().code)
    }

    /** [getCurrentLanguageCode] under the name NewsScreens calls. */
    @JvmStatic
    fun getCode(): String = getCurrentLanguageCode()

    /**
     * An empty name returns the current app locale, not null. Otherwise the first available locale
     * whose key equals the name, ignoring case, wins; with no match it logs at debug level and
     * returns null.
     */
    fun findLocaleByName(localeName: String): Locale? {
        if (localeName.isEmpty()) {
            return this.getAppLocale()
        }
        Locale.getAvailableLocales().forEach { locale ->
            if (LocaleUtils.localeKey(locale).equals(localeName, ignoreCase = true)) {
                return locale
            }
        }
        val category: LogCategory = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            val log: ILogger = Logger.logger ?: LoggerDefault
            log.logDebug(Logger.buildTag(category, null), "getLocale($localeName), unable to find valid locale")
        }
        return null
    }

    @JvmStatic
    fun getAppLocale(): Locale {
        // Takes the first application locale or falls back to Locale.getDefault(). The result
        // stays cached until cachedLocale is nulled, so later changes to either source go unseen
        // until then.
        if (this.cachedLocale == null) {
            this.cachedLocale = AppCompatDelegate.getApplicationLocales().let { locales ->
                if (locales.isEmpty()) null else locales[0]
            } ?: Locale.getDefault()
        }
        return this.cachedLocale!!
    }

    /**
     * M0 is called with an empty default and the key, and its result is cast to String; blank or
     * "default" both become null.
     */
    fun getSavedLanguage(): String? {
        val preferenceHelper = PreferenceHelper.getSettings()
        val str = preferenceHelper.M0("", "KEY_S_APP_LANGUAGE") as String
        return if (str.isBlank() || str == "default") null else str
    }

    @JvmStatic
    fun updateLanguageFromSystem() {
        this.cachedLocale = null
        // With no application locales set, the current language is treated as null rather than
        // resolved from the system locale.
        val currentLanguage: SettingsStore? = if (AppCompatDelegate.getApplicationLocales().isEmpty()) {
            null
        } else {
            AppLanguage.getCurrentLanguage()
        }
        val category: LogCategory = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            val log: ILogger = Logger.logger ?: LoggerDefault
            val tag = Logger.tag(category, null)
            val stringBuilder = StringBuilder().apply {
                val str = currentLanguage?.code
                append("setAppLangFromSystemIfChanged(), current: ")
                append(str)
                append(", pref: ")
                append(this@AppLanguage.getSavedLanguage())
                append(", localeSystem: ")
                append(Locale.getDefault())
            }
            log.d(tag, stringBuilder.toString(), null)
        }
        // Null on both sides counts as equal, so nothing is written. Example: with no application
        // locales and a saved "de", null differs from "de", so "" goes to Y0 and resources are
        // requested for the system default locale.
        if (currentLanguage?.code != this.getSavedLanguage()) {
            val str2 = currentLanguage?.code ?: ""
            PreferenceHelper.getSettings().Y0(str2, "KEY_S_APP_LANGUAGE")
            this.cachedLocale = null
            this.requestLanguageResources(this.getAppLocale())
        }
    }

    /**
     * Does nothing when the locale matches no SettingsStore entry. The installed set is checked
     * with the normalized code, so an entry code like "pt_BR" is looked up as "pt".
     */
    private fun requestLanguageResources(locale: Locale) {
        val findLanguageForLocale = findLanguageForLocale(locale)
        if (findLanguageForLocale != null) {
            val set = AppGlobals.splitInstallManager.installedLanguages
            val category: LogCategory = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                val log: ILogger = Logger.logger ?: LoggerDefault
                val tag = Logger.tag(category, null)
                val stringBuilder = StringBuilder().apply {
                    append("requestLanguageResources(")
                    append(locale)
                    append("), locale: ")
                    append(locale)
                    append(", installed: ")
                    append(set)
                    append(", res: ")
                    append(set.contains(this@AppLanguage.normalizeLanguageCode(findLanguageForLocale.code)))
                }
                log.d(tag, stringBuilder.toString(), null)
            }

            if (set.contains(this.normalizeLanguageCode(findLanguageForLocale.code))) {
                if (category.minPriority.value <= 3) {
                    val log2: ILogger = Logger.logger ?: LoggerDefault
                    log2.logDebug(Logger.buildTag(category, null), "  language already installed")
                }
                // For an already installed language, listeners get OnFlagChanged with the entry's
                // code and false, and no download starts.
                EventBus.getDefault().post(OnFlagChanged(findLanguageForLocale.code, false))
            } else {
                // AppGlobals state is set before the install begins. On success the returned
                // session ID is stored in lastStatus; a failure is only logged as a warning.
                AppGlobals.installState = -1
                AppGlobals.settingsStore = findLanguageForLocale
                ToastUtils.showShortResource(R.string.working)
                // download the missing language split
                val request = SplitInstallRequest.newBuilder().addLanguage(locale).build()
                val task: Task<Int> = AppGlobals.splitInstallManager.startInstall(request)
                task.addOnSuccessListener { sessionId -> AppGlobals.lastStatus = sessionId }
                    .addOnFailureListener { e ->
                        (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "requestLanguageResources($locale), install failed", e)
                    }
            }
        }
    }
}
