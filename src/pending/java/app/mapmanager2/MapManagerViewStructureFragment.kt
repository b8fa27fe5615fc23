/*
 * Builds a browsable tree of map sources: a root level, online maps, locally stored maps arranged
 * by folder, and web services grouped by host. showPath picks a branch from the prefix of a
 * ProviderGroup id, builds list items for that level and hands them to setItems, which replaces
 * the RecyclerView adapter. Each child group carries its ancestors as its path, so selecting a
 * child saves the current scroll offset into its parent and assigns it to the model's
 * currentGroup. isCancelable walks back up that path one level at a time. The lateinit views are
 * bound in onCreateView before the first showPath call, which needs them.
 */
package app.mapmanager2


import net.minidev.json.JSONObject
import net.minidev.json.JSONStyle
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.Space
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.state.OffsetApplier
import app.intent.AppUtils
import com.dradenia.android.library.androidCore.ui.views.PanelInfoView
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.maps.services.ProviderSimple
import com.dradenia.locus.maps.services.Type
import wms.OnlineEntriesCollector
import app.ui4.AnalyticsParams
import app.ui4.ViewUtils
import java.io.File
import app.common.ResourceUtils
import app.browser.BrowserEntryListener
import app.dispatch6.OfflineMapManager
import app.locus.tiles.OnlineMapEntry
import app.locus.tiles.OnlineManager
import app.jsonutil.FragmentHelper
import app.common.ResourceStrings
import app.ui7.StyledText
import app.export7.OnlineGroupsCollector
import app.colors.IconBuilder
import app.coordinate.AppCore
import providers.ProviderGroup
import app.json4.JsonParsing
import forms.observe
import app.autozoom.LayerFactory

class MapManagerViewStructureFragment : MapManagerBaseFragment() {

    /**
     * View with information about current state.
     */
    lateinit var panelInfo: PanelInfoView

    /**
     * Helper view with path labels - breadcrumbs.
     */
    lateinit var pathLabelsView: BrowserEntryListener

    /**
     * List with items.
     */
    lateinit var list: RecyclerView

    /**
     * Describes this screen for analytics; the values are passed as they stand.
     */
    override fun getContent(): AnalyticsParams {
        return AnalyticsParams(12, "Map manager, view structure", "MapManagerViewStructureFragment", null, null)
    }

    companion object {

        /**
         * Make clean list of all simple providers together.
         */
        @JvmStatic
        fun collectSimpleProviders() = ArrayList<ProviderSimple>().apply {
            // Stores are appended in WMS, WMTS, WFS order into a new list on each call, so callers
            // can filter or iterate it without touching the stores' own lists.
            addAll(AppUtils.getMapStore(Type.WMS).providers)
            addAll(AppUtils.getMapStore(Type.WMTS).providers)
            addAll(AppUtils.getMapStore(Type.WFS).providers)
        }
    }

