/*
 * Bundles many unrelated small actions into one zero-argument function. invoke switches on id,
 * casts target to the type that case expects, does one piece of work and returns its result, or
 * Unit for cases run only for their effect. The object holds no state besides target and id, and
 * no case depends on another. A target of the wrong type for its id fails with ClassCastException.
 * Any id outside 0 to 28 treats target as an Iterable and returns a new iterator over it.
 */
package app.bluetooth

import androidx.compose.ui.geometry.Size
import androidx.lifecycle.viewModelScope
import app.ui.aa_2
import app.intent.CacheUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.core.MapConfig
import com.dradenia.locus.settings.AppSettings
import com.dradenia.locus.settings.dialogs.PrefAutoZoom
import com.dradenia.locus.settings.dialogs.PrefFunctionsPanel
import com.dradenia.locus.settings.gui.SettingsCategoryId
import com.google.android.gms.common.api.internal.c0_2
import com.google.android.gms.common.api.internal.w_2
import app.parse.ValueParser
import wms.WmsDefinition
import app.location2.AutoZoomPresets
import app.maps.wmts.WmtsDefinition
import app.store3.MapPreview
import app.map.MapHelper as MapSource
import app.common.AppInstance
import app.common.ResUtils
import app.veldatix.ChooserDialog
import app.backup4.MainApplication
import app.coroutine.LaunchTask
import locus.ui.helpers.ThemeSettings
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import locus.api.objects.styles.GeoDataStyle
import locus.api.objects.styles.LineStyle
import app.export6.export
import forms.FormStateHolder
import okhttp3.Cache
import okhttp3.Call
import app.map.view.AutoZoomModel
import app.misc.ZoomLimits
import app.helper.FragmentHelper
import activity.Activity2 as ItemSource
import activity.ProfilePoint
import app.export6.ExportFragment
import app.ui7.StyledText
import app.sensor.bluetooth.SensorState
import app.map3.ScaleInfo
import app.wms.layers.WmsService
import app.wms.layers.WmtsService
import fragments.DetailFragment
import app.linestyle.StyleEditor
import app.tasks5.EventSubscriber
import app.dashboard2.ScreenController
import app.settings.ui2.PanelDialog
import app.about.ListEntry
import app.about.SectionDialog
import app.logview.PickerDialog
import app.locus.dispatch.FabPanelController
import app.mapstyle.SyncAction
import app.mapstyle.SyncManager
import app.mapstyle.SyncTask
import app.icons.InfoFolder
import app.coordinate.DataManager
import app.coordinate.Note
import app.coordinate.TextMap
import app.coordinate.ValueMap
import app.location3.PathUtils
import u8.ScaleMatcher
import app.track3.Theme
import app.map.layer.CallFactoryProvider
import app.map4.MapCanvas
import app.map.ResultCallback
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shared function object; [id] selects the action performed on [target].
 */
