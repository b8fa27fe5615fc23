/*
 * Packs many small, unrelated callbacks into one function object whose constructor mode picks the
 * branch run on each call. Branches include type checks that return Unit, blank and port-range
 * validators, builders of dropdown item parameters, a preference write, toasts for a request
 * result, and readers that pull one value from a ResultSet row. Any mode without its own branch,
 * including negative ones, falls into the last branch and reads a long.
 */
package app.route2

import app.actions5.ActionRegistry
import app.area.DoubleRect
import app.base.BaseActivity
import app.common.ResourceStrings
import geo.projection.GeometryUtils
import app.gis.GisUtils
import app.items.TitledItem
import app.location3.FileUtils
import app.log.ResultInfo
import app.logging.ErrorLogger
import app.notify.BasePreference
import app.ntrip.NtripPrefs
import app.ntrip3.NtripServiceManager
import app.worker3.WorkerRegistry
import app.text.TextFormatter
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.toast.ToastUtils
import app.tracking.TrackingMode
import app.ui7.DropdownMenuItemParams
import app.ui7.StyledText
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.ui.views.ColoredHintView
import com.dradenia.android.library.ntrip.service.model.MsgFormat
import com.dradenia.android.library.ntrip.service.model.Protocol
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import java.io.File
import java.sql.ResultSet
import java.sql.SQLException
import locus.api.objects.extra.Location
import app.route2.m_2

/**
 * The mode is fixed at construction, so each instance always runs the same branch.
 */
class DispatchLambda(
    val mode: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val item = p1 as m_2
                return item.a
            }
            // Modes 1, 2, 4, 8 and 24 only cast the argument and return Unit, so a wrong argument
            // type throws ClassCastException.
            1 -> {
                p1 as List<*>
                return Unit
            }
            2 -> {
                p1 as o3.j_2
                return Unit
            }
            3 -> {
                // notify all registered observers under the shared lock
                synchronized(y1.l_2.c) {
                    // Runs under the same lock object, so the list is not changed by other code
                    // using that lock while each entry is called with the argument in index order.
                    val observers = y1.l_2.i
                    for (index in 0..<observers.size) {
                        (observers[index] as (Any?) -> Any?).invoke(p1)
                    }
                }
                return Unit
            }
            4 -> {
                p1 as y1.j_2
                return Unit
            }
            5 -> {
                // Mode 5 expects a no-argument function, runs it and drops its result.
                val action_ = p1 as () -> Any?
                action_.invoke()
                return Unit
            }
            6 -> {
                p1 as MsgFormat
                return DropdownMenuItemParams(
                    text = StyledText(
                        t40.l_2.l0(p1.formats) as String,
                        0
                    )
                )
            }
            7 -> {
                // Returns true for an empty or whitespace-only string, for example "" or "  ", and
                // false for "abc"; modes 11 and 12 do the same.
                val id_ = p1 as String
                return id_.isBlank()
            }
            8 -> {
                p1 as String
                return Unit
            }
            9 -> {
                val format_ = p1 as Protocol
                return DropdownMenuItemParams(
                    text = StyledText(
                        format_.title,
                        0
                    )
                )
            }
            10 -> {
                // True when the text is not a port: "8080" gives false, while "0", "70000" and
                // "abc" all give true; mode 13 is the same check.
                val port = (p1 as String).toIntOrNull()
                return port == null || port !in 1..65535
            }
            11 -> {
                val id_ = p1 as String
                return id_.isBlank()
            }
            12 -> {
                val id_ = p1 as String
                return id_.isBlank()
            }
            13 -> {
                val port = (p1 as String).toIntOrNull()
                return port == null || port !in 1..65535
            }
            14 -> {
                val enabled_ = p1 as Boolean
                // Writes the flag to the NTRIP enabled preference and always answers false.
                BasePreference.setValueChecked(NtripPrefs.enabled, enabled_, false, false, 14)
                return false
            }
            15 -> {
                val item_ = p1 as TitledItem
                return DropdownMenuItemParams(
                    text = StyledText(
                        TextFormatter.format(item_.title).toString(),
                        0
                    )
                )
            }
            16 -> {
                val view_ = p1 as ColoredHintView
                // Fills a hint view with the online-map limitation text and a warning icon.
                view_.setTextSec(ResourceStrings.getString(R.string.online_map_limitations))
                view_.setIcon(R.drawable.ic_warning)
                return Unit
            }
            17 -> {
                val file_ = p1 as File
                // Matches the extension without regard to case, so "Map.DB" and "map.db" both give
                // true.
                return FileUtils.getExtension(file_.name).equals(
                    "db",
                    ignoreCase = true
                )
            }
            18 -> {
                val location_ = p1 as Location
                return GisUtils.convertLocation(location_)
            }
            19 -> {
                val info_ = p1 as MapSourceInfo
                // True only when the map format equals this fixed code.
                return info_.mapFormat == 101605
            }
            20 -> {
                val activity_ = p1 as androidx.fragment.app.FragmentActivity
                // The activity must also be a BaseActivity, or the cast throws before the action
                // runs.
                ActionRegistry.execute(
                    10023L,
                    activity_ as BaseActivity,
                    null,
                    TrackingMode.UNTRACKABLE,
                    null,
                )
                return Unit
            }
            21 -> {
                p1 as y2.d2_2
                return true
            }
            22 -> {
                val result_ = p1 as ResultInfo
                // Code 401 shows a short warning toast with the invalid-credentials text; any
                // other code shows the problem only when the result failed and its code is
                // positive, so a failure with code 0 or below shows nothing.
                when (result_.code) {
                    401 -> {
                        val message = ResourceStrings.getString(
                            R.string.invalid_name_or_password
                        )
                        val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
                        toast.message = message
                        toast.show(0L)
                    }
                    else -> {
                        val problem = result_.isFailure && result_.code > 0
                        if (problem) {
                            ToastUtils.showProblem(result_)
                        }
                    }
                }
                return Unit
            }
            23 -> {
                p1 as Unit
                WorkerRegistry.updateService()
                return Unit
            }
            24 -> {
                p1 as String
                return Unit
            }
            25 -> {
                // Mode 25 returns true for any row without reading it.
                p1 as ResultSet
                return true
            }
            26 -> {
                p1 as ResultSet
                return try {
                    // Columns 1 to 4 fill x1, y1, y2 and x2 in that order; an SQLException is
                    // logged and gives null.
                    DoubleRect().apply {
                        x1 = p1.getDouble(1)
                        y1 = p1.getDouble(2)
                        y2 = p1.getDouble(3)
                        x2 = p1.getDouble(4)
                    }
                } catch (e: SQLException) {
                    ErrorLogger.log(e)
                    null
                }
            }
            27 -> {
                p1 as ResultSet
                try {
                    return p1.getInt(1)
                } catch (e: SQLException) {
                    ErrorLogger.log(e)
                    return null
                }
            }
            28 -> {
                p1 as ResultSet
                try {
                    // Decodes the first column's bytes as WKB geometry; on SQLException it logs
                    // and returns null, as the integer and long readers do.
                    return GeometryUtils.readGeometryWKB2(p1.getBytes(1))
                } catch (e: SQLException) {
                    ErrorLogger.log(e)
                    return null
                }
            }
            else -> {
                p1 as ResultSet
                try {
                    return p1.getLong(1)
                } catch (e: SQLException) {
                    ErrorLogger.log(e)
                    return null
                }
            }
        }
    }
}
