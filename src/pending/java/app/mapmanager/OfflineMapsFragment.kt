/*
 * Builds the expandable two-level list of offline maps for the map manager and handles taps on its
 * entries. The companion functions read every source from OfflineMapManager and split it.
 * Non-internal maps are grouped by containing folder. Internal maps are grouped by parent folder
 * and named from their area properties, and maps whose source is the MapProvider.DRADENIA constant
 * can optionally be pulled into badged folders of their own. buildItems chooses which of these
 * builders run from the last display mode (2005, 2006 or 2002), then may append a group of
 * services that answer the map-provider intent action. onCreate registers with EventBus and a
 * fragment result listener keyed by uuid, onDestroy unregisters, and each DataHolder event reloads
 * the list.
 */
package app.mapmanager

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.LinearLayout
import androidx.annotation.StringRes
import app.autozoom.LocalMapStats
import app.backup4.LocusWorkerBase
import app.callbacks.FrontEndLocationProvider
import app.collections2.ListSorter
import app.collections2.ListUtils

import app.colors.Badge
import app.colors.ButtonStyle
import app.colors.ColorPalette
import app.colors.IconBuilder
import app.common.AppContext
import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.coordinate.AppSettings
import app.coordinate.ServiceHelpers
import app.project.MapLayerLauncher
import app.coroutine.MapProvider
import app.coroutine3.CountryFlags
import app.dirs.AppRootDirs
import app.dispatch6.OfflineMapManager
import app.dispatch6.RankedSource
import app.dispatch6.SourceFinder
import app.zendevo.DualAdapterChild
import app.zendevo.DualAdapterGroup
import app.geocache.util.LocusUtils
import app.holder.DataHolder
import app.lambdas.ActionWrapper
import app.location3.FileUtils
import app.map.FileMapSource
import app.premium.Restrictions
import app.reflect2.MathUtils
import app.sources.MapSourceChecks
import app.text.Strings
import app.ui4.AnalyticsParams
import app.ui7.ResourceImage
import app.ui7.StyledText
import app.ui8.LoadingSwitcher
import app.util4.AppUtils
import app.util5.AppUtils as AppUtils5
import hints.HintViews
import app.strings.hasText
import badge.util.CommonUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import com.dradenia.locus.maps.utils.MapUsageCounter
import com.google.android.gms.internal.firebase_auth_api.y8_2
import geo.projection.GeometryUtils
import geo.rtree.EntryComparator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.Collections
import java.util.Locale
import java.util.UUID

/**
 * List fragment whose groups are DualAdapterGroup folders; each DualAdapterChild carries in
 * extraData either one MapSourceInfo, a list of MapSourceInfo, or a resolved service entry, and
 * onItemClicked casts extraData according to LocusUtils.getMapType2.
 */
open class OfflineMapsFragment : DisplayModeFragment() {

