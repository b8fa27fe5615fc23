package app.prefs

import app.project2.ProjectsManager
import com.dradenia.android.library.androidCore.settings.values.BasePreference
import com.dradenia.android.library.androidCore.settings.values.PrefLong

/** Set [value] as the new value of [pref]: it is saved and the preference's listeners are told. */
fun <T> setValue(pref: BasePreference<T>, value: T) {
    pref.setValue(value)
}

object PrefValues {

    /** Id of the last active project: ProjectsManager's own preference, under the name AppHelper reads. */
    @JvmField
    val projectPref: PrefLong = ProjectsManager.lastActiveProject
}
