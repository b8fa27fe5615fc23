/*
 * Implements many orderings in one Comparator, chosen by kind. compare casts both arguments to the
 * type its branch expects and returns a negative, zero or positive Int, so each instance must only
 * sort lists of that type. The MapItemsSelectedFragment constructor fixes kind 20, which ranks
 * list items through MapItemsSelectedFragment.rankItem. The Int constructor accepts any kind, and
 * a kind outside 0 to 23 falls to the Project ordering.
 */
package app.mapmanager

import android.content.Intent
import app.compose.lambda.IndexedEntry
import app.compose.lambda.ListEntry
import app.compose.ranking.RankedEntry
import app.zendevo.DualAdapterChild
import app.zendevo.DualAdapterItem
import app.files.FileNames
import app.handler.AppTaskHandler
import app.listitem.ListItemParams
import app.locus.tiles.OnlineMapProvider
import app.map.points.LabelItem
import app.map.points.LabelTarget
import app.map.screen.MapItemsSelectedFragment
import app.parse.ValueParser
import app.ranges.SizePair
import app.support.ColumnUtil
import com.dradenia.locus.api.v2.server.data.StoreDataItem
import com.dradenia.locus.api.v2.server.data.StoreDataLabel
import com.dradenia.locus.features.tasksQueue.tasks.Task
import com.dradenia.locus.features.tasksQueue.tasks.TaskInfo
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import com.dradenia.locus.maps.utils.MapUsageCounter
import y2.g0_2
import java.io.File
import java.util.Comparator
import java.util.Locale

class SortComparator : Comparator<Any> {

	val kind: Int

	// comparator of list items ranked by the fragment
	constructor(fragment: MapItemsSelectedFragment) {
		kind = 20
	}

	constructor(kind: Int) {
		this.kind = kind
	}