    companion object {

        /**
         * Adds maps that are not internal sources, grouped by their parent folder.
         *
         * @param items list of created items
         */
        @JvmStatic
        fun addMapFolders(items: ArrayList<DualAdapterGroup>) {
            // get list of items
            val mapSources = OfflineMapManager.getMapSources()
            // Only non-internal sources are taken here; addMapGroups takes the internal ones, so a
            // map never lands in both builders when they fill the same list, as in display mode
            // 2002.
            val mapSourceInfos = ArrayList<MapSourceInfo>()
            for (mapSource in mapSources) {
                if (!MapSourceChecks.isInternalSource(mapSource)) {
                    mapSourceInfos.add(mapSource)
                }
            }

            // store data if needed
            if (mapSourceInfos.isNotEmpty()) {

                // get currently loaded map
                val activeMapPath = ServiceHelpers.getMainTaskQueue().getOfflineMapPath()

                // link items to tree structure
                val size = mapSourceInfos.size
                // The child index i is the position in mapSourceInfos, not the position within its
                // group.
                for (i in 0 until size) {
                    val info = mapSourceInfos[i]

                    // get folder
                    var folder = File(info.filePath).parentFile
                    // For map format 100901 the grouping folder moves one level up, so a file
                    // /maps/x/y/f is grouped under /maps/x rather than /maps/x/y.
                    if (info.mapFormat == 100901 && folder.parentFile != null) {
                        folder = folder.parentFile
                    }

                    // get map group for this info
                    var curGroup: DualAdapterGroup? = null
                    // Group ids are absolute folder paths, so this search matches groups created
                    // earlier in this loop as well as any already in items whose id equals the
                    // path.
                    val folderPath = folder.absolutePath
                    val itemsSize = items.size
                    for (iGroup in 0 until itemsSize) {
                        if (items[iGroup].id == folderPath) {
                            curGroup = items[iGroup]
                            break
                        }
                    }

                    // create group if has not existing one
                    if (curGroup == null) {
                        var text = folder.name.uppercase(Locale.getDefault())
                        val path = folder.absolutePath.lowercase(Locale.getDefault())
                        // Path checks run on the lowercased path, so matching ignores case; they
                        // are tested in order and only the first match replaces the uppercased
                        // folder name.
                        if (path.contains("/bcnav/tiles")) {
                            text = "BackCountry Navigator".uppercase(Locale.getDefault())
                        } else if (path.contains("/gaiagps/")) {
                            text = "Gaia GPS".uppercase(Locale.getDefault())
                        } else if (path.contains("/maverick/")) {
                            text = "Maverick".uppercase(Locale.getDefault())
                        } else if (path.contains("/osmand/")) {
                            text = "OsmAnd".uppercase(Locale.getDefault())
                        } else if (path.endsWith("_split")) {
                            // Removes the six characters of the suffix from the uppercased name,
                            // e.g. folder "alps_split" gives "ALPS_SPLIT" and then "ALPS".
                            text = text.dropLast(6)
                        }
                        val icon = IconBuilder().withIcon(R.drawable.ic_folder).buildBitmap()
                        curGroup = DualAdapterGroup(folderPath, 0, text, icon)
                        val description = folder.absolutePath
                        if (description != null) {
                            curGroup.description = description
                        }
                        items.add(curGroup)
                    }

                    // add item
                    val item = DualAdapterChild("", i, "", null)
                    item.extraData = info
                    curGroup.children.add(item)
                }

                // make unique by path
                val iterG = items.size
                // Walks every group in items, including groups that were there before this call,
                // and casts each child's extraData to MapSourceInfo, so the list passed in must
                // hold only such groups or a ClassCastException follows.
                for (gIndex in 0 until iterG) {
                    val mapItems = items[gIndex].children
                    val mapSourcesU = ArrayList<DualAdapterChild>()
                    for (i in mapItems.indices) {
                        val curM = mapItems[i].extraData as MapSourceInfo

                        // find if already in list
                        var exist: DualAdapterChild? = null
                        // Linear search keyed on filePath: the first child with a given path is
                        // kept and later duplicates in the same group are dropped.
                        for (existItem in mapSourcesU) {
                            if ((existItem.extraData as MapSourceInfo).filePath == curM.filePath) {
                                exist = existItem
                                break
                            }
                        }

                        // store new item
                        if (exist == null) {
                            // Passes the path of the currently loaded map, read once before the
                            // loop, to every item built in this pass.
                            mapSourcesU.add(MapSourceItems.createSourceItem(curM, activeMapPath, false))
                        }
                    }
                    // The group receives the list object before sorting, so the in-place sort on
                    // the next line is still visible through the group.
                    items[gIndex].children = mapSourcesU

                    // sort items
                    Collections.sort(mapSourcesU)
                }
            }
        }

        /**
         * Adds internal maps grouped by their area. Optionally, maps from Dradenia are collected
         * into own folders that are added at the end of the list.
         *
         * @param items list of groups to fill
         * @param addRecommended `true` to create separate folders for maps from Dradenia
         */
        @JvmStatic
        fun addMapGroups(items: ArrayList<DualAdapterGroup>, addRecommended: Boolean) {
            val ICON_FOLDER = R.drawable.ic_folder

            // get list of items
            val mapSources = OfflineMapManager.getMapSources()
            val mapSourceInfos = ArrayList<MapSourceInfo>()
            for (cur_mi in mapSources) {
                if (MapSourceChecks.isInternalSource(cur_mi)) {
                    mapSourceInfos.add(cur_mi)
                }
            }

            // build data tree
            if (mapSourceInfos.isNotEmpty()) {
                // Stays null when addRecommended is false; in that case no special folders are
                // built and nothing is appended at the end.
                var recommendedItems: ArrayList<DualAdapterGroup>? = null
                if (addRecommended) {
                    recommendedItems = ArrayList()

                    // detect recommended maps
                    val recommendedMaps = HashMap<String?, ArrayList<MapSourceInfo>>()
                    // Walks backwards so that removeAt(i) only shifts elements that have already
                    // been visited.
                    var i = mapSourceInfos.size - 1
                    while (i >= 0) {
                        val info = mapSourceInfos[i]
                        // Matching uses identity (===) against the provider constant; each match
                        // leaves mapSourceInfos and is bucketed by its parent directory path.
                        if (AppUtils5.getLoSource(info) === MapProvider.DRADENIA) {
                            mapSourceInfos.removeAt(i)
                            val folderName = File(info.filePath).parent
                            var items = recommendedMaps[folderName]
                            if (items == null) {
                                items = ArrayList()
                                recommendedMaps[folderName] = items
                            }
                            items.add(info)
                        }
                        i--
                    }

                    // add recommended items to category list
                    val catRecommendedList = ArrayList<MapSourceGroup>()
                    // HashMap key order is unspecified, so categories are created in arbitrary
                    // order and sortGroups orders them later. If the first map in a folder has
                    // areaReg text, the whole folder becomes one provider sub-group under the
                    // grandparent path. Otherwise its maps are added one by one under the folder
                    // path, e.g. /a/b/c/m with areaReg goes as a list into category /a/b, and
                    // without areaReg into category /a/b/c.
                    for (key in recommendedMaps.keys) {
                        val items = recommendedMaps[key]
                        if (items != null && items[0].getProperty("areaReg").hasText()) {
                            addToGroup(catRecommendedList, File(key).parent, true, items)
                        } else {
                            addToGroup(catRecommendedList, key, false, items)
                        }
                    }

                    // sort internal data
                    for (catRecommended in catRecommendedList) {
                        for (items in catRecommended.providers) {
                            // Orders the maps inside each provider list with SortComparator(1), so
                            // providerItems[0] below is the first map by that order.
                            Collections.sort<MapSourceInfo>(items as MutableList<MapSourceInfo>, SortComparator(1))
                        }
                    }

                    // create recommended items
                    for (catRecommended in catRecommendedList) {
                        // The category title is a directory path: its last segment, uppercased,
                        // becomes the folder text and its parent path the description.
                        val folder = File(catRecommended.title)
                        val folderIcon = IconBuilder()
                            .withIcon(ICON_FOLDER)
                            .style(ButtonStyle.DEFAULT)
                            .buildBitmap()
                        // Draws a badge with the text "L" on the folder icon so these folders look
                        // different from plain area folders.
                        val badge = Badge()
                        badge.text = "L"
                        badge.backgroundColor = ColorPalette.primary
                        val recIcon: Bitmap = Badge.renderBitmap(badge, folderIcon)
                        val recommendedFolder = DualAdapterGroup(
                            catRecommended.title,
                            0,
                            folder.name.uppercase(Locale.getDefault()),
                            recIcon
                        )
                        val parentFolder = folder.parent
                        if (parentFolder != null) {
                            recommendedFolder.description = parentFolder
                        }
                        recommendedItems.add(recommendedFolder)

                        // stash group items
                        for (mapInfo in catRecommended.groups) {
                            recommendedFolder.children.add(
                                MapSourceItems.createSourceItem(mapInfo as MapSourceInfo, ServiceHelpers.getMainTaskQueue().getOfflineMapPath(), true)
                            )
                        }

                        // stash provider (sub-group) items
                        for (providerItems in catRecommended.providers as List<List<MapSourceInfo>>) {

                            // get info value
                            val info = providerItems[0]
                            val folderName = File(info.filePath).parentFile
                            // The sub-group child uses the folder path as id and keeps the whole
                            // provider list as extraData, which onItemClicked and
                            // createRightFragment handle as a list of MapSourceInfo.
                            val group = DualAdapterChild(
                                folderName.absolutePath,
                                0,
                                FileUtils.generateDisplayName(folderName.name),
                                null
                            )
                            group.extraData = providerItems

                            // flag that we're dealing with a recommended item
                            group.rightItemType = 2

                            // join titles of all maps of this provider and check if one of them is active
                            val values = StringBuilder()
                            val activeMapPath = ServiceHelpers.getMainTaskQueue().getOfflineMapPath()
                            var isActive = false
                            // Builds a comma-joined description of titles, e.g. "North" and
                            // "South" give "North, South", and marks the sub-group active if any
                            // map's filePath equals the non-empty active map path.
                            for (mapInfo in providerItems) {
                                if (!values.isEmpty()) {
                                    values.append(", ")
                                }
                                values.append(mapInfo.title)
                                if (activeMapPath != null && !activeMapPath.isEmpty() && activeMapPath == mapInfo.filePath) {
                                    isActive = true
                                }
                            }
                            group.description = values.toString()

                            // try to find a country flag
                            var flagBmp: Bitmap? = null
                            // Flag lookup falls back in order: folder name, then the areaSec
                            // property, then the first map's title; the first non-null bitmap
                            // wins.
                            if (AppUtils5.getLoSource(info) === MapProvider.DRADENIA) {
                                flagBmp = CountryFlags.getFlagBitmapBlocking(folderName.name)
                            }

                            if (flagBmp == null && AppUtils5.getLoSource(info) === MapProvider.DRADENIA) {
                                flagBmp = CountryFlags.getFlagBitmapBlocking(info.getProperty("areaSec"))
                                if (flagBmp == null) {
                                    flagBmp = CountryFlags.getFlagBitmapBlocking(info.title)
                                }
                            }

                            // add logo to item if has one
                            if (flagBmp == null) {
                                // Without a flag the logo comes from info.source: an Int is used
                                // as a drawable resource and a String as an image URI; other types
                                // leave the images untouched.
                                val logo = info.source
                                if (logo is Int) {
                                    group.imageBitmap = null
                                    group.imageUri = null
                                    group.imageRes = logo
                                } else if (logo is String) {
                                    group.imageBitmap = null
                                    group.imageRes = 0
                                    group.imageUri = logo
                                }
                            } else {
                                group.setImageBitmap(flagBmp)
                            }

                            // set whether is active or not
                            group.enabled = isActive

                            // store final group
                            recommendedFolder.children.add(group)
                        }
                    }

                    // sort just created groups
                    sortGroups(recommendedItems)
                }

                // add remaining data
                for (info in mapSourceInfos) {

                    // get parent
                    val parent = File(info.filePath).parent

                    // try to find data for given item
                    var group: DualAdapterGroup? = items.firstOrNull { it.id == parent }

                    // create own record if has not one
                    if (group == null) {
                        // Name is areaPrim, then " - " and areaSec with underscores turned into
                        // spaces, the latter only when areaReg has text; e.g. "Europe" and
                        // "Czech_Republic" give "EUROPE - CZECH REPUBLIC".
                        val sb = StringBuilder()
                        val primAttr = info.getProperty("areaPrim")
                        if (primAttr.hasText()) {
                            sb.append(primAttr)
                        }
                        val secAttr = info.getProperty("areaReg")
                        if (secAttr.hasText()) {
                            if (!sb.isEmpty()) {
                                sb.append(" - ")
                            }
                            sb.append(info.getProperty("areaSec").replace("_", " "))
                        }
                        val groupName = sb.toString().uppercase(Locale.getDefault())

                        // prepare icon
                        val icon = IconBuilder()
                            .withIcon(ICON_FOLDER)
                            .buildBitmap()
                        group = DualAdapterGroup(
                            parent,
                            0,
                            groupName,
                            icon
                        )
                        val parentPath = File(info.filePath).parent
                        if (parentPath != null) {
                            group.description = parentPath
                        }

                        // add to list of global items
                        items.add(group)
                    }

                    // add child
                    group.children.add(MapSourceItems.createSourceItem(info, ServiceHelpers.getMainTaskQueue().getOfflineMapPath(), false))
                }

                // add recommended data
                if (recommendedItems != null && recommendedItems.size > 0) {
                    // Recommended folders go after all area groups built in this call.
                    items.addAll(recommendedItems)
                }
            }
        }

        /**
         * Helper method for adding item to category list.
         *
         * @param items category list
         * @param title title of item
         * @param isGroup `true` to store values as one sub-group, otherwise they are added as
         * separate maps
         * @param values list of provider values
         */
        @JvmStatic
        fun addToGroup(
            items: ArrayList<MapSourceGroup>,
            title: String?, isGroup: Boolean,
            values: List<MapSourceInfo>?
        ) {
            // Linear lookup by title with Kotlin ==, so a null title matches an existing group
            // whose title is also null.
            var group: MapSourceGroup? = null

            // try to find existing group
            for (catRec in items) {
                if (catRec.title == title) {
                    group = catRec
                    break
                }
            }

            // create new group if has not existing one
            if (group == null) {
                group = MapSourceGroup()
                group.title = title
                group.groups = ArrayList<MapSourceInfo>()
                group.providers = ArrayList<List<MapSourceInfo>>()
                items.add(group)
            }

            // store item
            if (!isGroup) {
                // values must be non-null or !! throws; individual maps are flattened into groups,
                // while a sub-group is kept as one entry in providers.
                group.groups.addAll(values!!)
            } else {
                group.providers.add(values!!)
            }
        }

        /**
         * Sort given list of groups.
         *
         * @param items list of items to sort
         */
        @JvmStatic
        fun sortGroups(items: ArrayList<DualAdapterGroup>) {
            // sort folders in root folder
            Collections.sort<DualAdapterGroup>(items, SortComparator(0))

            // sort content of each folder
            for (folderId in items.indices.reversed()) {
                Collections.sort(items[folderId].children)
            }
        }
    }

