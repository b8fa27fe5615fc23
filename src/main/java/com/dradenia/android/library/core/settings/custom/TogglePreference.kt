package com.dradenia.android.library.core.settings.custom

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcel
import android.os.Parcelable
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.dradenia.android.library.core.R
import app.parse.ValueParser
import com.dradenia.android.library.androidCore.settings.custom.PreferenceEx

/**
 * Preference with a toggle switch that holds a boolean value.
 */
class TogglePreference(context: Context) : PreferenceEx(context) {

    private var initialChecked: Boolean = false

    /**
     * Current value. It is persisted on the first setChecked call even when it equals the default.
     */
    private var checked: Boolean = false
    private var initialized: Boolean = false

    init {
        widgetLayoutResource = R.layout.view_toggle_switcher_button
    }

    fun setChecked(checked: Boolean) {
        // always persist the first time
        val changed = this.checked != checked
        // The first call always persists, so storage holds a value. Dependents and the row are
        // notified only on an actual change.
        if (changed || !initialized) {
            this.checked = checked
            initialized = true
            persistBoolean(checked)
            if (changed) {
                notifyDependencyChange(shouldDisableDependents())
                notifyChanged()
            }
        }
    }

    /**
     * A missing XML default reads as false.
     */
    override fun onGetDefaultValue(a: TypedArray, index: Int): Any {
        return a.getBoolean(index, false)
    }

    override fun onSetInitialValue(restorePersistedValue: Boolean, defaultValue: Any?) {
        // When restoring, the persisted value falls back to the current checked state; otherwise
        // the default is parsed.
        setChecked(if (restorePersistedValue)
            getPersistedBoolean(checked)
        else
            ValueParser.toBooleanOrDefault(defaultValue, false))
    }

    override fun onClick() {
        super.onClick()

        // invert value and check if the change is allowed
        val newValue = !checked
        // The change listener can veto the toggle, leaving the state unchanged.
        if (!callChangeListener(newValue)) {
            return
        }
        setChecked(newValue)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // remove end padding when the widget frame holds two views
        val vEmpty = holder.findViewById(android.R.id.widget_frame) as LinearLayout
        // End padding is removed only when the widget frame holds exactly two children.
        if (vEmpty.childCount == 2) {
            holder.itemView.setPadding(
                    holder.itemView.paddingLeft,
                    holder.itemView.paddingTop,
                    0,
                    holder.itemView.paddingBottom)
        }

        // initialize switch view
        val svButton = holder.findViewById(R.id.view_toggle_switch_button) as CompoundButton
        svButton.apply {
            // switch button is not necessary to focusable or clickable, because whole row
            // is clickable with changing status
            isFocusable = false
            isFocusableInTouchMode = false
            isClickable = false

            // init state of button
            this.isChecked = checked
        }
    }

    override fun shouldDisableDependents(): Boolean {
        // Dependents are disabled whenever checked equals initialChecked. Example: initialChecked
        // false disables them while unchecked and enables them once checked.
        val isInversed = initialChecked == checked
        return isInversed || super.shouldDisableDependents()
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // Extra state is saved only for non-persistent preferences; persistent ones reload their
        // value from storage in onSetInitialValue.
        if (isPersistent || superState == null) {
            return superState
        }

        val myState = SavedState(superState)
        myState.checked = checked
        return myState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only this exact SavedState class is unpacked; any other state goes to the parent class
        // untouched.
        if (state == null || state.javaClass != SavedState::class.java) {
            super.onRestoreInstanceState(state)
            return
        }

        val myState = state as SavedState?
        super.onRestoreInstanceState(myState!!.superState)
        // Restoring goes through setChecked, so the value is also persisted.
        setChecked(myState.checked)
    }

    /**
     * Custom state of preference, that allows to store "checked" value.
     */
    private class SavedState : Preference.BaseSavedState {
        companion object {

            @JvmField val CREATOR : Parcelable.Creator<SavedState> = object :Parcelable.Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }

        internal var checked: Boolean = false

        /**
         * Constructor used for parsing input parcelable object.
         *
         * @param source parcelable input.
         */
        internal constructor(source: Parcel) : super(source) {
            // Read after the parent class's fields, in the same order writeToParcel writes them;
            // the boolean is stored as 1 or 0.
            checked = source.readInt() == 1
        }

        /**
         * Constructor used for creating new object out side of this class.
         *
         * @param superState state of super object.
         */
        internal constructor(superState: Parcelable) : super(superState) {}

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(if (checked) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}
