/*
 * Dispatches one of many unrelated callbacks. The id fixed at construction selects a branch of
 * invoke, which casts the stored receiver and the incoming value to the types that branch expects.
 * It then returns Unit, a Boolean or a computed value. Ids 0 to 28 have their own branches, and
 * every other id falls through to the final branch. Branches share no state beyond the receiver
 * and id, so pairing an id with the wrong receiver fails with a ClassCastException at the first
 * cast.
 */
package app.callback

import android.content.ContentValues
import android.content.Context
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.node.currentValueOf
import androidx.lifecycle.viewModelScope
import animation.ScaleAnimation
import app.attributetable.AttributeTableFragment
import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.custom.ListPreferenceEx
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.api.v2.server.data.StoreItemSubscription
import com.dradenia.locus.features.skyplotScreen.Satellite2DView
import com.dradenia.locus.gis.gui.itemDetail.ItemFileDetailsActivity
import com.dradenia.locus.gis.project.layers.Filter
import com.dradenia.locus.gis.project.layers.styles.sld.condition.Condition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.EnumerationContainsCondition
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.SettingsSection
import com.dradenia.locus.settings.gui.SettingsCategoryId
import container.ContainerConfig
import app.ui8.ContainerPlacement
import app.ui8.ToolbarMode
import controls.ToggleController
import app.common.AppContext
import app.common.ResourceStrings
import app.db.tracks.DbItemRef
import app.db.tracks.ItemsDatabase
import app.sheet.BottomSheetFragment
import dialogs.ListDialog
import editor.EditorFragment
import effects.DisposeAction
import app.enumeration.EnumerationsSelectionFragment
import app.enumeration.Search
import files.FileSource
import app.filter.FilterSettingsFragment
import app.dialog.BaseDialogFragment
import fragments.BaseDialogFragmentEx
import app.dialog.PresentationMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import layout.SizeSpec
import app.listitem.ListItemParams as ListItem
import listitem.ListItemBuilder
import lists.ItemSource
import menu.MenuAction
import metadata.MetadataTask
import okhttp3.ResponseBody
import playback.FilePlaybackFragment
import player.PlaybackManager
import formstate.startLoading as setLoading
import reporting.ReportEvent
import screen.ScreenController
import app.sensor.DeviceSearchFragment
import sources.PlaybackSource
import storage.StorageArea
import streams.StreamUtils
import app.store.PriceLabel
import app.listitem.RecyclerViewBuilder
import app.api.ApiSuccess
import app.ui7.AnnotatedTextBuilder as TextBuilder
import app.listitem.OnItemSelectListener
import time.Clock
import util.ItemUtils
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import androidx.compose.ui.layout.MeasureResult

/**
 * Callbacks of several screens, selected by [id] and bound to [receiver].
 */
