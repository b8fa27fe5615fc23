/*
 * Single-argument function object whose behaviour is fixed by kind at construction. Each call
 * casts the argument to the type its branch expects, then either returns a value derived from it
 * or performs a side effect and returns Unit. The branches cover project permission checks,
 * numeric tests on a Double, file and tag name filters, dashboard icon setup, list item keys, a
 * task queue restart, HTTP client setup and export preference writes. An argument of the wrong
 * type throws ClassCastException.
 */
package app.actions4

import app.collections2.ListUtils

import app.colors.IconBuilder
import app.common.AppContext
import app.coordinate.ServiceHelpers
import app.export7.ColumnSeparator
import app.export7.ExportFactories
import app.notify.BasePreference
import app.projects.DefaultProject
import app.projects.HeaderItem
import app.projects.ProjectItem
import app.projects.SampleItem
import app.settings.NetworkSettingPreferenceListener
import app.ui7.DropdownMenuItemParams
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.android.wsLibrary.data.network.model.BasicResponseEntity
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.dashboard.items.DashboardItemBasic
import com.dradenia.locus.features.tasksQueue.actions.ActionDownloadStore
import com.dradenia.locus.features.tasksQueue.actions.ActionUploadStorage
import com.dradenia.locus.gis.project.Project
import java.io.File
import okhttp3.OkHttpClient
import search2.ServiceType

/**
 * Function that runs one of several small lambdas, selected by [kind].
 */
internal class ActionSwitch(
    val kind: kotlin.Int
) : kotlin.Function1<kotlin.Any, kotlin.Any?> {

    /**
     * The listener is ignored; this always builds the kind 23 branch, which restarts the main task
     * queue.
     */
    constructor(@Suppress("UNUSED_PARAMETER") listener: NetworkSettingPreferenceListener) : this(23)

    override fun invoke(p1: kotlin.Any): kotlin.Any? {
        // Kinds 0 to 28 have their own branches; every other value, including negatives, falls to
        // the else branch, which expects a Boolean.
        return when(kind) {
            0 -> (p1 as Project).permission.canRead
            1 -> (p1 as Project).permission.canRead
            2 -> (p1 as Project).permission.canEdit
            3 -> (p1 as Project).permission.canEdit
            // Kinds 4, 5 and 7 accept any nonzero value, including negatives and NaN, because NaN
            // != 0.0 is true. Kinds 6 and 8 to 10 need a strictly positive value, so -1.0 and NaN
            // both give false.
            4 -> ((p1 as Double != 0.0))
            5 -> ((p1 as Double != 0.0))
            6 -> ((p1 as Double > 0.0))
            7 -> ((p1 as Double != 0.0))
            8 -> ((p1 as Double > 0.0))
            9 -> ((p1 as Double > 0.0))
            10 -> ((p1 as Double > 0.0))
            // matches needs the whole name to fit: "cpu0" gives true, while "cpu10" and "cpufreq"
            // give false.
            11 -> kotlin.text.Regex("cpu[0-9]").matches((p1 as File).getName())
            12 -> (p1 as kotlin.collections.List<*>).toTypedArray()
            // Gives the byte count as text, for example "3" for a three-byte array, not the
            // content.
            13 -> ((p1 as kotlin.ByteArray).size.toString())
            14 -> ((p1 as ServiceType).name)
            15 -> ((p1 as ServiceType).name)
            16 -> {
                p1 as BasicResponseEntity
                Unit
            }
            // True only for names other than the three listed. The comparison ignores case, so
            // "icon" and "URL" are also rejected.
            17 -> (((p1 as kotlin.String).equals("Icon", true) == false && (p1 as kotlin.String).equals("Link", true) == false && (p1 as kotlin.String).equals("Url", true) == false))
            // Rejects both the plain and the gx-prefixed timestamp tag name, ignoring case.
            18 -> (((p1 as kotlin.String).equals("TimeStamp", true) == false && (p1 as kotlin.String).equals("gx:TimeStamp", true) == false))
            19 -> {
                val basic = p1 as DashboardItemBasic
                val builder = IconBuilder()
                builder.iconRes = -1
                val iconRes: Int? = R.drawable.ic_symbol_distance
                builder.iconRes = iconRes ?: R.drawable.var_empty
                // The bitmap is built from the builder's current iconRes and stored on the item,
                // so the branch works by side effect and returns Unit.
                basic.icon = builder.buildBitmap()
                Unit
            }
            20 -> {
                val basic = p1 as DashboardItemBasic
                val builder = IconBuilder()
                builder.iconRes = -1
                val iconRes: Int? = R.drawable.ic_compute_area
                builder.iconRes = iconRes ?: R.drawable.var_empty
                basic.icon = builder.buildBitmap()
                Unit
            }
            21 -> {
                val basic = p1 as DashboardItemBasic
                val builder = IconBuilder()
                builder.iconRes = -1
                val iconRes: Int? = R.drawable.ic_pole_tilt_calibrate
                builder.iconRes = iconRes ?: R.drawable.var_empty
                basic.icon = builder.buildBitmap()
                Unit
            }
            22 -> {
                val item = p1 as ProjectItem
                // The key joins the class simple name with a field from that type. For example, a
                // SampleItem with fileName "a.kml" gives "SampleItem_a.kml", so items of different
                // types with equal fields get distinct keys.
                val name = item::class.simpleName
                val key = when (item) {
                    is HeaderItem -> item.text.value.text
                    is SampleItem -> item.fileName
                    is DefaultProject -> item.project.projectId
                }
                "${name}_${key}"
            }
            23 -> {
                p1 as Unit
                // Stop runs before start, so a queue that is already running is restarted rather
                // than started a second time.
                ServiceHelpers.getMainTaskQueue().stop()
                ServiceHelpers.getMainTaskQueue().start()
                Unit
            }
            24 -> {
                AppContext.app.configureHttpClient(p1 as OkHttpClient.Builder)
                Unit
            }
            25 -> (ActionDownloadStore.setupClient(p1 as OkHttpClient.Builder))
            26 -> (ActionUploadStorage.parseResponse(p1 as kotlin.String))
            27 -> {
                // Stores the separator's name, not its label, in the preference behind
                // targetFactory. The cast throws if that value is not a PrefString.
                BasePreference.setValueChecked(ExportFactories.targetFactory.value as PrefString, (p1 as ColumnSeparator).name)
                Unit
            }
            28 -> DropdownMenuItemParams(
                text = (p1 as ColumnSeparator).label
            )
            else -> {
                // The else branch also writes a preference, this time the Boolean behind
                // unitFactory.
                BasePreference.setValueChecked(ExportFactories.unitFactory.value as PrefBoolean, p1 as Boolean)
                Unit
            }
        }
    }

}
