/*
 * Packs many small no-argument functions into one class. index selects the behaviour, and payload
 * is cast to the type that behaviour needs. Index 0 runs a ValueProvider, 1 writes Unit into a
 * StateOwner's state, and 18 and 19 build input-method objects from a view. The other even indices
 * return the payload cast to a fragment type. Odd indices other than 1 and 19, and any index not
 * listed, forward to a wrapped LazyProvider, so providers can be chained.
 */
package app.layers

import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import androidx.compose.runtime.MutableState as MutableStateValue

import m2.StateOwner

import app.sensor.settings.SensorSettingsFragment
import app.dispatch7.LabelEditorFragment
import app.store.items.CheckForUpdatesFragment
import app.store.note.EditNoteFragment
import app.gis.imports.GdalImportFragment
import app.layers2.AddEditRuleFragment
import app.layers2.ChangeStyleModeFragment
import app.layers2.StyleRulesFragment

import app.store3.RingGraph

import o3.InputViewHolder

import app.elevation.ElevationOffsetFragment

import app.license.LicenseExpirationFragment
import app.license.ManageLicenseFragment

import app.export6.ExportFormatFragment
import app.export6.ExportFragment

import app.enumeration.ValueProvider

// Shared lambda body; the value returned depends on [index].
class LazyProvider(val payload: Any, val index: Int) : Function0<Any?> {
    /**
     * A payload that does not match the chosen index fails with a ClassCastException when invoke
     * runs, not when the provider is constructed.
     */
    override fun invoke(): Any? {
        return when (index) {
            0 -> (payload as ValueProvider).invoke()
            1 -> {
                // The owner's state must be a MutableState, or the cast fails. Each call stores
                // Unit and then returns Unit.
                val state = (payload as StateOwner).state as MutableStateValue<Any?>
                state.value = Unit
                Unit
            }
            2 -> payload as SensorSettingsFragment
            // This is the forwarding case. For example, LazyProvider(LazyProvider(fragment, 2), 3)
            // returns the fragment from the inner provider.
            3 -> (payload as LazyProvider).invoke()
            4 -> payload as LabelEditorFragment
            5 -> (payload as LazyProvider).invoke()
            6 -> payload as CheckForUpdatesFragment
            7 -> (payload as LazyProvider).invoke()
            8 -> payload as EditNoteFragment
            9 -> (payload as LazyProvider).invoke()
            10 -> payload as GdalImportFragment
            11 -> (payload as LazyProvider).invoke()
            12 -> payload as AddEditRuleFragment
            13 -> (payload as LazyProvider).invoke()
            14 -> payload as ChangeStyleModeFragment
            15 -> (payload as LazyProvider).invoke()
            16 -> payload as StyleRulesFragment
            17 -> (payload as LazyProvider).invoke()
            18 -> {
                val view = (payload as RingGraph).view as View
                // input_method is the service name that Context.INPUT_METHOD_SERVICE holds. If the
                // lookup returns null, the non-null cast below throws.
                val systemService = view.context.getSystemService("input_method")
                systemService as InputMethodManager
            }
            // false makes a connection that is not a full editor, bound to the holder's view.
            19 -> BaseInputConnection((payload as InputViewHolder).view, false)
            20 -> payload as ElevationOffsetFragment
            21 -> (payload as LazyProvider).invoke()
            22 -> payload as LicenseExpirationFragment
            23 -> (payload as LazyProvider).invoke()
            24 -> payload as ManageLicenseFragment
            25 -> (payload as LazyProvider).invoke()
            26 -> payload as ExportFormatFragment
            27 -> (payload as LazyProvider).invoke()
            // Index 28 is the last fragment case. Any higher index, or a negative one, reaches the
            // forwarding else branch.
            28 -> payload as ExportFragment
            else -> (payload as LazyProvider).invoke()
        }
    }
}
