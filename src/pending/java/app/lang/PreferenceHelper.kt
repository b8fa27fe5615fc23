/*
 * Builds settings UI pieces and sets up three y8_2 instances named "preferences",
 * "preferences_sec" and "preferences_test". initSettings must run before getSettings, which only
 * returns y8_2.prim.
 */
package app.lang

import android.content.Context
import android.text.SpannableStringBuilder
import app.util.android.GenericCallbackHandler
import app.colors.ColorPalette
import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.locus.settings.gui.PreferenceCategoryEx
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.util5.AppHelper
import app.common.ResourceStrings
import app.intent.AppUtils
import app.intent.appendStyledText

object PreferenceHelper {
    /**
     * Title and hint are looked up from resource IDs, and the hint serves as both the summary and
     * the input hint. The change listener is attached only for a non-null callback, and the
     * preference is added to the category before it is returned.
     */
    fun addEditTextPreference(
        context: Context,
        preferenceCategory: PreferenceCategoryEx,
        titleRes: Int,
        hintRes: Int,
        key: String,
        defaultValue: String,
        inputType: Int,
        callback: GenericCallbackHandler?,
    ): EditTextPreference {
        val title = ResourceStrings.getString(titleRes)
        val hint = ResourceStrings.getString(hintRes)
        // add preference
        return EditTextPreference(context).apply {
            setTitle(title)
            initDialog()
            setSummary(hint)
            setKey(key)
            setDefaultValue(defaultValue)
            input.let {
                it.inputType = inputType
                it.hint = hint
            }
            if (callback != null) {
                setChangeListener(callback)
            }
            preferenceCategory.addPreference(this)
        }
    }

    @JvmStatic
    fun buildSummary(title: CharSequence, hint: CharSequence, summary: Boolean): SpannableStringBuilder {
        val hasText2 = AppHelper.hasText(hint)
        val hasText = AppHelper.hasText(title)
        val spannableStringBuilder = SpannableStringBuilder().apply {
            if (hasText && hasText2) {
                append('(')
            }

            if (hasText) {
                if (summary) {
                    AppUtils.appendStyledText(
                        this,
                        title,
                        color = ColorPalette.accent,
                    )
                } else {
                    AppUtils.appendStyledText(
                        this,
                        title,
                        color = ColorPalette.disabled,
                    )
                }
            }
            if (hasText && hasText2) {
                append(") ")
            }
            if (hasText2) {
                append(hint)
            }
        }
        return spannableStringBuilder
    }

    fun getSettings(): y8_2 =
        y8_2.prim

    @JvmStatic
    fun initSettings(settings: Context) {
        // Returns early once prim is set, so repeat calls keep the existing instances and skip the
        // reset check.
        if (y8_2.prim != null) {
            return
        }
        y8_2.prim = y8_2(settings, "preferences")
        y8_2.sec = y8_2(settings, "preferences_sec")
        y8_2.test = y8_2(settings, "preferences_test")
        // J0 runs on all three instances only when each reports true for KEY_B_RESET_ON_NEXT_INIT,
        // read with a false default. A single false leaves all three untouched.
        if (getSettings().M0(false, "KEY_B_RESET_ON_NEXT_INIT") as Boolean) {
            if (y8_2.sec.M0(false, "KEY_B_RESET_ON_NEXT_INIT") as Boolean) {
                if (y8_2.test.M0(false, "KEY_B_RESET_ON_NEXT_INIT") as Boolean) {
                    System.out.println("SettingsEx, performing reset")
                    getSettings().J0()
                    y8_2.sec.J0()
                    y8_2.test.J0()
                    println("SettingsEx, reset done")
                }
            }
        }
    }
}