class DispatchFunction(val target: Any?, val id: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (id) {
            0 -> {
                return SensorState((target as BleSensorHandler).getSensor())
            }
            1 -> {
                // Starts with an empty list, lets the activity add its profile points into it and
                // returns that same list.
                val aAll = ArrayList<Any>()
                (target as ItemSource).addPoints(aAll as ArrayList<ProfilePoint>)
                return aAll
            }
            2 -> {
                (target as ExportFragment).createViewModel().apply {
                    // Checks the export target before exporting. The error flow gets emptyError
                    // for a blank value and null otherwise, and the captured error decides whether
                    // export starts, so a value like "  " shows the error and never exports.
                    val newRequest = exportTarget
                    val emptyError = StyledText(R.string.field_cannot_be_empty)
                    var error: StyledText? = null
                    // update may rerun its lambda under contention, so error is reassigned on each
                    // run and ends with the value actually stored.
                    newRequest.error.update {
                        error = if (newRequest.value.isBlank()) {
                            emptyError
                        } else {
                            null
                        }
                        error
                    }
                    if (error == null) {
                        FormStateHolder.showLoading(exporter, 0, null, null, null, 15)
                        export()
                    }
                }
                return Unit
            }
            3 -> {
                val map = (target as PrefAutoZoom.PrefFragment).mapFragment
                return map.getMapContent().createCopy()
            }
            4 -> {
                // The new flow starts from functionsState as it reads at this call.
                return MutableStateFlow(((target as PrefFunctionsPanel.FunctionsPanelFragment).getPreference() as PrefFunctionsPanel).functionsState)
            }
            5 -> {
                return (target as g9.r_2).a.e.value as k9.f_2
            }
            6 -> {
                ((target as c0_2).d as AutoZoomModel).settings.update(AutoZoomPresets.getDefault())
                return Unit
            }
            7 -> {
                // Estimates screen pixels per geo unit around the map centre. A box reaching 0.1
                // units on each side of the centre is converted to screen coordinates, its width
                // and height are divided by the 0.2 span, and the two ratios are averaged. A box
                // 400 px wide and 300 px high gives 2000 and 1500, so 1750 is returned; abs makes
                // the axis direction irrelevant.
                val ad = target as MapPreview
                val (l, t) = ad.toGeoCoordinates((ad.mapView as MapCanvas).getCenter(5))
                val (bw, bn, be, bs) = ad.toScreenCoordinates(
                    doubleArrayOf((l - 0.1), (t + 0.1), (l + 0.1), (t - 0.1))
                )
                val wr = abs(be - bw) / 0.2
                val hr = abs(bs - bn) / 0.2
                return (wr + hr).div(2)
            }
            8 -> {
                return (target as ScaleInfo).run {
                    // With a known level, the pair is that level and cameraScale divided by the
                    // level's configured scale, so 2.0 over 1.0 gives (level, 2.0). With level -1,
                    // a config is built for each zoom from minZoom to maxZoom inclusive, and
                    // ScaleMatcher's best match supplies the zoom level and the second value.
                    val elms = if (level != -1) {
                        level to (cameraScale / MapSource.getMapConfig(level).getScale())
                    } else {
                        val configs = ArrayList<MapConfig>()
                        for (zoom in ZoomLimits.minZoom..ZoomLimits.maxZoom) {
                            configs.add(MapSource.getMapConfig(zoom))
                        }
                        ScaleMatcher.findBestMatch(cameraScale, configs).run {
                            (first as MapConfig).zoomLevel to second
                        }
                    }
                    elms
                }
            }
            9 -> {
                // Builds an OkHttp disk cache in a folder named after the WMS definition under the
                // cache root. The size resource counts mebibytes, so a value of 50 gives 50 ×
                // 1048576 = 52428800 bytes.
                return (target as WmsService).run {
                    definition as WmsDefinition
                }.run {
                    Cache(
                        CacheUtils.getCacheFolder(getCacheRoot(), name),
                        ResUtils.getInteger(R.integer.params_ws_wms_cache_size) * 1048576L
                    )
                }
            }
            10 -> {
                // Same construction for WMTS, sized by its own resource.
                return (target as WmtsService).run {
                    definition as WmtsDefinition
                }.run {
                    Cache(
                        CacheUtils.getCacheFolder(getCacheRoot(), name),
                        ResUtils.getInteger(R.integer.params_ws_wmts_cache_size) * 1048576L
                    )
                }
            }
            11 -> {
                z00.p_2.l0(target as w_2)
                return Unit
            }
            12 -> {
                val value = (target as DetailFragment).viewModel
                // Launched in viewModelScope, so the task is cancelled when the view model is
                // cleared.
                value.viewModelScope.launch(block = LaunchTask(22, value, null))
                return Unit
            }
            13 -> {
                (target as StyleEditor).apply {
                    // Gives the editor a fresh unnamed style carrying a copy of the default track
                    // line style. If reading or copying that default throws, the trace is printed
                    // and the style keeps its initial line style; the editor refreshes either way.
                    val na = GeoDataStyle("")
                    try {
                        val style = (com.dradenia.locus.settings.Prefs.trackDefLineStyle.getValue() as LineStyle).getCopy()
                        na.lineStyle = style as LineStyle
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    AppInstance.get() as MainApplication
                    currentStyle = na
                    refresh()
                }
                return Unit
            }
            14 -> {
                return (target as aa_2).run {
                    // An IllegalStateException from the call becomes 0.0f rather than propagating.
                    try {
                        a.j()
                    } catch (e: IllegalStateException) {
                        0.0f
                    }
                }
            }
            15 -> {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(target as EventSubscriber)
                return Unit
            }
            16 -> {
                FragmentHelper.showFragment(ChooserDialog(), (target as ScreenController).host)
                return Unit
            }
            17 -> {
                (target as ba0.l_2).apply {
                    m()
                }.run {
                    (i as ResultCallback).onResult(Unit)
                }
                return Unit
            }
            18 -> {
                (target as SettingsCategoryId).let {
                    // Only setting 41 acts. The theme is reapplied, and the track with that fixed
                    // id refreshed, only when the parsed value equals the current theme's id; the
                    // map is invalidated every time this branch runs.
                    if (it.id == 41L) {
                        val si = ValueParser.parseInt(0, it.value)
                        val theme = Theme(si)
                        if (ThemeSettings.getTheme().id == si) {
                            ThemeSettings.setTheme(theme)
                            DataManager.getTrackManager().findById(999899899L)?.refresh()
                        }
                        DataManager.getMapManager().invalidate()
                    }
                }
                return Unit
            }
            19 -> {
                (target as PanelDialog).dismiss()
                return Unit
            }
            20 -> {
                val factory = (target as CallFactoryProvider).invoke() as Call.Factory
                return t9.b_2(factory)
            }
            21 -> {
                val aAll = target as Array<ListEntry>
                return aAll.size
            }
            22 -> {
                (target as SectionDialog).dismiss()
                return Unit
            }
            23 -> {
                (target as PickerDialog).dismiss()
                return Unit
            }
            24 -> {
                (target as FabPanelController).updateRotation(true)
                return Unit
            }
            25 -> {
                val tm = target as SyncManager
                val tc = SyncAction(tm, 0)
                return SyncTask(tc).execute(true)
            }
            26 -> {
                val stInfofolder = target as InfoFolder
                // Looks for metadata in order: the folder's own info bytes, then
                // DataManager.readInfoMeta on its file, then an empty ValueMap, so a ValueMap is
                // always returned. Null or zero-length bytes skip parsing, and an exception while
                // reading or parsing is logged as a warning and falls through.
                var cacheMeta: ValueMap? = null
                try {
                    val bytes = stInfofolder.readInfoBytes()
                    if (bytes != null && bytes.size != 0) {
                        cacheMeta = ValueMap(bytes)
                    }
                } catch (e: Exception) {
                    val category = LogCategory.GENERAL
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.tag(category, null),
                            "getInfoMeta()",
                            e
                        )
                    }
                }
                if (cacheMeta == null) {
                    cacheMeta = DataManager.readInfoMeta(stInfofolder.file)
                }
                if (cacheMeta == null) {
                    cacheMeta = ValueMap()
                }
                // A missing title becomes a Note stored under "def", whose text is the file name
                // with its extension removed, or the invalid-value string when that name is empty.
                if (cacheMeta.title == null) {
                    val originalString = stInfofolder.file.absolutePath
                    val newString = PathUtils.removeExtension(
                        PathUtils.getFileName(originalString)
                    )
                    val stInfoInternal = Note()
                    val texts = stInfoInternal.texts as TextMap
                    if (newString.length == 0) {
                        texts.put(ResUtils.getString(R.string.invalid_value), "def")
                    } else {
                        texts.put(newString, "def")
                    }
                    cacheMeta.title = stInfoInternal
                }
                return cacheMeta
            }
            27 -> {
                val span = target as t3.b_2
                val size = span.c.value as Size
                // Gives null until the size is specified and both its width and height are above
                // zero.
                return if (size != Size.Unspecified && !size.isEmpty()) {
                    span.a.b(size)
                } else {
                    null
                }
            }
            28 -> {
                val aAll = target as Array<Any?>
                val av = i5.z0_2(aAll)
                return av
            }
            else -> {
                return (target as Iterable<*>).iterator()
            }
        }
    }
}
