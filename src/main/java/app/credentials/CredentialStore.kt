package app.credentials

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Remembered users in a preferences store: every user id sits in one string set, keyed by the
 * attribute it was stored for; [KEY_COUNT] counts the stored users and [KEY_LAST_USER] holds the
 * last one added. Callers lock on the instance while they change the sets.
 */
class CredentialStore {

    /** Key of the set that holds the user, or null when no set holds it. */
    @Suppress("UNCHECKED_CAST")
    fun findUserKey(prefs: Preferences, user: String): Preferences.Key<Set<String>>? {
        for ((key, value) in prefs.asMap()) {
            if (value is Set<*> && value.contains(user)) {
                return key as Preferences.Key<Set<String>>
            }
        }
        return null
    }

    /** Takes the user out of the set that holds it; the count stays as it is. */
    fun removeUser(prefs: MutablePreferences, user: String) {
        val key = findUserKey(prefs, user) ?: return
        val remaining = HashSet(prefs[key] ?: emptySet())
        remaining.remove(user)
        prefs[key] = remaining
    }

    companion object {
        /** The user added last. */
        @JvmField
        val KEY_LAST_USER: Preferences.Key<String> = stringPreferencesKey("KEY_LAST_USER")

        /** Number of users held in all sets. */
        @JvmField
        val KEY_COUNT: Preferences.Key<Long> = longPreferencesKey("KEY_COUNT")
    }
}