    @JvmField
    var selectedListener: FileMapSource? = null

    /**
     * Random per instance and used as the fragment result key in onCreate, so results sent with
     * that key reach only this fragment.
     */
    @JvmField
    val uuid = UUID.randomUUID().toString()

    final override fun prepareBottomLayout() {
        mapActivity.prepareBottomLayout(this)
    }

    /**
     * Shows a hint about external map folders, if all-files access is needed and one of them is set.
     *
     * @param ll Layout where we need to add content.
     */
    final override fun prepareTopLayout(ll: LinearLayout) {
        // The hint is added only when needsAllFilesAccess is true and at least one of the two M0
        // lookups for the keys is not blank.
        if (AppRootDirs.needsAllFilesAccess()) {
            if (y8_2.prim.M0("", "KEY_S_MISC_DIRS_MAPS").isBlank()
                && y8_2.prim.M0("", "KEY_S_MISC_FILES_MAPS").isBlank()
            ) {
                return
            }
            // The hint is identified by "CHV_API30_EXT_MAPS" and placed into the given layout.
            HintViews.addHint(R.layout.view_styled_colored_hint_info, ll, "CHV_API30_EXT_MAPS", CachePolicy(this, 1))
        }
    }

    /**
     * Assembles the groups for the current display mode; unknown modes give only the optional API
     * group, and an empty result is returned as an empty list, not null.
     */
    final override fun buildItems(): ArrayList<DualAdapterGroup>? {
        val items = ArrayList<DualAdapterGroup>()

        // get current display mode
        val displayMode = getLastDisplayMode()

        // catches for build items
        if (displayMode == 2005) {

            // first, retrieve items for folder structure
            val groupF = ArrayList<DualAdapterGroup>()
            // In mode 2005 folder groups and area groups are built and sorted in separate lists
            // and then concatenated, so every folder group comes before every area group; mode
            // 2002 sorts them together instead.
            OfflineMapsFragment.addMapFolders(groupF)
            sortGroups(groupF)
            items.addAll(groupF)

            // retrieve categorize items
            val groupC = ArrayList<DualAdapterGroup>()
            OfflineMapsFragment.addMapGroups(groupC, true)
            sortGroups(groupC)
            items.addAll(groupC)
        } else if (displayMode == 2006) {
            // retrieve last used items
            val allStats2 = MapUsageCounter.namedEntries.values
            // Usage entries are ordered with EntryComparator(3) and the leading entries fill the
            // history group.
            val allStats = allStats2.toList().sortedWith(EntryComparator(3))

            val sorted = ArrayList(allStats)
            sorted.sortWith(EntryComparator(3))
            val size = sorted.size
            if (size > 0) {
                val catHistory =
                    DualAdapterGroup(
                        "0",
                        0,
                        ResourceStrings.getString(R.string.last_used),
                        null
                    )
                // The history and nearest groups use view type 3 and are built with their children
                // hidden.
                catHistory.viewType = 3
                catHistory.childrenVisible = false
                var index = 0
                // Stops after 5 children or when entries run out; entries that are not
                // LocalMapStats, or whose file no longer resolves to a map source, are skipped
                // without counting, e.g. 8 entries with 2 missing files give the first 5
                // resolvable ones.
                while (index < size && catHistory.children.size < 5) {
                    val z = sorted[index]
                    index++
                    if (z is LocalMapStats) {
                        val mi = OfflineMapManager.findMapSourceInfo(
                            File(z.filepath)
                        )
                        if (mi != null) {
                            val interItem = MapSourceItems.createSourceItem(
                                mi,
                                ServiceHelpers.getMainTaskQueue().getOfflineMapPath(), false
                            )
                            catHistory.children.add(interItem)
                        }
                    }
                }

                // The history group is added only if at least one entry resolved.
                if (catHistory.children.size > 0) {
                    items.add(catHistory)
                }
            }

            // add nearest
            val catNearest = DualAdapterGroup(
                "1",
                1,
                ResourceStrings.getString(R.string.nearest_maps),
                null
            )
            catNearest.viewType = 3
            catNearest.childrenVisible = false

            val activeMapPath: String? = ServiceHelpers.getMainTaskQueue().getOfflineMapPath()

            // Nearby sources come from SourceFinder built on FrontEndLocationProvider(19), and
            // find2 returns them as a list.
            val finder = SourceFinder(
                FrontEndLocationProvider(19)
            )

            val sources = finder.find2()

            // Caps the nearest group at 25, e.g. 40 found sources give 25 children and 10 give 10.
            for (i in 0 until minOf(sources.size, 25)) {
                val interItem = MapSourceItems.createSourceItem(
                    sources[i], activeMapPath,
                    false
                )
                catNearest.children.add(interItem)
            }

            // The nearest group is added only when it has children.
            if (!catNearest.children.isEmpty()) {
                items.add(catNearest)
            }

        } else if (displayMode == 2002) {

            // just add folder structure
            OfflineMapsFragment.addMapFolders(items)
            OfflineMapsFragment.addMapGroups(items, false)

            // sort all items here
            sortGroups(items)
        }


        // install API maps
        if (!Restrictions.getFeatureSync().isEnabled) {

            val services = AppContext.getApp().packageManager
                .queryIntentServices(Intent("locus.api.android.ACTION_MAP_PROVIDER"), 0)

            // install group if not empty
            if (services.size != 0) {
                // create group item
                val apiIcon = IconBuilder().withIcon(R.drawable.ic_folder).buildBitmap()
                // A fixed id keeps this group distinct from folder groups, whose ids are paths.
                val group = DualAdapterGroup(
                    "MAP_API_UNIQUE_ID",
                    0,
                    "MapProvider API", apiIcon
                )
                items.add(group)

                // add all items
                val size = services.size
                for (i in 0 until size) {
                    val info = services[i]
                    // Each service icon is loaded from the package manager and converted to a
                    // bitmap 48 dp in size.
                    val icon = info.serviceInfo.loadIcon((AppContext.getApp() as LocusWorkerBase).packageManager)
                    val item = DualAdapterChild(
                        CommonUtils.concatIntString(
                            i,
                            ""
                        ), i,
                        info.serviceInfo.name,
                        app.images.ImageUtils.drawableToBitmap(icon, ScreenMetrics.dpToPixels(48.0f).toInt())
                    )
                    // extraData holds the ResolveInfo, not a MapSourceInfo, so code that reads
                    // these children must not cast them as maps.
                    item.extraData = info
                    group.children.add(item)
                }
            }
        }

        // we're done here
        return items
    }

