/*
 * Holds the user's body parameters (sex, birth date, height and weight) as a custom preference and
 * edits them in a side-panel dialog. readValue and writeValue move the four fields to and from a
 * y8_2 store through M0 and Y0, each under a fixed key. PrefFragment builds the editor from the
 * current field values: a radio group, a date panel and two number fields. It then passes those
 * views, together with the preference, to the InputValidator on the positive button; the dialog
 * code itself writes nothing back to the fields.
 */
package com.dradenia.locus.settings.dialogs

import app.ui4.AnalyticsParams
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.AppFormatter
import app.ui10.DateTimePanel
import app.dialog.DialogBuilder
import app.dialog.SidePanelDialog
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.InputValidator
import mapitem.ItemAge
import mapitem.Sex
import app.notify.PreferenceDialog
import app.request.VoidValue
import app.units.UnitAltitude
import app.units.UnitWeight
import app.store3.RadioGroupClickListener

/**
 * Registered under the key PREF_USER_PARAMS with a VoidValue default; the real state lives in the
 * four fields, where weight starts at 60 × 1000 = 60000.
 */
class PrefUserParams : PrefCustom(
    R.string.pref_track_rec_user_params,
    R.string.pref_track_rec_user_params_desc,
    "PREF_USER_PARAMS",
    VoidValue.INSTANCE,
    null
) {
    /**
     * Current type of profile.
     */
    @JvmField
    var profile: ItemAge? = null

    /**
     * Current type of sex.
     */
    @JvmField
    var sex: Sex = Sex.MALE

    /**
     * Current birthday.
     */
    @JvmField
    var birthDate = 0L

    /**
     * Current height.
     */
    @JvmField
    var height = 1.72f

    /**
     * Current weight.
     */
    @JvmField
    var weight = 60f * 1000f

    /**
     * This block comes after the field declarations, so their defaults are already assigned when
     * initialize2 runs.
     */
    init {
        initialize2(y8_2.prim)
    }

    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<*> {
        return PrefFragment()
    }

    override fun readValue(prefs: y8_2) {
        // The stored int is used as an index into Sex.values(), so it must be an enum ordinal; a
        // number outside that range throws, and reordering Sex would change what earlier stored
        // values mean.
        sex = Sex.values()[(prefs.M0(
            this.sex.ordinal,
            "KEY_I_USER_PROFILE_SEX"
        ) as Number).toInt()]
        // Each read hands M0 the field's current value and its key, then converts the returned
        // Number to the field's own type.
        birthDate = (prefs.M0(
            this.birthDate,
            "KEY_L_USER_PROFILE_BIRTH_DATE"
        ) as Number).toLong()
        height = (prefs.M0(this.height, "KEY_F_USER_PROFILE_HEIGHT") as Number).toFloat()
        weight = (prefs.M0(this.weight, "KEY_F_USER_PROFILE_WEIGHT") as Number).toFloat()
    }

    override fun writeValue(prefs: y8_2) {
        // Sex is written as its ordinal, which matches the index lookup in readValue.
        prefs.Y0(sex.ordinal, "KEY_I_USER_PROFILE_SEX")
        prefs.Y0(birthDate, "KEY_L_USER_PROFILE_BIRTH_DATE")
        prefs.Y0(height, "KEY_F_USER_PROFILE_HEIGHT")
        prefs.Y0(weight, "KEY_F_USER_PROFILE_WEIGHT")
    }

    /**
     * The main fragment that is showing preference.
     */
    class PrefFragment : PreferenceDialog<PrefUserParams>() {

        override fun analyticsParams() =
            AnalyticsParams(12, "Body parameters", "PrefUserParams.PrefFragment", null, null)

        override fun createDialog3(bundle: Bundle?, custom: PrefUserParams): SidePanelDialog {
            val pref = custom as PrefUserParams

            // inflate view
            val v = View.inflate(requireContext(), R.layout.pref_user_params_dialog, null)

            // build unit helpers
            val heightHelp = UnitAltitude()
            // Height is shown in the app's current altitude unit, with baseDigits set to 2; this
            // same helper object is later passed to InputValidator.
            heightHelp.unitIndex = AppFormatter.getAltitudeFormat().unitIndex
            heightHelp.baseDigits = 2

            // radio group for sex
            val radioParamsGroup = RadioGroupClickListener()
            radioParamsGroup.addButton(v.findViewById<RadioButton>(R.id.radio_button_sex_male))
            radioParamsGroup.addButton(v.findViewById<RadioButton>(R.id.radio_button_sex_female))
            // The Sex ordinal goes straight to selectButton, so the order of the two addButton
            // calls must follow the order of the Sex values.
            radioParamsGroup.selectButton(pref.sex.ordinal)

            // set current value for birthday
            val dateTimePanel = DateTimePanel(requireContext(), v)
            dateTimePanel.ready = false
            // Only the date part is used for a birthday: the time container is hidden, and the
            // stored millis are loaded after the panel is configured.
            dateTimePanel.timeContainer.visibility = View.GONE
            dateTimePanel.use24Hour = true
            dateTimePanel.setMillis(pref.birthDate)

            // set current value for height
            val editHeight = v.findViewById<EditText>(R.id.edit_text_height)
            AppFormatter.writeNumber(editHeight, pref.height.toDouble(), heightHelp)

            // set current value for weight
            val editWeight = v.findViewById<EditText>(R.id.edit_text_weight)
            // Unlike height, weight is formatted with the weight ratio formats rather than with a
            // unit helper.
            AppFormatter.writeNumber(
                editWeight,
                pref.weight.toDouble(),
                AppFormatter.weightRatioFormats
            )

            // build dialog
            val dialogBuilder = DialogBuilder(requireActivity(), true)
            dialogBuilder.setTitle(
                R.string.pref_track_rec_user_params,
                R.drawable.ic_choose_profile
            )
            dialogBuilder.customView = v
            dialogBuilder.wrapContent = true
            // The positive button gets an InputValidator that holds both edit fields, the height
            // helper, the preference, the radio group, the date panel and this fragment; nothing
            // in this method writes edited values into pref.
            dialogBuilder.setPositive(
                R.string.set, InputValidator(
                    editHeight,
                    heightHelp,
                    editWeight,
                    pref,
                    radioParamsGroup,
                    dateTimePanel,
                    this,
                    1
                )
            )
            // Cancel is added without an action of its own, and the dialog is built with the
            // builder's own dialogType.
            dialogBuilder.setCancel()
            return dialogBuilder.build(dialogBuilder.dialogType)
        }

        companion object {

            const val DEFAULT_SEX = 0
        }
    }
}