    /**
     * Show path for given [group].
     */
    fun showPath(group: ProviderGroup) {
        val mapIcon: Int? = R.drawable.ic_map

        // set path labels
        pathLabelsView.setPath(group, IconBuilder().apply {
            iconRes = mapIcon ?: R.drawable.var_empty
        }.build())

        // Ancestors of the shown group; each child built below gets this list plus the group
        // itself as its path, so a path grows by one per level.
        val pathList = group.path

        // Only the id prefix is tested, so "online" and "online|x" both reach the online branch.
        // An id that matches no prefix calls setItems nowhere and leaves the previous adapter in
        // place.
        when {
            group.id.startsWith("root") -> {
                val addLabels = ArrayList<ListItemParams>()
                // Adds a child only when its visibility flag is true, so the root shows between
                // zero and three entries.
                fun createGroup(idLabel: Int, desc: String, id: String, isActive: Boolean) {
                    if (isActive) {
                        addLabels.add(ListItemParams(0L).apply {
                            title = idLabel
                            description = desc
                            icon = mapIcon
                            val path = ArrayList<ProviderGroup>()
                            val name = ViewUtils.toCharSequenceDefault(title).toString()
                            path.clear()
                            path.addAll(pathList)
                            path.add(group)
                            // Child ids carry no "|" part, e.g. "online".split("|") gives one
                            // element, so opening one lands in the top-level else branch of its
                            // section.
                            tag = ProviderGroup(id, name, path, false)
                        })
                    }
                }
                createGroup(R.string.online, "T:Maps requiring internet connection",
                        "online", getModel().showOnline.value)
                createGroup(R.string.offline, "T:Locally stored raster and vector maps",
                        "local", getModel().showOffline.value)
                createGroup(R.string.web_services, "T:All possible web services",
                        "ws", getModel().showWebServices.value)

                // append data
                setItems(addLabels)
            }

            // An id such as "online|foo" splits into exactly two parts and lists the maps of that
            // entry; a blank second part or three or more parts, as in "online|a|b", falls to the
            // initial structure instead.
            group.id.startsWith("online") -> {
                // get path parts
                val parts = group.id.split("|")

                // check what we have to do
                if (parts.size == 2 && !parts[1].isBlank()) {
                    val entries = ArrayList<OnlineMapEntry>()
                    OnlineManager.forEachMap(OnlineEntriesCollector(parts, entries), true)
                    setItems(ArrayList(entries.map { LayerFactory.createOnlineItem(it) }))
                } else {
                    // create initial structure
                    val groups = ArrayList<Any>()
                    val items = ArrayList<ListItemParams>()
                    OnlineManager.forEachMap(OnlineGroupsCollector(groups, items, group, 13), true)
                    setItems(items)
                }
            }

            group.id.startsWith("local") -> {
                // build structure based on current folder
                val parts = group.id.split("|")
                // The second part is read as a directory path; since the id is split on every "|",
                // only the text up to the next "|" is used.
                if (parts.size >= 2 && !parts[1].isBlank()) {
                    // initialize paths
                    val parentDir = File(parts[1])

                    // separate content into folders and maps
                    val folders = ArrayList<ListItemParams>()
                    val maps = ArrayList<ListItemParams>()

                    // Each map whose file sits directly in parentDir becomes a map item, and each
                    // whose folder is a direct child of parentDir yields one folder item. Deeper
                    // maps add nothing at this level: for parentDir /maps and a file /maps/a/b/x,
                    // storeDir is /maps/a/b, whose parent /maps/a differs from /maps.
                    for (info in OfflineMapManager.getMapSources(AppCore.tileStore().sources.getAll())) {
                        val storeDir: File = File(info.filePath).parentFile
                        if (storeDir == parentDir) {
                            maps.add(LayerFactory.createMapItem(info))
                            continue
                        }
                        // File.startsWith compares path components; the second check already
                        // implies the first.
                        if (storeDir.startsWith(parentDir) && storeDir.parentFile == parentDir) {
                            // Several maps in the same subfolder must produce one folder row, so
                            // an existing item whose title equals the folder name suppresses a new
                            // one.
                            if (folders.find { it.title == storeDir.name } == null) {
                                val folder = ListItemParams(0L)
                                LocalFolderBinder(storeDir, group, 0).invoke(folder)
                                folders.add(folder)
                            }
                        }
                    }

                    // append data
                    val items = ArrayList<ListItemParams>()
                    // Headers appear only when both kinds are present; with two folders and no
                    // maps the list is just the two folders.
                    val addHeaders = folders.isNotEmpty() && maps.isNotEmpty()
                    if (addHeaders) {
                        items.add(ListItemParams.createHeader(R.string.directories))
                    }
                    // Both groups are sorted by their description text, not by title.
                    folders.sortBy { it.description.toString() }
                    items.addAll(folders)
                    if (addHeaders) {
                        items.add(ListItemParams.createHeader(R.string.maps))
                    }
                    maps.sortBy { it.description.toString() }
                    items.addAll(maps)
                    setItems(items)
                } else {
                    // Copied into a new list so sorting does not reorder the manager's own
                    // collection.
                    val files = ArrayList(OfflineMapManager.mapDirectories)
                    val items = ArrayList<ListItemParams>()
                    files.sortBy { it.name }
                    for (file in files) {
                        val item = ListItemParams(0L)
                        LocalFolderBinder(file, group, 1).invoke(item)
                        items.add(item)
                    }
                    setItems(items)
                }
            }

            group.id.startsWith("ws") -> {
                val parts = group.id.split("|")
                // Lists every provider, of any of the three types, whose host name equals the
                // second id part.
                if (parts.size >= 2 && !parts[1].isBlank()) {
                    // create list
                    val providers = ArrayList<ListItemParams>()
                    for (provider in collectSimpleProviders().asSequence().filter {
                        it.getHostName() == parts[1]
                    }) {
                        providers.add(ListItemParams(0L).apply {
                            withTitle(provider.name)
                            withDescription(provider.type.title)
                            icon = mapIcon
                            tag = provider
                        })
                    }
                    setItems(providers)
                } else {
                    // group providers by their group name
                    val groups = ArrayList<ListItemParams>()
                    // The first provider of a host creates the group row; later ones only append
                    // their type title if the description does not already contain it, e.g. types
                    // A, B, A give "A, B". The check is a substring test, so a title contained in
                    // another title is not appended.
                    collectSimpleProviders().forEach {
                        val existing = groups.find { grp -> grp.title == it.getHostName() }
                        if (existing != null) {
                            if (!existing.description.toString().contains(it.type.title)) {
                                existing.description = "${existing.description}, ${it.type.title}"
                            }
                        } else {
                            groups.add(ListItemParams(0L).apply {
                                title = it.getHostName()
                                withDescription(it.type.title)
                                icon = mapIcon
                                val path = ArrayList<ProviderGroup>()
                                val id = "ws|" + it.getHostName()
                                val name = it.getHostName()
                                path.clear()
                                path.addAll(pathList)
                                path.add(group)
                                tag = ProviderGroup(id, name, path, false)
                            })
                        }
                    }
                    // Groups are ordered by their type list text rather than by host name.
                    if (groups.size > 1) groups.sortBy { it.description.toString() }
                    setItems(groups)
                }
            }
        }

        // check data
        val adapter = list.adapter as? MapManagerAdapter
        // An empty adapter shows the no-data panel; a null adapter, possible only when no branch
        // matched and no adapter was set before, goes to the else branch.
        if (adapter != null && adapter.items.size == 0) {
            panelInfo.setContentNoData(StyledText(R.string.nothing_here_yet, arrayOf<StyledText>(), 0L, 252))
            views.ViewUtils.show(panelInfo, null)
        } else {
            // hide empty panel
            views.ViewUtils.hide(panelInfo, null)

            // check if we have some stored offset
            val info = group.scrollState?.let { JsonParsing.parseObject(-8193, it.toString()) }
            if (info != null) {
                val index = FragmentHelper.getInt(info, "index", 0)
                val offset = FragmentHelper.getInt(info, "offset", 0)

                // restore scroll state
                if ((index != 0) && (list.layoutManager is LinearLayoutManager)) {
                    (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, offset)
                }
            }
        }
    }