    final override fun createFilter() = PathLayer(this)

    /**
     * Single maps and providers open directly; a group is ordered with RankedSource against the
     * current location and only the first source after ListSorter.sortRanked is opened.
     */
    final override fun onItemClicked(item: DualAdapterChild?) {
        when (LocusUtils.getMapType2(item)) {
            LocusUtils.MapType.PROVIDER, LocusUtils.MapType.MAP ->
                MapLayerLauncher
                    .openMapLayer(item!!.extraData as MapSourceInfo)

            LocusUtils.MapType.GROUP -> {
                var listItems: MutableList<MapSourceInfo>? = item!!.extraData as MutableList<MapSourceInfo>?

                // sort by nearest if possible
                val loc = ServiceHelpers.getMainTaskQueue().getLocationState().getLocation()
                // One RankedSource is built per map with the same converted location, so all
                // entries are ranked against the same point.
                val curLoc = GeometryUtils.toGeometry2(loc)
                val rankedItems = ArrayList<RankedSource>()
                for (mi in listItems!!) {
                    rankedItems.add(RankedSource(mi, curLoc))
                }
                ListSorter.sortRanked(rankedItems)

                // update  list
                listItems = ArrayList()
                run {
                    var i = 0
                    while (i < rankedItems.size) {
                        listItems.add(rankedItems[i].source)
                        i++
                    }
                }

                // An empty group opens nothing.
                if (listItems.size == 0) {
                    return
                }

                MapLayerLauncher.openMapLayer(listItems[0])
            }

            else -> {}
        }
    }