	override fun compare(item1: Any, item2: Any): Int {
		return when(kind) {
			0 -> {
				item1 as DualAdapterItem
				item2 as DualAdapterItem
				// Description is compared case-sensitively first; only equal descriptions fall
				// back to the name, ignoring case.
				when(val result = item1.description.toString().compareTo(item2.description.toString())) {
					0 -> {
						item1.name.toString().compareTo(item2.name.toString(), ignoreCase = true)
					}
					else -> result
				}
			}
			1 -> {
				item1 as MapSourceInfo
				item2 as MapSourceInfo
				item1.title.compareTo(item2.title, ignoreCase = true)
			}
			2 -> {
				item1 as DualAdapterChild
				item2 as DualAdapterChild
				// Ids arrive as text and are parsed with 0 given as default; items sort by
				// extraId, then by id, both ascending.
				val iExtra1 = (ValueParser.toIntOrDefault(0, item1.extraId))
				val iExtra2 = (ValueParser.toIntOrDefault(0, item2.extraId))
				when {
					iExtra1 < iExtra2 -> -1
					iExtra1 > iExtra2 -> 1
					else -> {
						val i1 = (ValueParser.toIntOrDefault(0, item1.id))
						val i2 = (ValueParser.toIntOrDefault(0, item2.id))
						when {
							i1 < i2 -> -1
							i1 > i2 -> 1
							else -> 0
						}
					}
				}
			}
			3 -> {
				item1 as DualAdapterChild
				item2 as DualAdapterChild
				// Lowercasing with the device's default locale gives a case-insensitive order
				// whose case folding follows that locale.
				val product1 = item1.name.toString().lowercase(Locale.getDefault())
				val product2 = item2.name.toString().lowercase(Locale.getDefault())
				product1.compareTo(product2)
			}
			4 -> {
				item1 as File
				item2 as File
				// Arguments are swapped so newer files come first: one modified at 2000 ms sorts
				// before one modified at 1000 ms.
				java.lang.Long.compare(item2.lastModified(), item1.lastModified())
			}
			5 -> {
				item1 as ColumnUtil
				item2 as ColumnUtil
				item1.key.compareTo(item2.key)
			}
			6 -> {
				item1 as ByteArray
				item2 as ByteArray
				// Shorter arrays sort first; for equal lengths the first differing byte decides as
				// a signed value, e.g. 1 against -1 gives 2, so the array holding -1 comes first.
				if (item1.size == item2.size) {
					item1.forEachIndexed { index, b ->
						val result = (b - item2[index])
						if (result != 0) {
							return result
						}
					}
					0
				} else {
					item1.size - item2.size
				}
			}
			7 -> {
				item1 as String
				item2 as String
				// Only the integer before the first colon counts: "10:a" against "9:b" gives 1,
				// and a part that is not a number makes toInt throw NumberFormatException.
				item1.split(":").toTypedArray()[0].toInt() - item2.split(":").toTypedArray()[0].toInt()
			}
			8 -> {
				item1 as File
				item2 as File
				val str1 = item1.name
				val str2 = item2.name
				// Swapped operands give reverse lexical order of names.
				str2.compareTo(str1)
			}
			9 -> {
				item1 as File
				item2 as File
				val str1 = item1.name
				val str2 = item2.name
				// Only the first FileNames.prefixLength characters are compared; a shorter name
				// makes substring throw.
				str1.substring(0, FileNames.prefixLength).compareTo(str2.substring(0, FileNames.prefixLength))
			}
			10 -> {
				item1 as ListItemParams
				item2 as ListItemParams
				// Each tag must be an Intent with a component, or the cast or !! throws.
				val str1 = (item1.tag as Intent).component!!.packageName
				val str2 = (item2.tag as Intent).component!!.packageName
				// packages containing "google" go first
				when {
					str1.contains("google", false) -> -1
					str2.contains("google", false) -> 1
					else -> str1.compareTo(str2)
				}
			}
			11 -> {
				item1 as ListEntry
				item2 as ListEntry
				// Swapped operands give descending order of value.
				item2.value.compareTo(item1.value)
			}
			12 -> {
				item1 as IndexedEntry
				item2 as IndexedEntry
				item1.index.compareTo(item2.index)
			}
			13 -> {
				item1 as RankedEntry
				item2 as RankedEntry
				item1.weight.compareTo(item2.weight)
			}
			14 -> {
				item1 as SizePair
				item2 as SizePair
				// Sorts by span length ascending: 3..10 (span 7) against 4..6 (span 2) gives 5.
				val d1 = item1.end - item1.start
				val d2 = item2.end - item2.start
				(d1 - d2)
			}
			15 -> {
				item1 as StoreDataLabel
				item2 as StoreDataLabel
				when {
					// Category code decides first, ascending; equal codes fall back to the name,
					// ignoring case.
					item1.categoryCode != item2.categoryCode -> {
						item1.categoryCode - item2.categoryCode
					}
					else -> {
						item1.name.compareTo(item2.name, ignoreCase = true)
					}
				}
			}
			16 -> {
				item1 as OnlineMapProvider
				item2 as OnlineMapProvider
				// Lower priority first, then lower mapId; kind 18 applies the same rule.
				when(val priority = item1.priority - item2.priority) {
					0 -> item1.mapId - item2.mapId
					else -> priority
				}
			}
			17 -> {
				item1 as StoreDataItem
				item2 as StoreDataItem
				// Items with a usage record come before those without, higher counts first (5
				// against 2 gives -1); when neither has a record, names decide.
				val usage1 = MapUsageCounter.findByFiles(AppTaskHandler.getSharedInstance().getItemStatus(item1))
				val usage2 = MapUsageCounter.findByFiles(AppTaskHandler.getSharedInstance().getItemStatus(item2))
				when {
					usage1 == null -> when {
						usage2 == null -> {
							item1.name.compareTo(item2.name)
						}
						else -> 1
					}
					usage2 == null -> -1
					usage1.count < usage2.count -> 1
					usage1.count > usage2.count -> -1
					else -> 0
				}
			}
			18 -> {
				item1 as OnlineMapProvider
				item2 as OnlineMapProvider
				when(val priority = item1.priority - item2.priority) {
					0 -> item1.mapId - item2.mapId
					else -> priority
				}
			}
			19 -> {
				item1 as Task
				item2 as Task
				// State order follows the enum's declaration order; within a state, TaskInfo pairs
				// compare priority ascending, then the newer createdTime first, then title, while
				// other tasks skip the priority step.
				val s1 = item1.state.ordinal
				val s2 = item2.state.ordinal
				when {
					s1 < s2 -> -1
					s1 > s2 -> 1
					item1 is TaskInfo && item2 is TaskInfo -> when {
						item1.priority < item2.priority -> -1
						item1.priority > item2.priority -> 1
						else -> when {
							item1.createdTime > item2.createdTime -> -1
							item1.createdTime < item2.createdTime -> 1
							else -> item1.title.compareTo(item2.title)
						}
					}
					else -> when {
						item1.createdTime > item2.createdTime -> -1
						item1.createdTime < item2.createdTime -> 1
						else -> item1.title.compareTo(item2.title)
					}
				}
			}
			20 -> {
				item1 as ListItemParams
				item2 as ListItemParams
				// Higher rank first; equal ranks sort by title text.
				val i1 = MapItemsSelectedFragment.rankItem(item1.tag)
				val i2 = MapItemsSelectedFragment.rankItem(item2.tag)
				when {
					i1 > i2 -> -1
					i1 < i2 -> 1
					else -> item1.title.toString().compareTo(item2.title.toString())
				}
			}
			21 -> {
				item1 as LabelTarget
				item2 as LabelTarget
				when {
					// Higher index first, then the geo data name.
					item1.index < item2.index -> 1
					item1.index > item2.index -> -1
					else -> item1.geoData.name.compareTo(item2.geoData.name)
				}
			}
			22 -> {
				item1 as LabelItem
				item2 as LabelItem
				when {
					// Ascending y, then ascending x for items on the same y.
					item1.y < item2.y -> -1
					item1.y > item2.y -> 1
					else -> when {
						item1.x < item2.x -> -1
						item1.x > item2.x -> 1
						else -> 0
					}
				}
			}
			23 -> {
				item1 as g0_2
				item2 as g0_2
				val i1 = item1.d0.p.b0
				val i2 = item2.d0.p.b0
				when(i1 == i2) {
					true -> item1.w().compareTo(item2.w())
					else -> i1.compareTo(i2)
				}
			}
			else -> {
				item1 as Project
				item2 as Project
				when {
					// Most recently opened project first, then title, ignoring case.
					item1.openTime > item2.openTime -> -1
					item1.openTime < item2.openTime -> 1
					else -> item1.title.compareTo(item2.title, ignoreCase = true)
				}
			}
		}
	}
}