class ActionHandler(
    val receiver: Any?,
    val id: Int,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        value: Any?,
    ): Any? {
        // Every branch returns from inside itself, and the result type depends on the id, so a
        // caller must know which id it built.
        when (id) {
            0 -> {
                val viewModel = receiver as ReloadingViewModel
                // Any load still running is cancelled first so only the newest job delivers a
                // result; the new job is stored so the next call can cancel it in turn.
                viewModel.loadJob?.cancel()
                // The loading state is set on the calling thread before the IO coroutine starts.
                setLoading(viewModel.loadingState)
                viewModel.loadJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.load()
                }
                return Unit
            }
            1 -> {
                val controller = receiver as ToggleController
                controller.update()
                return Unit
            }
            2 -> {
                val dialog = receiver as ListDialog
                val builder = value as ListItemBuilder
                builder.setTitle(dialog.titleText, bold = true)
                // The title row's click is routed to MenuAction with id 15, bound to the same
                // dialog.
                builder.onClick = MenuAction(dialog, 15)
                return Unit
            }
            3 -> {
                val holder = receiver as f1.e_2
                val input = value as Float
                // Calls the function held in holder.a with the input and converts the Number it
                // returns to Float, so Int or Double results are accepted too.
                return ((holder.a as (Float) -> Any?).invoke(input) as Number).toFloat()
            }
            4 -> {
                val role = receiver as e1.m1_2
                val node = value as f1.c_2
                g3.x_2.k(node)
                // Picks one of three pane-title strings by the role's ordinal; any other role
                // gives null and no title is set.
                val title = when (e1.l0_2.`$SwitchMap$e1$m1_2`[role.ordinal]) {
                    1 -> f1.j_2(R.string.m3_adaptive_default_pane_title_primary)
                    2 -> f1.j_2(R.string.m3_adaptive_default_pane_title_secondary)
                    3 -> f1.j_2(R.string.m3_adaptive_default_pane_title_tertiary)
                    else -> null
                }
                if (title != null) {
                    val titleRes = title.a
                    node.currentValueOf(LocalConfiguration)
                    // The string resource is resolved through the Context provided at this node.
                    g3.x_2.f(
                        node,
                        (node.currentValueOf(LocalContext) as Context).resources
                            .getString(titleRes),
                    )
                }
                return Unit
            }
            5 -> {
                val animation = receiver as ScaleAnimation
                val layer = value as androidx.compose.ui.graphics.GraphicsLayerScope
                // The animated value is read once and applied to both axes, so the layer scales
                // uniformly around animation.origin.
                val scale = (animation.scale.e() as Number).toFloat()
                layer.scaleX = scale
                layer.scaleY = scale
                layer.transformOrigin = animation.origin
                return Unit
            }
            6 -> {
                val state = receiver as e1.y_2
                val other: Any? = value as e1.z_2?
                return other == state
            }
            7 -> {
                val source = receiver as ItemSource
                // The nullable index is passed straight to itemAt.
                return source.itemAt(value as Int?)
            }
            8 -> {
                val fragment = receiver as EditorFragment
                fragment.viewModel.submit()
                return Unit
            }
            9 -> {
                val preference = receiver as EditTextPreference
                return preference.G(value as String)
            }
            10 -> {
                val preference = receiver as ListPreferenceEx
                val item = value as ListItem
                // The chosen item's id is used as an index into entryValues; for example, id 2
                // picks the third value, and an id outside the array throws.
                val entry = preference.entryValues[item.id.toInt()]
                // The value is stored only if the change listener accepts it, but true is returned
                // either way.
                if (preference.callChangeListener(entry)) {
                    preference.setValue(entry.toString())
                }
                return true
            }
            11 -> {
                val area = receiver as StorageArea
                val event = value as ReportEvent
                val areaText = area.toString()
                event.addMetadata("area", areaText)
                val dir = Prefs.current().storage().directoryPath()
                // A null directory path is recorded as "<problem>" so the key is always present.
                event.addMetadata("dir", dir ?: "<problem>")
                val canWrite = Prefs.current().storage().canWrite()
                val state = event.client.state
                // canWrite is not added directly; it is queued as a MetadataTask on the client's
                // worker queue.
                state.worker.queue.post(MetadataTask(state, "canWrite", canWrite.toString(), 2))
                return Unit
            }
            12 -> {
                val view = receiver as Satellite2DView
                val size = value as SizeSpec
                // The painter's bounds become the measured size; a fractional width such as 120.7
                // is truncated to 120.
                size.width = view.painter.bounds.width().toInt()
                size.height = view.painter.bounds.height().toInt()
                return Unit
            }
            13 -> {
                val fragment = receiver as FilePlaybackFragment
                val item = value as ListItem
                // The list item's tag must be a File; it is played through a FileSource wrapped in
                // a PlaybackSource.
                val file = item.tag as File
                val fileSource = FileSource(file)
                PlaybackManager.start(PlaybackSource(fileSource), true)
                // The on/off button is refreshed after playback starts, then whatever B0() returns
                // is finished.
                FilePlaybackFragment.refreshButton(fragment.btnOnOff)
                fragment.B0().finish()
                return true
            }
            14 -> {
                val condition = receiver as EnumerationContainsCondition
                val enumCode = value as String
                val attrId = condition.getAttributeId()
                // matches the value alone or as any item of a '|'-separated list
                return buildString {
                    // For attribute a and code X the text is ("a" == "X" OR "a" LIKE "X|%" OR "a"
                    // LIKE "%|X|%" OR "a" LIKE "%|X"), covering X as the whole value or as the
                    // first, a middle or the last list item.
                    append("(\"")
                    append(attrId)
                    append("\" == \"")
                    append(enumCode)
                    append("\" OR \"")
                    append(attrId)
                    append("\" LIKE \"")
                    append(enumCode)
                    append("|%\" OR \"")
                    append(attrId)
                    append("\" LIKE \"%|")
                    append(enumCode)
                    append("|%\" OR \"")
                    append(attrId)
                    append("\" LIKE \"%|")
                    append(enumCode)
                    append("\")")
                }
            }
            15 -> {
                val fragment = receiver as BottomSheetFragment
                val builder = value as RecyclerViewBuilder
                // sheetState must already be set; the !! throws if it is null.
                val sheet = fragment.sheetState!!
                // Only visible items are given to the adapter, so hidden ones never appear in the
                // list.
                RecyclerViewBuilder.createAdapter(builder, sheet.items.filter { it.visible }, 1, null, 6)
                builder.selectListener = OnItemSelectListener { _, item, _ ->
                    // As in the popup: a disabled item takes no click; otherwise the sheet closes
                    // and the item's own action runs, or the common one.
                    if (item.enabled) {
                        fragment.dismiss()
                        (sheet.actions[item.itemId] ?: sheet.onItemClick)?.invoke(item)
                    }
                }
                return Unit
            }
            16 -> {
                val output = receiver as FileOutputStream
                val body = value as ResponseBody
                // Copies every byte of the body into the receiver stream and then reports success;
                // an exception while reading or writing propagates out of invoke.
                body.byteStream().copyTo(output)
                return ApiSuccess(Unit)
            }
            17 -> {
                val activity = receiver as ItemFileDetailsActivity
                // Opens the activity's point, then closes the details screen and returns true.
                ItemUtils.openPoint(activity.point, false)
                activity.finish()
                return true
            }
            18 -> {
                val vector = receiver as l1.e_2<*>
                val items = vector.a
                val size = vector.c
                // Visits only the first vector.c entries of vector.a, calling d() on each one as a
                // MeasureResult; slots past that count are skipped.
                for (i in 0 until size) {
                    (items[i] as MeasureResult).d()
                }
                return Unit
            }
            19 -> {
                val subscription = receiver as StoreItemSubscription
                val builder = value as TextBuilder
                val loCoins = subscription.getLoCoins()
                // The price is written first, then " / " and the period; for example, period 2
                // adds "7 " and the days string.
                PriceLabel(loCoins, -1.0f, 1).invoke(builder)
                builder.append(" / ")
                // An unknown period code adds nothing, leaving the text ending in " / ".
                val periodText = when (subscription.getPeriod()) {
                    1 -> "1 " + ResourceStrings.getString(R.string.day)
                    2 -> "7 " + ResourceStrings.getString(R.string.days)
                    3 -> "14 " + ResourceStrings.getString(R.string.days)
                    4 -> ResourceStrings.getString(R.string.month_1)
                    5 -> ResourceStrings.getString(R.string.months_3)
                    6 -> ResourceStrings.getString(R.string.months_6)
                    7 -> ResourceStrings.getString(R.string.year)
                    else -> ""
                }
                builder.append(periodText)
                return Unit
            }
            20 -> {
                val onSelected = receiver as (SettingsCategoryId) -> Any?
                val section = value as SettingsSection
                // The section's id is wrapped in a SettingsCategoryId for the stored callback,
                // whose result is discarded.
                onSelected.invoke(SettingsCategoryId(section.id))
                return Unit
            }
            21 -> {
                val fragment = receiver as FilterSettingsFragment
                val condition = value as Condition?
                fragment.viewModel.selectedCondition.value = condition
                if (condition != null) {
                    fragment.viewModel.submit()
                }
                fragment.viewModel.pending.value = false
                return Unit
            }
            22 -> {
                val fragment = receiver as EnumerationsSelectionFragment
                val query = value as String
                // Each query, including an empty one, replaces the search state with a new Search.
                fragment.viewModel.searchState.value = Search(query)
                return Unit
            }
            23 -> {
                val controller = receiver as ScreenController
                // Nothing is disposed here; a new DisposeAction bound to the controller is
                // returned for later use.
                return DisposeAction(controller, 7)
            }
            24 -> {
                val fragment: BaseDialogFragment = receiver as BaseDialogFragmentEx
                val config = value as ContainerConfig
                // The toolbar mode is always set to BASE; placement changes only for fullscreen
                // presentation and otherwise keeps the config's existing value.
                config.toolbarMode = ToolbarMode.BASE
                if (fragment.presentationMode == PresentationMode.FULLSCREEN) {
                    config.placement = ContainerPlacement.SCREEN_NORMAL
                }
                return Unit
            }
            25 -> {
                val database = receiver as ItemsDatabase
                val event = value as ReportEvent
                event.addMetadata("dbPath", database.info.path)
                // A missing root directory is recorded as an empty string rather than skipped.
                event.addMetadata("root", AppContext.app.rootDir?.absolutePath ?: "")
                return Unit
            }
            26 -> {
                val uuid = receiver as UUID
                val content = value as ContentValues
                content.put("type", 2)
                // The deletion time is taken from Clock.nowMillis() at the moment of the call.
                content.put("time_deleted", Clock.nowMillis())
                ItemUtils.putUuid(content, "uuid", uuid)
                return Unit
            }
            27 -> {
                val map = receiver as LinkedHashMap<Any?, Any?>
                val ref = value as DbItemRef
                // Looks up the entry by the ref's key; a missing key gives null.
                return map[ref.key] as DbItemRef?
            }
            28 -> {
                val fragment = receiver as DeviceSearchFragment
                fragment.dismiss()
                return true
            }
            else -> {
                // Any id not matched above lands here, so the receiver must be an
                // AttributeTableFragment; a null filter leaves the current filter state unchanged.
                val fragment = receiver as AttributeTableFragment
                val filter = value as Filter?
                if (filter != null) {
                    fragment.viewModel.filterState.value = filter
                }
                return Unit
            }
        }
    }
}