    final override fun updateItem(item: DualAdapterChild?) {

    }

    final override fun showEmptyState(loadingSwitcher: LoadingSwitcher?) {
        // The empty-state text depends on AppSettings.isPreviewEnabled.
        @StringRes val resStringId: Int = if (AppSettings.isPreviewEnabled()) {
            R.string.no_offline_maps_desc
        } else {
            R.string.no_offline_maps_no_store_desc
        }

        // Requires a non-null switcher, since !! throws otherwise.
        loadingSwitcher!!.postContent(
            R.drawable.ill_empty,
            StyledText(R.string.nothing_here_yet),
            StyledText(resStringId, StyledText(ResourceImage()))
        )

        // The floating button opens the add-maps action through AddMapsClickListener.
        loadingSwitcher.setFabAction(
            R.drawable.ic_add,
            AddMapsClickListener(mapActivity, 0)
        )
    }

    final override fun getDefaultDisplayMode(): Int {
        // Mode 2002 is used until another mode has been chosen; it is one of the three modes
        // buildItems handles.
        return 2002
    }

    final override fun getContent(): AnalyticsParams? = null

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber is
        // registered twice, so this must run only once per instance.
        EventBus.getDefault().register(this)

        ServiceHelpers.getFeatures().getFragmentResults()
        // The listener is scoped to the activity's lifecycle and receives results sent with this
        // instance's uuid key.
        mapActivity.supportFragmentManager.setFragmentResultListener(
            uuid,
            mapActivity, ActionWrapper(3, CachePolicy(this, 0))
        )
    }

    final override fun onDestroy() {
        super.onDestroy()

        // we're done here
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread; every DataHolder posted on the default bus reloads the whole list,
     * whatever data it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(u: DataHolder) {
        val sourceFile = u.data
        refreshItems(true, null)
    }
}
