/*
 * Resolves one dependency on demand from a stored target and an index, with the index alone
 * choosing how target is cast and what is returned. Even indices 0 to 28 other than 16 return
 * target cast to a screen class, while 16 and 17 read a delay or a value from helper objects. Odd
 * indices other than 17, and any index above 28 or below 0, expect target to be another
 * DependencyProvider, invoke it and cast its result to ViewModelStoreOwner. Providers are
 * therefore built as pairs, with the outer one unwrapping the inner. A target of the wrong type
 * throws ClassCastException when invoked.
 */
package app.gnss2

import androidx.lifecycle.ViewModelStoreOwner
import app.actions4.NewLayerFragment
import app.features.NotificationsFragment
import app.linestyle.LineStyleEditDialog
import app.projects.ProjectsFragment
import app.settings.ui2.SettingsSearchFragment
import app.crashreport.CrashReportScreen
import app.ui9.DevToolsScreen
import app.fragments.NmeaLoggerFragment
import app.layers4.LayerSelectionFragment
import app.project.screen.ProjectSettingsFragment
import fragments.NotificationsHistoryFragment
import app.logview.NewProjectFragment
import app.about.InfoManagerFragment
import app.sensor.listener.DelayProvider
import app.sensor.listener.DelayProviderHelper

class DependencyProvider(
    val target: Any,
    val index: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            0 -> (target as ToleranceFragment)
            // Example: DependencyProvider(DependencyProvider(fragment, 0), 1) returns the same
            // ToleranceFragment, now typed as ViewModelStoreOwner; nothing is cached, so each call
            // re-runs the inner provider.
            1 -> ((target as DependencyProvider).invoke() as ViewModelStoreOwner)
            2 -> (target as LayerSelectionFragment)
            3 -> ((target as DependencyProvider).invoke() as ViewModelStoreOwner)
            4 -> (target as NotificationsFragment)
            5 -> ((target as DependencyProvider).invoke() as ViewModelStoreOwner)
            6 -> (target as NewLayerFragment)
            7 -> ((target as DependencyProvider).invoke() as ViewModelStoreOwner)
            8 -> (target as NotificationsHistoryFragment)
            9 -> ((target as DependencyProvider).invoke() as ViewModelStoreOwner)
            10 -> (target as LineStyleEditDialog)
            11 -> ((target as DependencyProvider).invoke() as ViewModelStoreOwner)
            12 -> (target as ProjectsFragment)
            13 -> ((target as DependencyProvider).invoke() as ViewModelStoreOwner)
            14 -> (target as SettingsSearchFragment)
            15 -> ((target as DependencyProvider).invoke() as ViewModelStoreOwner)
            // Unlike the neighbouring branches these return a property of target instead of target
            // itself, read fresh on every invoke.
            16 -> (target as DelayProvider).delay
            17 -> (target as DelayProviderHelper).value
            18 -> (target as InfoManagerFragment)
            19 -> ((target as DependencyProvider).invoke() as ViewModelStoreOwner)
            20 -> (target as CrashReportScreen)
            21 -> ((target as DependencyProvider).invoke() as ViewModelStoreOwner)
            22 -> (target as NewProjectFragment)
            23 -> ((target as DependencyProvider).invoke() as ViewModelStoreOwner)
            24 -> (target as DevToolsScreen)
            25 -> ((target as DependencyProvider).invoke() as ViewModelStoreOwner)
            26 -> (target as NmeaLoggerFragment)
            27 -> ((target as DependencyProvider).invoke() as ViewModelStoreOwner)
            28 -> (target as ProjectSettingsFragment)
            else -> ((target as DependencyProvider).invoke() as ViewModelStoreOwner)
        }
    }
}
