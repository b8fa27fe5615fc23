package b7

import androidx.preference.Preference

/**
 * Settings value that takes the new values entered in its preference.
 */
interface PreferenceItem {

    /**
     * @return true if the new value was accepted
     */
    fun onPreferenceChange(pref: Preference?, newValue: Any): Boolean
}
