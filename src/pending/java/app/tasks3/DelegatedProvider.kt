/*
 * Maps an integer kind to one of several no-argument callbacks held in a single class, so one type
 * can serve many call sites. Most kinds read a lazy owner and return its default ViewModel
 * factory. When the owner has none, they return the holder's factory instead. Two kinds run side
 * effects and return Unit, and every unlisted kind opens shared preferences.
 */
package app.tasks3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import app.crashreport.CrashReportScreen
import app.ui9.DevToolsScreen
import app.elevation.ElevationOffsetFragment
import app.attr.editor.AddEditEnumerationsFragment
import app.export6.ExportFormatFragment
import app.export6.ExportFragment
import app.gis.imports.GdalImportFragment
import app.about.InfoManagerFragment
import app.layers4.LayerSelectionFragment
import app.license.LicenseExpirationFragment
import app.license.ManageLicenseFragment
import app.linestyle.LineStyleEditDialog
import app.getlocation.GetLocationFragment
import app.actions4.NewLayerFragment
import app.logview.NewProjectFragment
import app.fragments.NmeaLoggerFragment
import app.store.note.EditNoteFragment
import fragments.NotificationsHistoryFragment
import app.features.NotificationsFragment
import app.projects.ProjectsFragment
import app.project.screen.ProjectSettingsFragment
import app.logging3.SensorPickerViewModel
import app.sensor.settings.SensorSettingsFragment
import app.settings.ui2.SettingsSearchFragment
import app.gnss2.ToleranceFragment
import app.store.items.CheckForUpdatesFragment
import androidx.compose.ui.Modifier.Node

// Shared provider lambdas: most kinds resolve the default ViewModel factory of a lazily resolved owner,
// falling back to the holder's own default factory.
class DelegatedProvider(
    private val kind: Int,
    private val holder: Any?,
    private val source: Any?,
) : () -> Any? {
    /**
     * kind, holder and source are fixed at construction, so each instance always takes the same
     * branch. The casts in that branch succeed only when holder and source have the types it
     * expects; otherwise a ClassCastException is thrown.
     */
    override fun invoke(): Any? {
        // Kinds 0 to 28 are listed explicitly. Any other value, negatives included, reaches the
        // final branch, which treats holder as a Context and source as a preferences file name and
        // opens it with mode 0 (Context.MODE_PRIVATE).
        return when (kind) {
            // Reading the lazy's value forces its initialisation. The hard cast requires a
            // ViewModelStoreOwner, and the safe cast turns an owner without a default factory into
            // null, so the elvis falls back. For example, an owner implementing
            // HasDefaultViewModelProviderFactory supplies its own factory, while a plain owner
            // yields the GnssManagerFragment holder's factory.
            0 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as GnssManagerFragment).defaultViewModelProviderFactory
            // Same pattern as kind 0 with an AddEditEnumerationsFragment fallback; kinds 3 to 22
            // and 24 to 28 repeat it, each with the holder type named in its branch.
            1 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as AddEditEnumerationsFragment).defaultViewModelProviderFactory
            // Side-effect kind: holder must be a boolean state and source must be a b4.l_2, or the
            // casts throw.
            2 -> {
                val state = holder as MutableState<Boolean>
                // The toggle reads and writes the same state, so two invocations restore the
                // original value; after that, the source's d property is set to true.
                state.value = !state.value
                (source as b4.l_2).d = true
                // Returning Unit keeps side-effect kinds within the Any? result type.
                Unit
            }
            3 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as SensorSettingsFragment).defaultViewModelProviderFactory
            4 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as CheckForUpdatesFragment).defaultViewModelProviderFactory
            5 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as EditNoteFragment).defaultViewModelProviderFactory
            6 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as GdalImportFragment).defaultViewModelProviderFactory
            7 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as ElevationOffsetFragment).defaultViewModelProviderFactory
            8 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as LicenseExpirationFragment).defaultViewModelProviderFactory
            9 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as ManageLicenseFragment).defaultViewModelProviderFactory
            10 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as ExportFormatFragment).defaultViewModelProviderFactory
            11 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as ExportFragment).defaultViewModelProviderFactory
            12 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as ToleranceFragment).defaultViewModelProviderFactory
            13 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as LayerSelectionFragment).defaultViewModelProviderFactory
            14 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as NotificationsFragment).defaultViewModelProviderFactory
            15 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as NewLayerFragment).defaultViewModelProviderFactory
            16 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as NotificationsHistoryFragment).defaultViewModelProviderFactory
            17 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as LineStyleEditDialog).defaultViewModelProviderFactory
            18 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as ProjectsFragment).defaultViewModelProviderFactory
            19 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as SettingsSearchFragment).defaultViewModelProviderFactory
            20 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as InfoManagerFragment).defaultViewModelProviderFactory
            21 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as CrashReportScreen).defaultViewModelProviderFactory
            22 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as NewProjectFragment).defaultViewModelProviderFactory
            // holder receives source as a Modifier.Node; if source has another type, the cast
            // throws before the call is made.
            23 -> {
                (holder as t2.d_2).d(source as Node)
                Unit
            }
            // Numbering resumes after side-effect kind 23, and the factory-with-fallback pattern
            // is unchanged.
            24 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as DevToolsScreen).defaultViewModelProviderFactory
            25 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as NmeaLoggerFragment).defaultViewModelProviderFactory
            26 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as ProjectSettingsFragment).defaultViewModelProviderFactory
            27 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as SensorPickerViewModel).defaultViewModelProviderFactory
            28 -> ((source as Lazy<*>).value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (holder as GetLocationFragment).defaultViewModelProviderFactory
            else -> (holder as Context).getSharedPreferences(source as String, 0)
        }
    }
}
