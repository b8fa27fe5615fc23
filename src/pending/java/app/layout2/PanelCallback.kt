/*
 * A single function object that runs one of six behaviours chosen by caseIndex. Each behaviour
 * reads the payload and offset captured at construction and casts the invoke argument to the type
 * it expects. The behaviours are: prefetching list items starting at offset, copying track points
 * up to offset into a track builder, handling a functions panel item by id, filling list item
 * params for a preset, adding service values to a log event, and inserting a collection into a
 * list at offset. A caseIndex that does not match the captured types fails with ClassCastException
 * at the first cast.
 */
package app.layout2

import android.text.SpannableStringBuilder

import app.common.AppScope
import app.common.Res
import app.common.TextStyler
import app.lazylayout.PrefetchScope
import app.license.LicenseCheck
import app.listitem.ListItemParams
import app.mapmanager2.description
import app.logging.EventParams
import app.logging.LogEvent
import app.presets.Preset
import app.presets.PresetRegistry
import service.ForegroundService
import app.snapshot.Snapshots
import app.tasks.TaskRunner
import app.track.TrackBuilder

import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.dialogs.FunctionsPanelCallback2
import com.dradenia.locus.settings.dialogs.PrefFunctionsPanel

import locus.api.objects.extra.Location
import locus.api.objects.geoData.Track

class PanelCallback : (Any?) -> Any? {
    /**
     * Values 0 to 4 select their own branch, and every other value, negative ones included,
     * selects the list-insertion branch.
     */
    val caseIndex: Int
    val offset: Int
    val payload: Any?

    constructor(offset: Int, payload: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.offset = offset
        this.payload = payload
    }

    /**
     * Sets the same three fields as the other constructor, with payload placed before offset in
     * the parameter list.
     */
    constructor(payload: Any?, offset: Int, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.payload = payload
        this.offset = offset
    }

    override fun invoke(o1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val state = payload as ListLayoutState
                val scope = o1 as PrefetchScope
                val prefetchState = state.prefetchState
                val snapshot = Snapshots.current()
                val observer = if (snapshot != null) snapshot.readObserver() else null
                Snapshots.restore(snapshot, Snapshots.enterUnobserved(snapshot), observer)
                // Throws NullPointerException before any prefetch when the list state has no
                // prefetch state.
                prefetchState!!
                // A count of -1 becomes 2, so with offset 10 the items 10 and 11 are prefetched. A
                // count of 0 prefetches nothing.
                val count = if (scope.count == -1) 2 else scope.count
                for (i in 0 until count) {
                    scope.prefetch(offset + i)
                }
                return Unit
            }
            1 -> {
                val track = payload as Track
                val builder = o1 as TrackBuilder
                builder.target.id = -1L
                // Takes indices 0 through min(offset, last index) inclusive. With 5 points, offset
                // 2 gives 0..2 and offset 9 gives 0..4. An empty track gives subList(0, 0).
                val points = track.H.subList(Math.max(0, 0), Math.min(track.H.size - 1, offset) + 1) as List<Location>
                for (location in points) {
                    // Each point is copied into a fresh Location, so the builder receives new
                    // objects and not the track's own.
                    val location1 = Location()
                    location1.D = location.D
                    location1.A(location.F)
                    location1.z(location.E)
                    location1.l(location.b(10.toByte()))
                    builder.addPoint(location1, false)
                }
                return Unit
            }
            2 -> {
                val fragment = payload as PrefFunctionsPanel.FunctionsPanelFragment
                val list = fragment.itemList
                val params = o1 as ListItemParams
                val id = params.itemId
                // Item id 1315 posts a panel callback for this offset to the main scope, and 1328
                // removes the entry at offset. Any other id changes nothing.
                if (id == 1315L) {
                    val callback = FunctionsPanelCallback2(fragment, offset)
                    TaskRunner.post(AppScope.main, callback)
                } else if (id == 1328L) {
                    list.removeAt(offset)
                    val adapter = fragment.adapter
                    // The removal is reported before applyItems is called with the same list.
                    adapter.notifyItemRemoved(offset)
                    val primaryCount = fragment.factory.primaryCount
                    // Removing a row at or just past the primary area shrinks primaryCount by one
                    // but never below the resource minimum. With a minimum of 4, a primaryCount of
                    // 6 becomes 5 and a primaryCount of 4 stays 4. A count already below the
                    // minimum is raised to it.
                    if (offset <= primaryCount + 1) {
                        val newCount = if (primaryCount > Res.getInteger(R.integer.function_panel_primary_num_min)) primaryCount - 1 else Res.getInteger(R.integer.function_panel_primary_num_min)
                        fragment.factory.primaryCount = newCount
                    }
                    fragment.applyItems(list)
                }
                // Returns true for every item id, including ids that did nothing.
                return true
            }
            3 -> {
                val preset = payload as Preset
                val params = o1 as ListItemParams
                val found = PresetRegistry.find(offset)
                // A registry entry titled "Blank" gives an empty label, and a missing entry gives
                // "". Otherwise the label reads as title, " - ", then subtitle.
                params.label = found?.let {
                    SpannableStringBuilder().apply {
                        if (it.title != "Blank") {
                            append(it.title).append(" - ").append(it.subtitle)
                        }
                    }
                } ?: ""

                // The description is set only for presets that need a license that is not valid,
                // and is left untouched otherwise.
                if (preset.license().isRequired() && !LicenseCheck.isValid(preset.license())) {
                    val message = Res.getString(R.string.valid_subscription_required)
                    params.description = TextStyler.highlight(message, false)
                }
                params.icon = preset.icon()
                params.tag = preset
                return Unit
            }
            4 -> {
                val service = payload as ForegroundService
                val event = o1 as LogEvent
                val serviceId = service.serviceId
                val params = event as EventParams
                // putInt takes the value first and the key name second.
                params.putInt(serviceId, "serviceId")
                params.putInt(offset, "fgsType")
                return Unit
            }
            else -> {
                val collection = payload as Collection<Any?>
                val list = o1 as MutableList<Any?>
                val position = offset
                // Returns the Boolean result of addAll, which is true when the list changed. An
                // offset outside 0..size throws IndexOutOfBoundsException.
                return list.addAll(position, collection)
            }
        }
    }
}