    /**
     * At the root, or when there is no parent, it returns false so the caller handles back itself;
     * otherwise it moves one level up to the last path entry and returns true to consume the
     * event.
     */
    override fun isCancelable(): Boolean {
        val currentGroup = getModel().currentGroup.value
        if ((currentGroup.id == getModel().rootGroup.id)
                || (currentGroup.path.isEmpty())) {
            return false
        } else {
            getModel().currentGroup.value = getModel().currentGroup.value.path.last()
            return true
        }
    }

    /**
     * panelInfo, pathLabelsView and list must be assigned before showPath runs, since it uses all
     * three.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // inflate layout
        val view = inflater.inflate(R.layout.map_manager_view_structure, container, false)

        // init header
        panelInfo = view.findViewById(R.id.panel_info)

        // initialize path labels view
        pathLabelsView = BrowserEntryListener(this,
                view.findViewById<HorizontalScrollView>(R.id.horizontal_scroll_view_path))

        // initialize list
        list = RecyclerViewBuilder(getHostActivity()).apply {
            applyDefaults()
        }.build(R.id.recycler_view, view).apply {
            layoutManager = LinearLayoutManager(getHostActivity())
        }

        // Breadcrumb taps are handed to the model's listener rather than handled here.
        pathLabelsView.labelListener = getModel().getLabelListener()

        // attach observers
        getModel().currentGroup.observe(this,
                MapManagerRefresh(this, 0))

        // initialize path controller
        showPath(getModel().currentGroup.value)

        // Each visibility flag gets its own observer, told apart by the second argument.
        with(getModel()) {
            // refresh all new view when available items change
            showOnline.observe(this@MapManagerViewStructureFragment,
                    MapManagerRefresh(this@MapManagerViewStructureFragment, 1))
            showOffline.observe(this@MapManagerViewStructureFragment,
                    MapManagerRefresh(this@MapManagerViewStructureFragment, 2))
            showWebServices.observe(this@MapManagerViewStructureFragment,
                    MapManagerRefresh(this@MapManagerViewStructureFragment, 3))
        }

        return view
    }

    /**
     * Items tagged with a ProviderGroup navigate inside this tree; any other tag, such as a map
     * entry or a provider, is passed to the host activity.
     */
    override fun onItemSelected(view: ListItemParams) {
        val group = view.tag

        when (group) {
            is ProviderGroup -> {
                // store scroll of current position
                group.path.lastOrNull()?.let {
                    val state = OffsetApplier("")
                    state.saveScrollState(list)
                    val json = JSONObject().apply {
                        put("index", state.index)
                        put("offset", state.offset)
                    }
                    it.scrollState = JSONObject.toJSONString(json, JSONStyle.NO_COMPRESS)
                }

                // show new path
                getModel().currentGroup.value = group
            }
            else -> {
                // let app control item selection
                getHostActivity().onListItemSelected(view)
            }
        }
    }

    /**
     * Set list of given items to view.
     *
     * @param items items to insert
     */
    fun setItems(items: ArrayList<ListItemParams>) {
        // A new adapter is built on every call, which resets scrolling and is why showPath
        // restores the offset afterwards. A blank footer as tall as the floating action button
        // layout size is added after the last item.
        list.adapter = MapManagerAdapter(getHostActivity(), this, items).apply {
            Space(context).apply {
                layoutParams = AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ResourceStrings.getDimensionPixelSize(R.dimen.floating_action_button_layout_size))
            }.also {
                addFooter(it)
            }
        }
    }
}
